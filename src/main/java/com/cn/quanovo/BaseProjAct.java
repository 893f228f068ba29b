/*
 * Base activity for the app's business pages, layered on CommonBaseAct. On create it takes the
 * shared ApiClient from MyApplication, registers with EventBus and locks the page to portrait. On
 * destroy it undoes that work: it unregisters, hides the loading dialog and cancels every request
 * tagged with this page's REQUEST_TAG. A broadcast EventMessage closes every page except the one
 * whose simple class name is MainPageAct. When login is required, it routes to the login screen
 * through ARouter.
 */
package com.cn.quanovo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.cn.quaroro.ApiClient;
import com.cn.bellatia.MyApplication;
import com.cn.bellatia.widget.LoadingDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import app.common.AppConfig;
import app.event.EventMessage;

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
        // Unregistering before super.onDestroy stops bus events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        dismissDlg();
        if (apiHandler != null) {
            //取消网络请求
            apiHandler.cancelRequests(REQUEST_TAG);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. The simple class name is compared, so only an activity whose simple
     * class name is MainPageAct survives the broadcast action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivytMessage(EventMessage ev) {
        if (EventMessage.matches(ev, AppConfig.broadCastAction)) {
            if (!"MainPageAct".equals(getClass().getSimpleName())) {
                finish();
            }
        }
    }

    // 沉浸式状态栏
    protected void initWindow() {
        setTransparentStatusBar();
    }

    // the view standing in for the status bar takes its height
    protected void initStatusBarView() {
        View statusBarView = getStatusBarView();
        if (statusBarView == null) {
            return;
        }
        // Uses the platform's status_bar_height dimension. If that resource is missing the id is
        // 0, and the placeholder view is given height 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        android.view.ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Returns null by default, which turns initStatusBarView into a no-op. Subclasses override it
     * to supply their placeholder view.
     */
    protected View getStatusBarView() {
        return null;
    }

    @Override
    protected void onLoginRequired() {
        // CommonBaseAct also routes its error-view retry here, so on business pages a retry opens
        // the login route.
        ARouter.getInstance().build("/act_main/login").navigation();
    }


}
