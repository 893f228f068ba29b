/*
 * Builds a titleless white dialog in code with a centred question and two equal-width buttons,
 * leave on the left and save draft on the right in the accent colour. The two listeners are stored
 * by setListeners and read only at click time, so they can be set before or after the dialog is
 * shown; each button dismisses the dialog first and then calls its listener if one is set.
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
 * Asked when leaving the work editor: save the work as a draft, or leave. Either button closes
 * the dialog and then runs its listener.
 */
public class ConfirmCancelDialog extends Dialog {
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmCancelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(getContext());
        message.setText("是否保存草稿？");
        message.setTextSize(16);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("离开", pad);
        TextView confirm = createButton("保存草稿", pad);
        confirm.setTextColor(Color.parseColor("#FF4E00"));
        // Width 0 with weight 1 splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        // Dismissing first means the dialog is already closing whatever the listener does next; a
        // null listener just closes it.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    /**
     * Both buttons share text size and vertical padding; only the confirm button's colour is
     * changed afterwards.
     */
    private TextView createButton(String text, int pad) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, pad);
        return button;
    }

    /**
     * @param confirm runs on "save draft"
     * @param cancel  runs on "leave"
     */
    public void setListeners(View.OnClickListener confirm, View.OnClickListener cancel) {
        this.confirmListener = confirm;
        this.cancelListener = cancel;
    }

    /**
     * Same as setListeners: confirm runs on save draft, cancel on leave.
     */
    public void setButtonListeners(View.OnClickListener confirm, View.OnClickListener cancel) {
        setListeners(confirm, cancel);
    }
}
