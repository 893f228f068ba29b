package app.ha.plugin;

import android.app.Application;
import android.util.Log;

import com.alibaba.ha.adapter.Plugin;

import ha.lifecycle.LifecycleRegistrar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ha init need plugin. Starts the activity lifecycle tracker, which tells the reports' page path
 * (WatchPathRegistry callbacks) and foreground / background state.
 */
public class CrashReporterPlugin implements com.alibaba.ha.protocol.AliHaPlugin {

    public AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public String getName() {
        return Plugin.crashreporter.name();
    }

    @Override
    public void start(com.alibaba.ha.protocol.AliHaParam param) {
        Application application = param.application;
        // Returning here leaves the flag unset, so a later valid call can still start.
        if (application == null || param.appKey == null || param.appVersion == null) {
            Log.w("AliHaAdapter", "param is unlegal, crashreporter plugin start failure ");
            return;
        }

        if (started.compareAndSet(false, true)) {
            LifecycleRegistrar.registerLifecycle(application);
        }
    }
}
