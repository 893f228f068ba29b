// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.plugins.preferences.SharedPreferencesPluginImpl): watches SharedPreferences commits on the main thread; here it only records that it started.
package com.taobao.monitor.olympic.plugins.preferences;

public class SharedPreferencesPluginImpl {

    private static volatile boolean started;

    public void execute() {
        started = true;
    }
}
