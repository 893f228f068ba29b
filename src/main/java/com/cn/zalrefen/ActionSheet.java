/*
 * Builds a bottom dialog in code: a white column of item rows, and a separate cancel row below a
 * gap. builder creates the dialog and the item column, so it must run before any other call. Each
 * item is numbered in the order it was added. Tapping a row first dismisses the dialog and then
 * calls that row's listener.
 */
package com.cn.zalrefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Choice sheet sliding up from the bottom: one row per added item and a cancel row. Call builder
 * first, then add the items and show it.
 */
public class ActionSheet {
    private final Context context;
    private Dialog dialog;
    private LinearLayout itemContainer;
    private View.OnClickListener cancelListener;
    private int itemCount;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet builder() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root shows through the 8 dp gap between the items and the cancel row.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setBackgroundColor(Color.WHITE);
        root.addView(itemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow("取消", Color.BLACK);
        // Rows are 48 dp high, for example 144 px at density 3.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancel, cancelParams);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            // The listener is read at click time, so setOnClickListener may come before or after
            // builder.
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });

        dialog = new Dialog(context);
        // Must come before setContentView, which the dialog requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background with bottom gravity and full width lets the rows sit
            // flush along the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The listener gets the item's index, counted from 0 in the order added.
     */
    public ActionSheet addSheetItem(String text, ActionSheetColor color, final ActionSheetListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        // Taken before the increment, so the first item gets 0 and the third gets 2. Each click
        // listener captures its own value.
        final int which = itemCount++;
        TextView row = createRow(text, color.color);
        // A one-pixel divider goes before each item except the first, so lines fall only between
        // items.
        if (which > 0) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#DDDDDD"));
            itemContainer.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        itemContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        row.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        return this;
    }

    // the cancel row's click
    public void setOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        // The plain setTextSize uses sp, so rows follow the user's font scale.
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    public enum ActionSheetColor {
        /**
         * Only one colour is offered. addSheetItem reads its packed int.
         */
        Blue(Color.parseColor("#037BFF"));

        private final int color;

        ActionSheetColor(int color) {
            this.color = color;
        }
    }

    public interface ActionSheetListener {
        void onClick(int which);
    }
}
