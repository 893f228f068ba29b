// Stand-in for JPush (cn.jpush.android.api.JPushInterface): registers with a device-derived id and broadcasts it like the SDK.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static final String PREFS = "cn.jpush.android.stub";
    private static boolean debugMode;
    private static String registrationId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers this device: the registration id is derived from the package name and the device id,
     * so it stays the same across starts. As with the SDK, the app hears of it by the REGISTRATION
     * broadcast.
     */
    public static void init(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registrationId = deriveId(app);
        if (debugMode) Log.d("JPush", "registration id " + registrationId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Old-style receivers listen for REGISTRATION, JPushMessageReceiver for RECEIVE_MESSAGE.
                for (String action : new String[]{ACTION_REGISTRATION_ID, ACTION_RECEIVE_MESSAGE}) {
                    Intent intent = new Intent(action).setPackage(app.getPackageName());
                    intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
                    app.sendBroadcast(intent);
                }
            }
        });
    }

    /** "" until init has run, as with the SDK before registration completes. */
    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String deriveId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + (androidId == null ? "" : androidId);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.substring(0, 19);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
