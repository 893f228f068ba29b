/*
 * Returns JPush's registration ID after logging it. While none is available, each call makes a
 * fresh random string, so repeated calls return different IDs.
 */
package com.cn.bellatia.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.apache.commons.lang3.RandomStringUtils;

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
            pushId = RandomStringUtils.randomAlphanumeric(18);
        }
        Log.i("jiguang",pushId);
        return pushId;
    }
}
