/*
 * Writes debug lines and errors to the Android log under one fixed tag; a debug line puts the
 * caller's tag before the message, and logThrowable is the same as error.
 */
package app.perf.policy.log;

import android.util.Log;

/**
 * Log output of the performance policies and the violation plugins.
 */
public final class Logger {

    private static final String TAG = "PerfPolicy";

    private Logger() {
    }

    public static void debug(String tag, Object message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logThrowable(Throwable throwable) {
        error(throwable);
    }
}
