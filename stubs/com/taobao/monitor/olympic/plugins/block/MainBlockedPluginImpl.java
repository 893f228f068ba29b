// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.plugins.block.MainBlockedPluginImpl): watches for main-thread blocks; here it only records that it started.
package com.taobao.monitor.olympic.plugins.block;

public class MainBlockedPluginImpl {

    private static volatile boolean started;

    public void execute() {
        started = true;
    }
}
