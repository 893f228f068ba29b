package com.app.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Authorization signature of Tencent Cloud's image services (the multi-use "appSign").
 */
public final class SignUtils {

    private SignUtils() {
    }

    /**
     * Base64 of HMAC-SHA1(secretKey, text) followed by the text, where the text is
     * "a=appId&b=bucket&k=secretId&e=expiry&t=now&r=random&f=" with times in epoch seconds and
     * the expiry validSeconds from now.
     */
    public static String createSign(Object appId, String secretId, String secretKey, String bucket, long validSeconds)
            throws Exception {
        long now = System.currentTimeMillis() / 1000;
        int random = Math.abs(new Random().nextInt());
        String text = "a=" + appId + "&b=" + bucket + "&k=" + secretId + "&e=" + (now + validSeconds)
                + "&t=" + now + "&r=" + random + "&f=";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] hmac = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[hmac.length + textBytes.length];
        System.arraycopy(hmac, 0, all, 0, hmac.length);
        System.arraycopy(textBytes, 0, all, hmac.length, textBytes.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }
}
