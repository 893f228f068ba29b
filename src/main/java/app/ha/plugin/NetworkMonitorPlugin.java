/*
 * Initializes a network monitoring SDK once per plugin instance and keeps its report host in
 * static HostState. setRsaPublicKey must be called before start. start checks the parameters,
 * builds a config with the host stored so far, initializes the manager singleton and marks
 * HostState enabled; from then on setHost forwards each new host to the running manager.
 */
package app.ha.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.networkmonitor.NetworkMonitorManager;

import com.alibaba.ha.adapter.Plugin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ha init need plugin
 */
public class NetworkMonitorPlugin implements com.alibaba.ha.protocol.AliHaPlugin {

    public AtomicBoolean started = new AtomicBoolean(false);
    public String rsaPublicKey;

    @Override
    public String getName() {
        return Plugin.networkmonitor.name();
    }

    @Override
    public void start(com.alibaba.ha.protocol.AliHaParam param) {
        Application application = param.application;
        Context context = param.context;
        String appId = param.appId;
        String appKey = param.appKey;
        String appSecret = param.appSecret;
        String appVersion = param.appVersion;
        String channel = param.channel;
        String userNick = param.userNick;

        // Either an Application or a Context is enough, and channel and userNick may be null.
        // Returning here leaves started false, so a later call made after the key is set can still
        // initialize.
        if (application == null && context == null
                || appId == null
                || appKey == null
                || appSecret == null
                || appVersion == null
                || TextUtils.isEmpty(rsaPublicKey)) {
            Log.w("AliHaAdapter", "param is unlegal, networkmonitor plugin start failure ");
            return;
        }

        if (started.compareAndSet(false, true)) {
            try {
                // The Application is used in preference to the plain context. The host is null
                // unless setHost ran earlier.
                NetworkMonitorManager.Config config = new NetworkMonitorManager.Config()
                        .context(application != null ? application : context)
                        .appId(appId)
                        .appKey(appKey)
                        .appSecret(appSecret)
                        .appVersion(appVersion)
                        .host(HostState.host)
                        .channel(channel)
                        .rsaPublicKey(rsaPublicKey)
                        .userNick(userNick);
                NetworkMonitorManager.getInstance().init(config);
                // This is reached only if init returns normally. After a failed init, started
                // stays true and setHost only stores the value.
                HostState.setEnabled(true);
            } catch (Throwable throwable) {
                Log.w("AliHaAdapter", "init networkmonitor failed. ", throwable);
            }
        }
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    public static class HostState {
        public static String host = null;
        public static boolean enabled = false;

        public static void setHost(String host) {
            HostState.host = host;
            // 如果初始化以后再设置，通知networkMonitor更新数据
            if (enabled) {
                NetworkMonitorManager.getInstance().changeHost(HostState.host);
            }
        }

        public static boolean setEnabled(boolean enabled) {
            HostState.enabled = enabled;
            return enabled;
        }
    }
}
