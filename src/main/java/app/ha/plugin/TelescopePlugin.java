/*
 * Plugin for the ha adapter, named by Plugin.telescope: start checks the parameters, then logs
 * once per instance.
 */
package app.ha.plugin;

import android.util.Log;

import com.alibaba.ha.adapter.Plugin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ha init need plugin
 */
public class TelescopePlugin implements com.alibaba.ha.protocol.AliHaPlugin {

    public AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public String getName() {
        return Plugin.telescope.name();
    }

    @Override
    public void start(com.alibaba.ha.protocol.AliHaParam param) {
        // Bad parameters leave started false, so a later call can still start.
        if (param.application == null || param.appKey == null || param.appVersion == null) {
            Log.w("AliHaAdapter", "param is unlegal, telescope plugin start failure ");
            return;
        }

        // Only the first valid call flips the flag and logs.
        if (started.compareAndSet(false, true)) {
            Log.i("AliHaAdapter", "telescope plugin started, appVersion " + param.appVersion);
        }
    }
}
