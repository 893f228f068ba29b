package com.cn.quanovo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.cn.quaroro.ApiClient;
import com.cn.bellatia.MyApplication;
import com.cn.bellatia.widget.LoadingDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import app.common.j;
import app.event.d_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//业务页的基类
public abstract class BaseProjAct extends CommonBaseAct {

    protected ApiClient apiHandler;
    //作为网络请求的Tag
    public String REQUEST_TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog = LoadingDialog.create(this);
        apiHandler = MyApplication.getApiHandler();
        //注册EventBus
        EventBus.getDefault().register(this);
        //设置默认竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void OnBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissDlg();
        if (apiHandler != null) {
            //取消网络请求
            apiHandler.cancelRequests(REQUEST_TAG);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivytMessage(d_2 ev) {
        if (d_2.a(ev, j.V)) {
            if (!"MainPageAct".equals(getClass().getSimpleName())) {
                finish();
            }
        }
    }

    @Override
    protected void onLoginRequired() {
        ARouter.getInstance().build("/act_main/login").navigation();
    }


}
