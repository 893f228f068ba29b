package common.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.util.StatusBarUtils;

/**
 * Immersive status bar for pages whose own title bar runs under it.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Makes the status bar transparent and lets the content start behind it.
     */
    public static void init(Context context) {
        StatusBarUtils.setTransparent(context);
    }

    /**
     * Moves the title bar's content below the status bar: adds the status bar height to its top
     * padding and, for a fixed height, to its height.
     */
    public static void fitTitleBar(Context context, View titleBar) {
        if (context == null || titleBar == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleBar.setLayoutParams(params);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
