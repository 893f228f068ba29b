// Stand-in for Aliyun Motu watch (com.alibaba.motu.watch.MotuWatch): records that watching (ANR/block) was enabled.
package com.alibaba.motu.watch;

import android.content.Context;
import android.util.Log;

public class MotuWatch {

    private static final MotuWatch INSTANCE = new MotuWatch();

    private Context context;
    private String appVersion;
    private boolean debug;

    public static MotuWatch getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the arguments and logs when debug is on; the Motu watch library starts its ANR
     * and block watching here, which this stub never does.
     */
    public void enableWatch(Context context, String appVersion, Boolean debug) {
        this.context = context;
        this.appVersion = appVersion;
        this.debug = Boolean.TRUE.equals(debug);
        if (this.debug) Log.d("MotuWatch", "watch enabled for version " + appVersion);
    }
}
