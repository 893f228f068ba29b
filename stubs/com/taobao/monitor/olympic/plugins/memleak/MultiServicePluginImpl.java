// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.plugins.memleak.MultiServicePluginImpl): watches for services bound many times; here it only records that it started.
package com.taobao.monitor.olympic.plugins.memleak;

public class MultiServicePluginImpl {

    private static volatile boolean started;

    public void execute() {
        started = true;
    }
}
