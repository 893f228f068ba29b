// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.cache.CacheStore: cached SDK data kept in SharedPreferences.
package cn.veltelio.common.cache;

import android.content.Context;

public final class CacheStore {

    static final String PREFS = "mw_cache";

    private CacheStore() {
    }

    public static void remove(Context context, String key) {
        if (context == null || key == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
