package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.bellatia.widget.ProgressDlg;
import com.cn.quaroro.ApiClient;
import com.google.gson.Gson;

import app.common.AppConfig;
import app.core.util.TextBuilder;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: the shared ApiClient (under the names the screens use), requests
 * tagged with the class name and cancelled on destroy, a progress dialog, toasts, and EventBus
 * delivery from onCreate to onDestroy.
 */
public abstract class BaseAct extends AppCompatActivity implements Response.ErrorListener {

    //作为网络请求的Tag
    public String REQUEST_TAG = getClass().getSimpleName();

    // one ApiClient, known to the screens under these names
    protected ApiClient apiClient;
    protected ApiClient apiRequest;
    protected ApiClient api;
    protected ApiClient netManager;
    protected ApiClient requestHelper;
    protected ApiClient ApiRequest;
    protected Gson gson = new Gson();
    // shared builder, reset before each use
    protected TextBuilder textBuilder = new TextBuilder();
    protected boolean firstLoad = true;
    private ProgressDlg progressDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = MyApplication.getApiHandler();
        apiRequest = apiClient;
        api = apiClient;
        netManager = apiClient;
        requestHelper = apiClient;
        ApiRequest = apiClient;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissProgressDlg();
        if (apiClient != null) {
            //取消网络请求
            apiClient.cancelAll(REQUEST_TAG);
        }
        super.onDestroy();
    }

    /**
     * The broadcast finishes every screen but MainPageAct; "exit" (the privacy terms declined)
     * finishes every screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivytMessage(EventMessage eventMessage) {
        if (EventMessage.matches(eventMessage, AppConfig.broadCastAction)) {
            if (!"MainPageAct".equals(getClass().getSimpleName())) {
                finish();
            }
        } else if (EventMessage.matches(eventMessage, "exit")) {
            finish();
        }
    }

    public void OnBack(View view) {
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One ProgressDlg at a time; a second call while it is shown does nothing.
     */
    public void showProgressDlg() {
        if (progressDlg == null) {
            progressDlg = new ProgressDlg();
        }
        if (!progressDlg.isAdded() && !progressDlg.isShowing() && !isFinishing()) {
            progressDlg.show(getSupportFragmentManager(), "progressDlg_");
        }
    }

    public void dismissProgressDlg() {
        if (progressDlg != null) {
            progressDlg.dismiss();
            progressDlg = null;
        }
    }

    /**
     * A failed request shows its message and closes the progress dialog.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        showToast(volleyError.getMessage());
        dismissProgressDlg();
    }

    /**
     * Only the first call changes views. The layout must contain loadSuccess, loadFailed, message
     * and refreshIcon.
     */
    protected void showLoadResult(boolean success) {
        if (firstLoad) {
            firstLoad = false;
            View contentView = findViewById(R.id.loadSuccess);
            if (success) {
                findViewById(R.id.loadFailed).setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.message)).setText("网络错误，请检查您的网络");
                ProgressBar refreshIcon = (ProgressBar) findViewById(R.id.refreshIcon);
                refreshIcon.setVisibility(View.GONE);
            }
        }
    }

    protected void setLoadState(boolean success) {
        showLoadResult(success);
    }
}
