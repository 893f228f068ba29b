// Stand-in for Aliyun TLog (com.taobao.tao.log.monitor.MonitorStage): names of TLog's monitored stages.
package com.taobao.tao.log.monitor;

public class MonitorStage {
    public static final String UPLOAD = "TLOG_UPLOAD";
}
