// Stand-in for Aliyun TLog (com.taobao.tao.log.TLogManager): holds the TLog monitor; stage results go to logcat and a counter.
package com.taobao.tao.log;

import android.util.Log;

import com.taobao.tao.log.monitor.TLogMonitor;

import java.util.HashMap;
import java.util.Map;

public class TLogManager {

    private static final TLogManager INSTANCE = new TLogManager();

    private final Map<String, Integer> errorCounts = new HashMap<>();

    private final TLogMonitor monitor = new TLogMonitor() {
        @Override
        public void stageInfo(String stage, String module, String info) {
            Log.i("TLogMonitor", stage + ":" + module + ":" + info);
        }

        @Override
        public void stageError(String stage, String module, String error) {
            count(stage);
            Log.e("TLogMonitor", stage + ":" + module + ":" + error);
        }

        @Override
        public void stageError(String stage, String module, Throwable throwable) {
            count(stage);
            Log.e("TLogMonitor", stage + ":" + module, throwable);
        }
    };

    public static TLogManager getInstance() {
        return INSTANCE;
    }

    public TLogMonitor getMonitor() {
        return monitor;
    }

    private void count(String stage) {
        synchronized (errorCounts) {
            Integer n = errorCounts.get(stage);
            errorCounts.put(stage, n == null ? 1 : n + 1);
        }
    }
}
