/*
 * Shows a version update prompt for an AppVersionBean passed in the launching intent under
 * "app_version". The bean's force flag drives every exit path: when it is set, the cancel button
 * and the back key kill the process. Otherwise cancel just closes the screen, and back first
 * stores the version as ignored if the checkbox is ticked. The ok button leaves the update itself
 * to an EventBus subscriber by posting an "update" message.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.jalnenex.AppVersionBean;
import com.cn.quaroro.NetUtils;

import app.common.AppPrefs;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 版本更新界面
 */
public class NewVersionAct extends AppCompatActivity {

    /**
     * Read once in onCreate and used by the display code and every exit handler, so it must be set
     * before any of them run.
     */
    private AppVersionBean appVersion;

    @Bind(R.id.um_update_id_close) Button umengUpdateIdClose;
    //更新信息
    @Bind(R.id.um_update_content) TextView umengUpdateContent;
    //不再提醒
    @Bind(R.id.um_update_id_check) CheckBox umengUpdateIdCheck;
    //立即更新
    @Bind(R.id.um_update_id_ok) TextView umengUpdateIdOk;
    //取消更新
    @Bind(R.id.um_update_id_cancel) TextView umengUpdateIdCancel;
    //更新框内容
    @Bind(R.id.um_update_frame) LinearLayout umengUpdateFrame;
    @Bind(R.id.wifi_state) TextView wifiState;
    @Bind(R.id.version_name) TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_version);
        // Binding must come after setContentView because the lookups search the view tree that
        // call installed.
        ButterKnife.bind(this);
        appVersion = (AppVersionBean) getIntent().getSerializableExtra("app_version");
        showUpdateInfo();
    }

    private void showUpdateInfo(){
        umengUpdateContent.setText(appVersion.getAppUpldateLog());
        // A title of "2.3.1" is shown as "V2.3.1".
        versionName.setText("V" + appVersion.getTitle());
        //wifi 状态
        if(!NetUtils.isWifi(getBaseContext())){
            wifiState.setText("当前不是wifi网络");
            wifiState.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.main_orange));
        }

        //如果强制升级
        if(appVersion.isForceUpdate()){
            //取消按钮改为退出应用
            umengUpdateIdCancel.setText("退出应用");
            // Hiding the checkbox means a forced update can never be marked as ignored.
            umengUpdateIdCheck.setVisibility(View.GONE);
        }
    }

    //立即更新
    @OnClick(R.id.um_update_id_ok)
    public void setUmengUpdateIdOk() {
        // The activity closes right after posting, so the download is left to whatever subscribes
        // to "update".
        EventBus.getDefault().post(new EventMessage("update", null));
        finish();
    }

    //稍后更新
    @OnClick(R.id.um_update_id_cancel)
    public void setUmengUpdateIdCancel() {
        if(appVersion.isForceUpdate()){
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        finish();
    }

    //保存不再更新的版本号
    private void saveIgnoredVersion(){
        // The saved key is getAppVersion rather than the title shown on screen.
        if (umengUpdateIdCheck.isChecked()){
            AppPrefs sharedPreferenceHelper = new AppPrefs(getBaseContext());
            sharedPreferenceHelper.saveIgnoreVersion(appVersion.getAppVersion());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition on every close path that
        // reaches finish.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        //如果没有强制更新 就保存不再提醒的版本号
        if(appVersion.isForceUpdate()){
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }else{
            // Only the back key saves the ignored version; the ok and cancel buttons never save it.
            saveIgnoredVersion();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
