/*
 * Plugin registered under the tlog name: start rejects parameters missing context, appKey or
 * appVersion, then marks the plugin started.
 */
package app.ha.plugin;

import android.util.Log;

import com.alibaba.ha.adapter.Plugin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ha init need plugin
 */
public class TlogPlugin implements com.alibaba.ha.protocol.AliHaPlugin {

    public AtomicBoolean started = new AtomicBoolean(false);

    @Override
    public String getName() {
        return Plugin.tlog.name();
    }

    @Override
    public void start(com.alibaba.ha.protocol.AliHaParam param) {
        if (param.context == null || param.appKey == null || param.appVersion == null) {
            Log.w("AliHaAdapter", "param is unlegal, tlog plugin start failure ");
            return;
        }

        // compareAndSet lets just one call switch false to true, even across threads, so later
        // starts log nothing.
        if (started.compareAndSet(false, true)) {
            Log.i("AliHaAdapter", "tlog plugin started, appVersion " + param.appVersion);
        }
    }
}
