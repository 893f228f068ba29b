// Stand-in for Aliyun EMAS HA (com.alibaba.ha.bizerrorreporter.BizErrorReporter): keeps and logs business errors.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

import java.util.ArrayDeque;

public class BizErrorReporter {

    private static final BizErrorReporter INSTANCE = new BizErrorReporter();
    private static final int KEPT = 50;

    private final ArrayDeque<BizErrorModule> recent = new ArrayDeque<>();

    private BizErrorReporter() {
    }

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Needs a business type and an aggregation type, as the SDK does; the latest errors are kept in memory. */
    public void send(Context context, BizErrorModule module) {
        if (module == null || module.businessType == null || module.aggregationType == null) {
            Log.e("BizErrorReporter", "businessType and aggregationType are required");
            return;
        }
        synchronized (recent) {
            if (recent.size() == KEPT) recent.removeFirst();
            recent.addLast(module);
        }
        Log.w("BizErrorReporter", module.businessType + " [" + module.aggregationType + "] "
                + module.exceptionId + ": " + module.exceptionDetail, module.throwable);
    }
}
