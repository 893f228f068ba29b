/*
 * Greets a WeChat user by nickname and avatar and offers two ways forward: quick bundling or
 * immediate registration. The WeChatUserInfo arrives either in a sticky "item" EventMessage or
 * from saved instance state under "weChatUserInfo". Each button reposts it as a sticky event
 * before launching the next screen, and a login state change closes the screen.
 */
package com.cn.bellatia;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.jalnenex.WeChatUserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBundleActNewVer extends BaseAct {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.headImg)
    SimpleDraweeView headImg;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.quickRegister)
    Button quickRegister;
    @Bind(R.id.immidiateRegister)
    TextView immidiateRegister;

    private WeChatUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            userInfo = savedInstanceState.getParcelable("weChatUserInfo");
        }
        setContentView(R.layout.activity_account_bundle);
        ButterKnife.bind(this);

        // initView reads userInfo, so userInfo must already be set when onCreate reaches this
        // call.
        initView();
    }

    private void initView() {
        title.setText(userInfo.getNickname() + "，您好");
        headImg.setImageURI(Uri.parse(userInfo.getHeadimgurl()));
    }

    @OnClick(R.id.back)
    public void setBack() {
        onBackPressed();
    }

    /**
     * Because this handler is sticky, it also receives the last posted sticky EventMessage when it
     * registers; that is how an "item" event posted before the screen opened can still supply
     * userInfo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(EventMessage ev) {
        if (EventMessage.matches(ev, "item")) {
            userInfo = (WeChatUserInfo) ev.getData();
        }
        else if(EventMessage.matches(ev, AppConfig.loginStateChangeAction)){
            finish();
        }
    }

    /**
     * A non-sticky login state change reaches both handlers, and either one finishes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        if(EventMessage.matches(ev, AppConfig.loginStateChangeAction)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.quickRegister)
    public void setQuickRegister() {
        // The event is posted sticky before the launch, so the opened screen can read userInfo
        // even if it subscribes after the post.
        EventBus.getDefault().postSticky(new EventMessage("quickBundle",userInfo));
        IntentLauncher.openRegisterBundle(this);
    }

    @OnClick(R.id.immidiateRegister)
    public void setImmidiateRegister() {
        EventBus.getDefault().postSticky(new EventMessage("immidiateBundle",userInfo));
        IntentLauncher.openImmidiateBundle(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate and onRestoreInstanceState read this same key back.
        outState.putParcelable("weChatUserInfo",userInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            userInfo = savedInstanceState.getParcelable("weChatUserInfo");
        }
    }
}
