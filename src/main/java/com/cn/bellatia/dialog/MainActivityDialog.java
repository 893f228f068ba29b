/*
 * Builds the pop-up's view tree in code: a vertical column with the bean's picture at 80% of the
 * screen width and a square close button below it. An empty image address leaves the picture
 * blank, and an empty link makes a tap on it only dismiss.
 */
package com.cn.bellatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.jalnenex.MainActivityBean;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.DeepLinkRouter;

/**
 * The home page activity pop-up: the activity picture, which opens its link when tapped, and a
 * close button under it.
 */
public class MainActivityDialog extends Dialog {
    private final Context context;
    private final MainActivityBean activityBean;

    public MainActivityDialog(Context context, int themeResId, MainActivityBean activityBean) {
        super(context, themeResId);
        this.context = context;
        this.activityBean = activityBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = context.getResources().getDisplayMetrics().density;
        // The picture is 80% of the screen width; on a 1080 px wide screen that is 864 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        SimpleDraweeView image = new SimpleDraweeView(context);
        // SimpleDraweeView's ratio is width over height, so the WRAP_CONTENT height becomes width
        // / 0.75: 864 px wide gives 1152 px tall.
        image.setAspectRatio(0.75f);
        root.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(activityBean.getImg())) {
            image.setImageURI(Uri.parse(activityBean.getImg()));
        }
        image.setOnClickListener(v -> {
            dismiss();
            if (!TextUtils.isEmpty(activityBean.getUrl())) {
                // Only an AppCompatActivity is passed on as the activity; any other context goes
                // as null, while the plain context is always given as the last argument.
                AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
                DeepLinkRouter.route(activityBean.getUrl(), activity, null, context);
            }
        });

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(28);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> dismiss());
        // Sizes are dp converted with the screen density: at density 3 the button is 120 px square
        // with a 48 px gap above it.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
        closeParams.topMargin = (int) (16 * density);
        root.addView(close, closeParams);

        setContentView(root);
    }
}
