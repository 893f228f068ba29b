// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.plugins.memleak.MultiReceiverPluginImpl): watches for receivers registered many times; here it only records that it started.
package com.taobao.monitor.olympic.plugins.memleak;

public class MultiReceiverPluginImpl {

    private static volatile boolean started;

    public void execute() {
        started = true;
    }
}
