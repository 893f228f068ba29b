// Stand-in for Aliyun APM (com.taobao.monitor.adapter.SimpleApmInitiator): the APM start-up class; keeps the debug switch.
package com.taobao.monitor.adapter;

public class SimpleApmInitiator {

    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
