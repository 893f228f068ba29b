package vod.log;

import android.util.Log;

/**
 * Debug output of the upload client, under one logcat tag.
 */
public class DebugLog {

    private static final String TAG = "VODUpload";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }
}
