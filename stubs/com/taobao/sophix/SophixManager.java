// Stand-in for Aliyun Sophix (com.taobao.sophix.SophixManager): keeps the settings; there is never a patch to load.
package com.taobao.sophix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** Code the SDK reports when the server has no newer patch. */
    static final int CODE_REQ_NOUPDATE = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private String idSecret;
    private String appSecret;
    private String rsaSecret;
    private boolean fullLog;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        this.context = application;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        this.idSecret = idSecret;
        this.appSecret = appSecret;
        this.rsaSecret = rsaSecret;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.fullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Loads a locally stored patch (there is none) and, as the last step of the stub application's
     * attachBaseContext, hands over to the real application.
     */
    public void initialize() {
        initialized = true;
        if (fullLog) Log.d("Sophix", "initialize, app version " + appVersion + ", no local patch");
        if (context instanceof SophixApplication) {
            ((SophixApplication) context).attachRealApplication();
        }
    }

    /** Asks for a newer patch; there is none, and the listener is told so. */
    public void queryAndLoadNewPatch() {
        final PatchLoadStatusListener current = listener;
        if (current == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onLoad(0, CODE_REQ_NOUPDATE, "no new patch", 0);
            }
        });
    }
}
