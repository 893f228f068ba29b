/*
 * Prepares the process for runtime patching before the app's own code runs. attachBaseContext
 * installs MultiDex, then configures the SophixManager singleton with the version name, secret
 * metadata, full logging and a load listener, and calls initialize(). The nested stub names
 * MyApplication as the entry through @SophixEntry.
 */
package com.cn.bellatia;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {

    private String TAG = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before initSophix so that classes in secondary dex files can be loaded during patch
        // setup.
        MultiDex.install(this);
        initSophix();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 获取App版本信息
     */
    private String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private void initSophix() {
        String appVersion = getAppVersionName(SophixStubApplication.this);
        try {
            // On success this overwrites the earlier value; on failure the result of
            // getAppVersionName is kept.
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        // Each setter returns the manager, so the calls chain; initialize() comes last so that
        // every setting is in place when loading starts.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_APP_ID", "YOUR_APP_SECRET",
                        "YOUR_RSA_PRIVATE_KEY")
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            Log.e(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            Log.e(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    @Keep
    @SophixEntry(MyApplication.class)
    static class RealApplicationStub {}
}
