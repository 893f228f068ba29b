package com.cn.bellatia.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import h.a.a.b.d_2;

/**
 * 获取推送ID
 */
public class PushIdProvider {

    /**
     * 极光注册ID为空时，生成18位随机ID代替
     */
    public static String getPushId(Context appContext) {
        String pushId = JPushInterface.getRegistrationID(appContext);
        if (pushId == null || "".equals(pushId)) {
            pushId = d_2.a(18);
        }
        Log.i("jiguang",pushId);
        return pushId;
    }
}
