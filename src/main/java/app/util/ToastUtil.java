package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.bellatia.MyApplication;

import app.common.AppConfig;

/**
 * Toasts with the application context that MyApplication keeps. Calls from a background thread are
 * posted to the main thread. The debug variants only show while AppConfig.isDebug is set.
 */
public final class ToastUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Toast lastToast;

    private ToastUtil() {
    }

    /**
     * Short toast of the message; a list or other object shows its text form. Null or empty text
     * shows nothing.
     */
    public static void show(Object message) {
        show(MyApplication.getInstance(), message == null ? null : String.valueOf(message), Toast.LENGTH_SHORT, false);
    }

    public static void showLong(String message) {
        show(MyApplication.getInstance(), message, Toast.LENGTH_LONG, false);
    }

    /**
     * Error details (e.g. a VolleyError message) for developers; users get their own message from
     * the caller.
     */
    public static void showError(String message) {
        if (AppConfig.isDebug) {
            show(MyApplication.getInstance(), message, Toast.LENGTH_LONG, false);
        }
    }

    public static void showDebug(String message) {
        if (AppConfig.isDebug) {
            show(MyApplication.getInstance(), message, Toast.LENGTH_SHORT, false);
        }
    }

    public static void debug(String message) {
        showDebug(message);
    }

    /**
     * Shows the text for the given duration. With cancelPrevious the toast still on screen is
     * cancelled first, so the new one appears at once.
     */
    static void show(Context context, final String message, final int duration, final boolean cancelPrevious) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (cancelPrevious && lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(appContext, message, duration);
                lastToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
