// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.util.AppUtil: app identity sent with SDK requests.
package cn.veltelio.common.util;

import android.content.Context;

public final class AppUtil {

    private static volatile long lastCacheClear;

    private AppUtil() {
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Called once the server confirmed cached data; remembers when that happened. */
    public static void onCacheCleared() {
        lastCacheClear = System.currentTimeMillis();
    }
}
