// Stand-in for the MiPush client (com.xiaomi.mipush.sdk.MiPushClient): registers with a device-derived regId and reports it like the SDK.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static String regId;

    /**
     * Registers the app; the regId comes from the app id, package and device id. As with the SDK,
     * the result reaches the app's PushMessageReceiver (onReceiveRegisterResult and onCommandResult).
     */
    public static void registerPush(Context context, String appID, String appToken) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = appID + "/" + app.getPackageName() + "/" + (androidId == null ? "" : androidId);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            regId = Base64.encodeToString(digest, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Logger.log("register " + app.getPackageName() + " regId=" + regId);
        final MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, 0, null,
                Collections.singletonList(regId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
                intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
                app.sendBroadcast(intent);
            }
        });
    }

    /** null until registerPush has run. */
    public static String getRegId(Context context) {
        return regId;
    }
}
