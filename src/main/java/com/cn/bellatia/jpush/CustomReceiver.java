/*
 * Logs the JPush registration ID when JPush reports registration, after the base receiver's own
 * handling.
 */
package com.cn.bellatia.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

public class CustomReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Log.i("jpush", s);
    }

}
