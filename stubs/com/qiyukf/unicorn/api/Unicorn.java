// Stand-in for the Qiyu (Unicorn) SDK (com.qiyukf.unicorn.api.Unicorn): keeps options and user; opens no chat screen.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appKey = key;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        imageLoader = loader;
        return true;
    }

    /** null logs the user out. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static boolean updateOptions(YSFOptions ysfOptions) {
        if (ysfOptions == null) return false;
        options = ysfOptions;
        return true;
    }

    /** There is no customer-service backend here, so the chat is not opened; the request is logged. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "service chat \"" + title + "\" requested"
                + (source != null ? " from " + source.title + " " + source.uri : "")
                + (userInfo != null ? " by user " + userInfo.userId : " by a guest"));
    }
}
