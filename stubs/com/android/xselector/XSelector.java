// Stand-in for XSelector (com.android.xselector.XSelector): keeps the application context its selector helpers use.
package com.android.xselector;

import android.app.Application;
import android.content.Context;

public class XSelector {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }
}
