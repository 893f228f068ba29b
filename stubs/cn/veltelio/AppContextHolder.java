// Stand-in for MagicWindow SDK (renamed cn.veltelio) AppContextHolder: the application context given to initSDK.
package cn.veltelio;

import android.content.Context;

public final class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    static void setContext(Context appContext) {
        context = appContext;
    }

    /** Null until MagicWindowSDK.initSDK has run. */
    public static Context getContext() {
        return context;
    }
}
