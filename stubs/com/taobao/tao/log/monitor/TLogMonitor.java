// Stand-in for Aliyun TLog (com.taobao.tao.log.monitor.TLogMonitor): records stage results of TLog work.
package com.taobao.tao.log.monitor;

public interface TLogMonitor {
    void stageInfo(String stage, String module, String info);

    void stageError(String stage, String module, String error);

    void stageError(String stage, String module, Throwable throwable);
}
