// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.plugins.memleak.ActivityLeakedPluginImpl): watches for leaked activities; here it only records that it started.
package com.taobao.monitor.olympic.plugins.memleak;

public class ActivityLeakedPluginImpl {

    private static volatile boolean started;

    public void execute() {
        started = true;
    }
}
