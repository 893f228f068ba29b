/*
 * Builds a titled note in code telling that the product can be paid in instalments, with a single
 * button that only dismisses the dialog.
 */
package com.cn.bellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Note on paying a product in instalments, closed by its one button.
 */
public class SingleButtonDialog extends Dialog {

    public SingleButtonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels; at a density of 2 this is 32.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // No bottom padding, because the button's own padding closes the box.
        root.setPadding(pad, pad, pad, 0);

        TextView title = new TextView(getContext());
        title.setText("分期付款");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(getContext());
        message.setText("本商品可分期付款，支付时选择分期期数。");
        message.setTextSize(14);
        message.setPadding(0, pad, 0, pad);
        root.addView(message);

        TextView ok = new TextView(getContext());
        ok.setText("知道了");
        ok.setTextSize(16);
        ok.setTextColor(Color.parseColor("#FF4E00"));
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, pad, 0, pad);
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        setContentView(root);
    }
}
