package com.cn.bellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cn.bellatia.MyApplication;
import com.cn.quaroro.ApiClient;

/**
 * Base of the app's sheet dialogs: the shared ApiClient, a request tag of the dialog's class
 * name, toasts, and setDlgLocation to pin the dialog full width to an edge of the screen.
 */
public abstract class BaseBottomDialog extends Dialog {
    protected ApiClient apiClient;
    protected String requestTag = getClass().getSimpleName();

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        apiClient = MyApplication.getApiHandler();
    }

    /**
     * @param gravity e.g. Gravity.BOTTOM
     */
    protected void setDlgLocation(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
