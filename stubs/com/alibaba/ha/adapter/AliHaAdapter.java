// Stand-in for Aliyun EMAS HA (com.alibaba.ha.adapter.AliHaAdapter): keeps config, plugins and error callback; starts the added plugins; builds crash reports locally.
package com.alibaba.ha.adapter;

import android.util.Log;

import com.alibaba.ha.protocol.AliHaParam;
import com.alibaba.ha.protocol.AliHaPlugin;
import com.alibaba.ha.protocol.crash.ErrorCallback;
import com.alibaba.ha.protocol.crash.ErrorInfo;

import ha.adapter.plugin.PluginFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliHaAdapter {

    public static final String TAG = "AliHaAdapter";

    private static final AliHaAdapter INSTANCE = new AliHaAdapter();
    private static boolean crashHandlerInstalled;

    private final List<Plugin> plugins = new ArrayList<>();
    private volatile ErrorCallback errorCallback;
    private volatile AliHaParam param;
    private boolean debug;

    private AliHaAdapter() {
    }

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void addPlugin(Plugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public void openDebug(Boolean debug) {
        this.debug = Boolean.TRUE.equals(debug);
    }

    /** The callback whose fields are added to every error report. */
    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    /**
     * Checks the config as the SDK does and keeps it; with the crash reporter added, uncaught
     * exceptions get a report (with the callback's fields) before the previous handler runs.
     * Then each added plugin is started with the param.
     */
    public synchronized Boolean start(AliHaConfig config) {
        if (config == null || config.application == null || config.context == null
                || config.appKey == null || config.appSecret == null || config.appVersion == null) {
            Log.e(TAG, "config is unlegal, ha plugin start failure");
            return false;
        }
        AliHaParam p = new AliHaParam();
        p.application = config.application;
        p.context = config.context;
        p.appKey = config.appKey;
        p.appSecret = config.appSecret;
        p.appId = config.appKey + (config.isAliyunos ? "@aliyunos" : "@android");
        p.appVersion = config.appVersion;
        p.channel = config.channel;
        p.userNick = config.userNick;
        param = p;
        if (plugins.contains(Plugin.crashreporter)) {
            installCrashHandler();
        }
        // The added plugins are started as the SDK does, each made by the app's PluginFactory.
        for (Plugin plugin : plugins) {
            AliHaPlugin haPlugin = PluginFactory.createPlugin(plugin);
            if (haPlugin != null) haPlugin.start(p);
        }
        if (debug) Log.d(TAG, "started with plugins " + plugins + ", appId " + p.appId);
        return true;
    }

    /** Builds and logs a report for a custom error, as the crash reporter would; returns the report. */
    public Map<String, String> reportCustomError(Throwable throwable) {
        return buildReport(new ErrorInfo(ErrorInfo.HA_CUSTOM_ERROR, throwable));
    }

    private Map<String, String> buildReport(ErrorInfo info) {
        Map<String, String> report = new LinkedHashMap<>();
        AliHaParam p = param;
        if (p != null) {
            report.put("appId", p.appId);
            report.put("appVersion", p.appVersion);
            report.put("channel", p.channel);
        }
        report.put("errorType", String.valueOf(info.getErrorType()));
        if (info.getThrowable() != null) {
            StringWriter stack = new StringWriter();
            info.getThrowable().printStackTrace(new PrintWriter(stack));
            report.put("stack", stack.toString());
        }
        ErrorCallback callback = errorCallback;
        if (callback != null) {
            try {
                Map<String, String> custom = callback.onError(info);
                if (custom != null) report.putAll(custom);
            } catch (RuntimeException e) {
                Log.w(TAG, "error callback failed", e);
            }
        }
        Log.e(TAG, "error report " + report);
        return report;
    }

    private static void installCrashHandler() {
        if (crashHandlerInstalled) return;
        crashHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    INSTANCE.buildReport(new ErrorInfo(ErrorInfo.HA_CRASH_JAVA, throwable));
                } catch (RuntimeException ignored) {
                }
                if (previous != null) previous.uncaughtException(thread, throwable);
            }
        });
    }
}
