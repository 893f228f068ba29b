/*
 * Wraps a titleless, non-cancelable dialog holding only a spinner on a transparent background;
 * callers build it through create and toggle it with showLoading and dismissLoading, which both
 * check isShowing so repeated calls do nothing.
 */
package com.cn.bellatia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner dialog of one screen: showLoading shows it, dismissLoading hides it.
 */
public class LoadingDialog extends Dialog {
    /**
     * Kept so showLoading can check whether the activity is finishing.
     */
    private final Context context;

    private LoadingDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside touches leave it open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void showLoading() {
        // a finishing activity has no window to show in
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
