/*
 * Writes info messages to the Android log, gated by a fixed level threshold.
 */
package app.event;

import android.util.Log;

public class AppLog {
    private static String TAG = "LogUtils";

    private static int level = 5;
	
	
	public static void info(String msg) {
        if (level >= 3) {
            Log.i(TAG, msg);
        }
    }
}
