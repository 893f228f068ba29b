/*
 * Turns a Plugin enum value into a new instance of the matching plugin class, one case per
 * supported value. Each call builds a fresh object, so two calls with the same value return two
 * separate plugins. A value with no case logs a warning and returns null, so callers must check
 * the result before using it.
 */
package ha.adapter.plugin;

import android.util.Log;

import com.alibaba.ha.protocol.AliHaPlugin;

import com.alibaba.ha.adapter.Plugin;
import app.ha.plugin.ApmPlugin;
import app.ha.plugin.CrashReporterPlugin;
import app.ha.plugin.NetworkMonitorPlugin;
import app.ha.plugin.OlympicPlugin;
import app.ha.plugin.TelescopePlugin;
import app.ha.plugin.TlogPlugin;
import app.ha.plugin.UtPlugin;
import app.ha.plugin.WatchPlugin;

public class PluginFactory {
    public static AliHaPlugin createPlugin(Plugin plugin) {
        AliHaPlugin haPlugin = null;
        // Switching on a null plugin throws NullPointerException before any case is tried.
        switch(plugin) 
        {
            case ut:
                haPlugin = new UtPlugin();
                break;
            case tlog:
                haPlugin = new TlogPlugin();
                break;
            case watch:
                haPlugin = new WatchPlugin();
                break;
            case telescope:
                haPlugin = new TelescopePlugin();
                break;
            case crashreporter:
                haPlugin = new CrashReporterPlugin();
                break;
            case apm:
                haPlugin = new ApmPlugin();
                break;
            case networkmonitor:
                haPlugin = new NetworkMonitorPlugin();
                break;
            case olympic:
                haPlugin = new OlympicPlugin();
                break;
            // Reached for any enum value without its own case; haPlugin stays null.
            default: {
                Log.w("AliHaAdapter", "plugin not exist! ");
            } 
        }

        return haPlugin;
    }
}
