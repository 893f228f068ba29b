/*
 * Shows a note that publishing worked, built in code, which the user can leave only through its
 * one button. The button first dismisses the dialog and then runs the listener given through
 * setOnClickListener, if there is one.
 */
package com.cn.bellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells that a work was published; its one button closes it and runs the click listener.
 */
public class SingleTextDialog extends Dialog {
    /**
     * Read when the button is tapped, so a listener set after show still runs.
     */
    private View.OnClickListener clickListener;

    public SingleTextDialog(Context context) {
        super(context);
        // The back key and taps outside do not close it, so the button is the only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(getContext());
        message.setText("发布成功");
        message.setTextSize(16);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(message);

        TextView ok = new TextView(getContext());
        ok.setText("确定");
        ok.setTextSize(16);
        ok.setTextColor(Color.parseColor("#FF4E00"));
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, pad, 0, pad);
        root.addView(ok);
        setContentView(root);

        // Dismisses first, so the listener runs with the dialog already closing.
        ok.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    /**
     * Stores the callback for the button; it is not attached to any view here.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
