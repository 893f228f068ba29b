// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.log.Logger: SDK log lines, debug ones only in debug mode.
package cn.veltelio.common.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "MagicWindow";
    private static volatile boolean enabled;

    private Logger() {
    }

    /** Set from MWConfiguration's debug mode by MagicWindowSDK.initSDK. */
    public static void setEnabled(boolean debug) {
        enabled = debug;
    }

    public static void d(String message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
