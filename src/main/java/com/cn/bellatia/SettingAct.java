/*
 * Runs the settings screen. It shows the app's version name and cache size, clears the cache, and
 * turns JPush notifications on or off with the choice persisted in AppPrefs. It checks for updates
 * through the inherited apiRequest, opens the about, help, feedback, customer service and privacy
 * screens, and closes itself when a logoutSuccess event arrives. On notificationSwitcher, selected
 * means push is off. onCreate sets that state from the saved preference, and
 * setNotificationSwitcher keeps the view, the JPush state and the preference in step.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.AppVersionBean;
import com.cn.quanovo.PrivacyDlg;

import app.core.util.StatusBarUtils;
import app.common.AppPrefs;
import app.common.CustomerServiceLauncher;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.event.FileUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingAct extends BaseAct {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.cache_size)
    TextView cacheSize;
    @Bind(R.id.clear_cache)
    LinearLayout clearCache;
    @Bind(R.id.notification_switcher)
    ImageView notificationSwitcher;
    @Bind(R.id.receive_notification)
    LinearLayout receiveNotification;
    @Bind(R.id.papa_help)
    LinearLayout papaHelp;
    @Bind(R.id.about)
    LinearLayout about;
    @Bind(R.id.version_code)
    TextView versionCode;
    @Bind(R.id.update_version)
    LinearLayout updateVersion;

    private AppVersionBean versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        ButterKnife.bind(this);

        // getVersionName returns an empty string on failure, so the label may be blank.
        versionCode.setText(getVersionName(this));
        // If measuring the cache throws, the failure is only logged and the label keeps its layout
        // text.
        try {
            cacheSize.setText(FileUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         *
         *通过AppPrefs的getOpenState判断推送是否开启
         */

        AppPrefs sharedPreferenceHelper = new AppPrefs(this);
        // A saved state of false means push was turned off, shown as a selected switcher.
        if(!sharedPreferenceHelper.getOpenState()){

            notificationSwitcher.setSelected(true);
        }

        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this);

    }

    @OnClick(R.id.clear_cache)
    public void setCacheSize() {
        // The cache is cleared first and then measured again, so the label shows what remains.
        FileUtil.clearAllCache(this);
        try {
            cacheSize.setText(FileUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.about)
    public void setAbout(View view) {
        IntentLauncher.openAbout(this);
    }

    @OnClick(R.id.papa_help)
    public void setPapaHelp(View view) {
        IntentLauncher.openPaPaHelp(this);
    }

    @OnClick(R.id.update_version)
    public void setUpdateVersion(View view) {
        checkUpdate();
    }

    @OnClick(R.id.privacy_policy)
    public void onPrivacyPolicy(View view) {
        PrivacyDlg dlg = new PrivacyDlg(this,null);
        dlg.show();
    }

    private void checkUpdate() {
        // Asynchronous: the listeners run later, and the response is stored in versionInfo.
        apiRequest.checkAppVersion(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Responses that are not successful are ignored without a toast.
                if (ResponseUtils.isSuccess(response)) {
                    versionInfo = apiRequest.parseObject(ResponseUtils.getData(response), AppVersionBean.class);

                    // No version data counts as already up to date.
                    if (versionInfo == null) {
                        showToast("已经是最新版本");
                        return;
                    }
                    AppPrefs sharedPreferenceHelper = new AppPrefs(getBaseContext());
                    // If the offered version equals the one saved as ignored, nothing is shown.
                    if(versionInfo.getAppVersion()==sharedPreferenceHelper.getIgnoreVersion()){
                        return;
                    }

                    // A pending update opens the new-version screen with the bean. Otherwise the
                    // update log is shown if it exists, or else an up-to-date message.
                    if (versionInfo.isUpdate()) {
                        IntentLauncher.openNewVersion(SettingAct.this, versionInfo);
                    } else {
                        if (!TextUtils.isEmpty(versionInfo.getAppUpldateLog())) {
                            showToast(versionInfo.getAppUpldateLog());
                        } else {
                            showToast("已经是最新版本");

                        }

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every request error shows the same network-error toast.
                showToast("网络错误");
            }
        });
    }

    @OnClick(R.id.notification_switcher)
    public void setNotificationSwitcher() {
        AppPrefs sharedPreferenceHelper = new AppPrefs(this);


        // Selected means push is currently off, so this branch resumes push and saves true. The
        // other branch stops push and saves false.
        if (notificationSwitcher.isSelected()) {
            JPushInterface.resumePush(getApplicationContext());
            notificationSwitcher.setSelected(false);
            sharedPreferenceHelper.saveOpenState(true);
        } else if (!notificationSwitcher.isSelected()) {
            JPushInterface.stopPush(getApplicationContext());
            notificationSwitcher.setSelected(true);
            sharedPreferenceHelper.saveOpenState(false);
        }
    }

    @OnClick(R.id.feedback)
    public void feedback(View view) {
        IntentLauncher.openFeedback(this);


    }
    @OnClick(R.id.hotline)
    public void setHotline(View view) {
        CustomerServiceLauncher.openHomeService(this);
    }

    private String getVersionName(Context context) {

        try {
            PackageManager manager = context.getPackageManager();
            // Flag 0 asks for no extra package details. Any exception produces an empty name.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            return versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Delivered on the main thread. Only a message matching logoutSuccess closes the screen; all
     * other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout (EventMessage em) {
        if (EventMessage.matches(em, "logoutSuccess")) {
            finish();
        }
    }
}
