package app.ha.plugin;

import android.content.Context;
import android.util.Log;

import app.ha.PluginType;
import app.ha.support.watch.WatchPathCallback;
import app.ha.support.watch.WatchActivityCallback;
import app.ha.support.watch.WatchPathRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ha init need plugin
 */
public class WatchPlugin implements com.alibaba.ha.protocol.b_2 {

  public AtomicBoolean initialized = new AtomicBoolean(false);

  @Override
  public String getName() {
    return PluginType.watch.name();
  }

  @Override
  public void a(com.alibaba.ha.protocol.a_2 param) {
    String appVersion = param.f;

    Context context = param.b;

    // Returning here leaves the flag unset, so a later valid call can still start.
    if (context == null || appVersion == null) {
      Log.e("AliHaAdapter", "param is unlegal, watch plugin start failure ");
      return;
    }

    // Set even if the watch init below throws, so it is never retried; the callback is registered
    // either way.
    if (initialized.compareAndSet(false, true)) {
      try {
        com.alibaba.motu.watch.b_2.a().a(context, appVersion, Boolean.FALSE);
      } catch (Exception ex) {
        Log.e("AliHaAdapter", "param is unlegal, watch plugin start failure ", ex);
      }

      WatchPathCallback watchActivityPathCallBack = new WatchActivityCallback();
      WatchPathRegistry.register(watchActivityPathCallBack);
    }
  }

}
