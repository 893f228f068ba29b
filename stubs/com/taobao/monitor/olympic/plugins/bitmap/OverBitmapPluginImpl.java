// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.plugins.bitmap.OverBitmapPluginImpl): flags bitmaps bigger than their views; here it only records that it started.
package com.taobao.monitor.olympic.plugins.bitmap;

public class OverBitmapPluginImpl {

    private static volatile boolean started;

    public void execute() {
        started = true;
    }
}
