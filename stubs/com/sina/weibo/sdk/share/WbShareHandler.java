// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.share.WbShareHandler): Weibo share; nothing is posted without the client.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** Needs registerApp first; the message is only logged, as no Weibo client or network share runs here. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            throw new IllegalStateException("call registerApp() before shareMessage()");
        }
        boolean client;
        try {
            activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            client = true;
        } catch (PackageManager.NameNotFoundException e) {
            client = false;
        }
        Log.i("WbShareHandler", "share " + (message.textObject != null ? message.textObject.text : "")
                + (client ? "" : " (Weibo client not installed" + (clientOnly ? ", client only)" : ")")));
    }
}
