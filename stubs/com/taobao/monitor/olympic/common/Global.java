// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.common.Global): holds the context Olympic runs with.
package com.taobao.monitor.olympic.common;

import android.content.Context;

public class Global {

    private static final Global INSTANCE = new Global();

    private volatile Context context;

    public static Global instance() {
        return INSTANCE;
    }

    public Global setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public Context context() {
        return context;
    }
}
