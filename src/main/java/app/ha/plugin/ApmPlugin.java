/*
 * Plugin that reports itself under the apm plugin name and marks itself started just once. It
 * starts only after checking the application, the app key and version, and the library
 * availability flag.
 */
package app.ha.plugin;

import android.util.Log;

import com.alibaba.ha.adapter.Plugin;

import ha.apm.init.ApmDebugSwitch;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ha init need plugin. Starts only when the APM library is present.
 */
public class ApmPlugin implements com.alibaba.ha.protocol.AliHaPlugin {

    public AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public String getName() {
        return Plugin.apm.name();
    }

    @Override
    public void start(com.alibaba.ha.protocol.AliHaParam param) {
        // A missing value logs and returns before the flag is touched, so a later call with full
        // values can still start.
        if (param.application == null || param.appKey == null || param.appVersion == null) {
            Log.w("AliHaAdapter", "param is unlegal, apm plugin start failure ");
            return;
        }
        if (!ApmDebugSwitch.apmAvailable) {
            Log.w("AliHaAdapter", "apm library not found, apm plugin start failure ");
            return;
        }

        // compareAndSet lets only the first successful call log, even when start runs again or on
        // several threads.
        if (started.compareAndSet(false, true)) {
            Log.i("AliHaAdapter", "apm plugin started, appVersion " + param.appVersion);
        }
    }
}
