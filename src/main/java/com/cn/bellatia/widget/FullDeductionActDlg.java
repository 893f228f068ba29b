/*
 * Shows the given promotions in a titleless dialog pinned to the bottom of the screen at full
 * width. onCreate builds a header and, for each promotion, a title line and an optional message
 * line in a vertical list, which is wrapped in a scroll view so a long list stays reachable.
 */
package com.cn.bellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.jalnenex.ResProductAppNewVer;

import java.util.List;

/**
 * Sheet from the bottom listing a product's promotions: each one's title and explanation.
 */
public class FullDeductionActDlg extends Dialog {
    private final List<ResProductAppNewVer.ResActivitiesBean> activities;

    public FullDeductionActDlg(Context context, List<ResProductAppNewVer.ResActivitiesBean> activities) {
        super(context);
        this.activities = activities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sixteen dp turned into pixels, used for all padding.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);

        TextView header = new TextView(getContext());
        header.setText("促销");
        header.setTextSize(17);
        header.setTextColor(Color.BLACK);
        header.setGravity(Gravity.CENTER);
        list.addView(header);

        // A null list shows only the header.
        if (activities != null) {
            for (ResProductAppNewVer.ResActivitiesBean activity : activities) {
                TextView title = new TextView(getContext());
                title.setText(activity.getTitle());
                title.setTextSize(15);
                title.setTextColor(Color.BLACK);
                // Top padding on each title separates one promotion from the one before.
                title.setPadding(0, pad, 0, 0);
                list.addView(title);
                // Promotions with an empty or null message get only their title line.
                if (!TextUtils.isEmpty(activity.getActivityMsg())) {
                    TextView message = new TextView(getContext());
                    message.setText(activity.getActivityMsg());
                    message.setTextSize(13);
                    list.addView(message);
                }
            }
        }

        ScrollView scroll = new ScrollView(getContext());
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(list);
        setContentView(scroll);
        // Bottom gravity and full width are set on the window after the content is in place; a
        // null window is skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
