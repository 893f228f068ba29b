/*
 * Runs the account settings screen. onCreate binds the rows, hides the logout button for a
 * signed-out user and calls initView, which maps the AuthState review state to a label in
 * mTvState. onStart calls initView again, so the label follows state changes made on other
 * screens. Row clicks open other screens through IntentLauncher, with the basic-info row opening
 * only after the user's base info is fetched. Logout clears local session state and broadcasts the
 * change before closing, and a "register_success" event also closes the screen.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.InfoBean;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSetting extends BaseAct {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.basicInfo)
    LinearLayout basicInfo;
    @Bind(R.id.invoiceInfo)
    LinearLayout invoiceInfo;
    @Bind(R.id.receiveAddress)
    LinearLayout receiveAddress;
    @Bind(R.id.resetPassword)
    LinearLayout resetPassword;
    @Bind(R.id.businessInfo)
    LinearLayout businessInfo;
    @Bind(R.id.exitLogin)
    Button exitLogin;
    @Bind(R.id.mSettings)
    LinearLayout mSettings;
    @Bind(R.id.mTvState)
    TextView mTvState;

    public AccountSetting() {
        new InvoiceTypeSelectAct.InvoiceType(InvoiceTypeSelectAct.INVOICE_COMMON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.initStatusBar(this);
        // This class hides the button only here and after a successful logout, and never shows it
        // again.
        if (!AuthState.isLoggedIn()) {
            exitLogin.setVisibility(View.GONE);
        }
        initView();
    }

    private void initView() {
        // The outer test lists every state that gets a visible label. A passed state matches it
        // but none of the inner branches, so mTvState becomes visible with whatever text it
        // already holds. Any other state hides it with INVISIBLE, which keeps its space in the
        // layout.
        if (AuthState.isStatePassed() || AuthState.isStateAuthenticating() || AuthState.isStateRefused() || AuthState.isStateNew() || AuthState.isStateUncertified() || AuthState.isStateAborted()) {
            if (AuthState.isStateAuthenticating()) {//待审核
                mTvState.setText("待审核");
            } else if (AuthState.isStateRefused()) {//审核被拒
                mTvState.setText("审核被拒");
            } else if (AuthState.isStateNew()) {//可编辑
                mTvState.setText("可编辑");
            } else if (AuthState.isStateUncertified()) {//未认证
                mTvState.setText("未认证");
                // Only the uncertified state hides the invoice row, and nothing here makes the row
                // visible again if the state later changes.
                invoiceInfo.setVisibility(View.GONE);
            } else if (AuthState.isStateAborted()) {
                mTvState.setText("账号冻结");
            }
            mTvState.setVisibility(View.VISIBLE);
        } else {
            mTvState.setVisibility(View.INVISIBLE);
        }


    }

    @OnClick(R.id.back)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.resetPassword)
    public void resetPassword(View view) {
        IntentLauncher.openResetPassword(this);

    }

    @OnClick(R.id.mSettings)
    public void settings(View view) {
        IntentLauncher.openSetting(this);

    }

    @OnClick(R.id.basicInfo)
    public void setBasicInfo(View view) {
        // The base info screen opens only after a successful response that parses to an InfoBean.
        // A failed request shows the error message.
        requestHelper.getUserBaseInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that is not a success, or whose data parses to null, leaves the
                // screen unchanged and shows no message.
                if (ResponseUtils.isSuccess(response)) {
                    InfoBean infoBean = requestHelper.parseObject(ResponseUtils.getData(response), InfoBean.class);
                    if (infoBean != null) {
                        IntentLauncher.openUserBaseInformation(AccountSetting.this, infoBean);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(volleyError.getMessage());
            }
        });

    }

    @OnClick(R.id.businessInfo)
    public void setBusinessInfo(View view) {
        IntentLauncher.openAuthenticate(this);
    }

    @OnClick(R.id.invoiceInfo)
    public void setInvoiceInfo(View view) {
        TrackingEvents.track(getBaseContext(), TrackingEvents.invoicePage);
        IntentLauncher.openInvoiceCommonEdit((Activity) this, null);
    }

    @OnClick(R.id.receiveAddress)
    public void setReceiveAddress(View view) {
        TrackingEvents.track(getBaseContext(), TrackingEvents.addressPage);
        IntentLauncher.openEditReceiveAddressList((Activity) this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate already ran initView, so on the first start the label is computed twice. Later
        // starts, such as returning from a screen opened here, refresh it.
        initView();
    }

    @OnClick(R.id.exitLogin)
    public void setExitLogin() {
        // Both the success and the error callback dismiss the progress dialog, so it closes on
        // every completed request.
        showProgressDlg();
        requestHelper.logout(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    showToast("退出成功");
                    // Local session state is cleared before the events go out: the stored user,
                    // the saved cart count (set to 0) and AuthState.user. A main-thread handler
                    // runs during post, so it already sees the signed-out state.
                    AppPrefs sharedPreferenceHelper = new AppPrefs(AccountSetting.this);
                    sharedPreferenceHelper.saveUserInfo((AppUserInfo) null);
                    sharedPreferenceHelper.saveCartNumber(0);
                    AuthState.user = null;
                    exitLogin.setVisibility(View.GONE);
                    // The login state change carries 1 as its data, and a separate "logoutSuccess"
                    // message follows with no data.
                    EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, 1));
                    EventBus.getDefault().post(new EventMessage("logoutSuccess", null));
                    finish();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDlg();
                ToastUtil.show(volleyError.getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage ev) {
        if (EventMessage.matches(ev, "register_success")) {
            finish();
        }
    }
}
