package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Status bar colour and icon style of an activity's window. The context must be an activity;
 * anything else is ignored. Several names stand for one operation:
 * setColor / setStatusBarColor set the colour (a colour resource id);
 * applyStyle / init / setup / initStatusBar / applyStatusBarStyle pick dark or light icons to
 * suit the current colour; setLightMode / setLightStatusBar / setStatusBarLightMode /
 * setDarkStatusBarText give dark icons; setDarkStatusBar gives light icons.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setColor(Context context, int colorRes) {
        Window window = getWindow(context);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setStatusBarColor(Context context, int colorRes) {
        setColor(context, colorRes);
    }

    /**
     * Dark icons on a light status bar colour, light icons on a dark one.
     */
    public static void applyStyle(Context context) {
        Window window = getWindow(context);
        if (window == null) {
            return;
        }
        int color = window.getStatusBarColor();
        boolean lightColor = Color.alpha(color) == 0 || ColorUtils.calculateLuminance(color) > 0.5;
        setIconsDark(window, lightColor);
    }

    public static void init(Context context) {
        applyStyle(context);
    }

    public static void setup(Context context) {
        applyStyle(context);
    }

    public static void initStatusBar(Context context) {
        applyStyle(context);
    }

    public static void applyStatusBarStyle(Context context) {
        applyStyle(context);
    }

    public static void setLightMode(Context context) {
        Window window = getWindow(context);
        if (window != null) {
            setIconsDark(window, true);
        }
    }

    public static void setLightStatusBar(Context context) {
        setLightMode(context);
    }

    public static void setStatusBarLightMode(Context context) {
        setLightMode(context);
    }

    public static void setDarkStatusBarText(Context context) {
        setLightMode(context);
    }

    public static void setDarkStatusBar(Context context) {
        Window window = getWindow(context);
        if (window != null) {
            setIconsDark(window, false);
        }
    }

    /**
     * Transparent status bar with the content laid out behind it.
     */
    public static void setTransparent(Context context) {
        Window window = getWindow(context);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void setIconsDark(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static Window getWindow(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).getWindow();
        }
        return null;
    }
}
