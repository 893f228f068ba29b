// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.plugins.bitmap.ImageSizeAnalyserPluginImpl): measures decoded image sizes; here it only records that it started.
package com.taobao.monitor.olympic.plugins.bitmap;

public class ImageSizeAnalyserPluginImpl {

    private static volatile boolean started;

    public void execute() {
        started = true;
    }
}
