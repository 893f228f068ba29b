// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent): QQ / QZone share that reports back without a QQ client.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Tencent {

    private final String appId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /**
     * Checks the parameters as the SDK does (a share needs a target url); a valid share ends as if the
     * user left the QQ share page without sending, since there is no QQ client to send it.
     */
    private void share(Bundle params, final IUiListener listener) {
        if (listener == null) return;
        final boolean valid = params != null && !TextUtils.isEmpty(params.getString("targetUrl"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    listener.onCancel();
                } else {
                    listener.onError(new UiError(-6, "传入参数有误!", "targetUrl is empty, appId=" + appId));
                }
            }
        });
    }
}
