/*
 * Enables a watch component once per instance and registers an activity path callback with a
 * shared registry. start needs a non-null context and app version, and only the first call that
 * has both does any work.
 */
package app.ha.plugin;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.adapter.Plugin;
import app.ha.support.watch.WatchPathCallback;
import app.ha.support.watch.WatchActivityCallback;
import app.ha.support.watch.WatchPathRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ha init need plugin
 */
public class WatchPlugin implements com.alibaba.ha.protocol.AliHaPlugin {

  public AtomicBoolean initialized = new AtomicBoolean(false);

  @Override
  public String getName() {
    return Plugin.watch.name();
  }

  @Override
  public void start(com.alibaba.ha.protocol.AliHaParam param) {
    String appVersion = param.appVersion;

    Context context = param.context;

    if (context == null || appVersion == null) {
      Log.e("AliHaAdapter", "param is unlegal, watch plugin start failure ");
      return;
    }

    if (initialized.compareAndSet(false, true)) {
      try {
        // A failure here is only logged. The callback below is still registered.
        com.alibaba.motu.watch.MotuWatch.getInstance().enableWatch(context, appVersion, Boolean.FALSE);
      } catch (Exception ex) {
        Log.e("AliHaAdapter", "param is unlegal, watch plugin start failure ", ex);
      }

      WatchPathCallback watchActivityPathCallBack = new WatchActivityCallback();
      WatchPathRegistry.register(watchActivityPathCallBack);
    }
  }

}
