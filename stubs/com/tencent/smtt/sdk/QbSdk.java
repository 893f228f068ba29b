// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.QbSdk: there is no X5 core to download or load; pages use the
// system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /** Told when the engine is ready; false: the system WebView is used. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
