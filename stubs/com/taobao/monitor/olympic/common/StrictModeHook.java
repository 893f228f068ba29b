// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.common.StrictModeHook): hooks StrictMode's reporting; records that it was asked to.
package com.taobao.monitor.olympic.common;

/** On API 28+ StrictMode has penalty listeners, which the app uses, so no hook is installed. */
public class StrictModeHook {

    private static volatile boolean installed;

    public static void install() {
        installed = true;
    }
}
