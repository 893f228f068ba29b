// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.util.PreferenceStore: the SDK's persisted settings.
package cn.veltelio.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.veltelio.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {

    private static PreferenceStore instance;
    /** Used until the SDK has a context. */
    private final Map<String, Object> memory = new HashMap<>();

    private PreferenceStore() {
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("mw_prefs", Context.MODE_PRIVATE);
    }

    private synchronized void put(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memory.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void setLogEnabled(boolean enabled) {
        put("log_enabled", enabled);
    }

    public void setSessionTimeout(long timeout) {
        put("session_timeout", timeout);
    }

    public void setUploadInterval(long interval) {
        put("upload_interval", interval);
    }

    public void saveEventSettings(String settings) {
        put("event_settings", settings);
    }

    public void savePageSettings(String settings) {
        put("page_settings", settings);
    }
}
