/*
 * Second registration step: fills labels from the RegisterInfoBean in the launching intent, takes
 * a password and submits it. onCreate reads the registerInfo extra and binds views, then initView
 * fills the labels and builds a RegisterPresenter over the inherited apiRequest. A register tap
 * passes the account and trimmed password to the presenter. When a 'submit_success' EventMessage
 * arrives, refresh calls login, which signs in with the same field's text, stores the user and
 * opens the main page.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.cn.bellatia.widget.LineTextView;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.presenter.RegisterPresenter;
import app.util.ToastUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/act/RegisterForCDetailAct")
public class RegisterForCDetailAct extends BaseAct {


    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.tv_account)
    LineTextView mTvAccount;
    @Bind(R.id.tv_identifying_code)
    LineTextView mTvIdentifyingCode;
    @Bind(R.id.tv_invite_code)
    LineTextView mTvInviteCode;
    @Bind(R.id.tv_set_password)
    LineTextView mTvSetPassword;
    @Bind(R.id.input_password)
    EditText mInputPassword;
    @Bind(R.id.see_password)
    ImageButton mSeePassword;
    @Bind(R.id.register)
    Button mRegister;
    @Bind(R.id.activity_register_for_c_detail)
    LinearLayout mActivityRegisterForCdetail;
    @Bind(R.id.mobile_number)
    TextView mMobileNumber;
    @Bind(R.id.identifying_code)
    TextView mIdentifyingCode;
    @Bind(R.id.invite_code)
    TextView mInviteCode;
    private RegisterPresenter presenter;
    private RegisterInfoBean registerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setContentView(R.layout.act_register_for_c_detail);
        ButterKnife.bind(this);
        // Null when the extra is absent; initView then leaves the three labels unchanged.
        registerInfo = (RegisterInfoBean) getIntent().getSerializableExtra("registerInfo");
        initView();
    }

    private void initView() {
        //注册信息视图绑定
        if (registerInfo != null) {
            mMobileNumber.setText(registerInfo.getAccount());
            mIdentifyingCode.setText(registerInfo.getIdentifyingCode());
            mInviteCode.setText(registerInfo.getInvitationCode());
        }
        presenter = new RegisterPresenter(this, apiRequest);
        initPasswordWatcher();
    }

    private void initPasswordWatcher() {
        mInputPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //在此处过滤密码中的空格
                if (s.toString().contains(" ")) {
                    // Splitting on single spaces and concatenating the pieces strips every space,
                    // e.g. 'ab c d' becomes 'abcd'. setText fires this watcher again, but the new
                    // text has no space, so the branch is skipped and the recursion stops.
                    // setSelection(start) puts the cursor where the edit began, e.g. a space typed
                    // after 'abc' leaves the cursor at 3.
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mInputPassword.setText(str1);
                    mInputPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths 6 to 16 inclusive enable register, e.g. 5 characters disables it and 6
                // enables it; this runs on each change, so before any typing the button keeps its
                // layout state.
                int inputNumber = s.toString().length();
                if (inputNumber >= 6 && inputNumber <= 16) {
                    mRegister.setEnabled(true);
                } else {
                    mRegister.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.see_password, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.register:
                // Trimming before the empty check makes whitespace-only input do nothing; the
                // account sent comes from registerInfo, not from the displayed label.
                String pwd = mInputPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    break;
                }
                presenter.register(String.valueOf(registerInfo.getAccount()), pwd);
                break;
            case R.id.see_password:
                // Only the exact value set in the else branch counts as visible, so the first tap
                // on a field of any other input type shows the password; later taps alternate and
                // swap the eye icon to match.
                if (mInputPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mSeePassword.setImageResource(R.mipmap.reg_eyeclose);
                } else {
                    mInputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mSeePassword.setImageResource(R.mipmap.reg_eyeopen);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage event) {
        // Login waits for this event instead of following presenter.register directly;
        // ThreadMode.MAIN runs it on the UI thread, where the password field can be read.
        if (EventMessage.matches(event, "submit_success")) {
            login();
        }
    }

    /**
     * 注册成功后登录账号
     */
    public void login() {
        Map<String, String> map = new HashMap<>();
        // The password is re-read when the event arrives and trimmed as in onClick; the username
        // is registerInfo's mobile number.
        final String pwd = mInputPassword.getText().toString().trim();
        map.put("username", registerInfo.getMobileNumber());
        map.put("password", pwd);
        map.put("appRegistrationId", PushIdProvider.getPushId(RegisterForCDetailAct.this));//推送注册id
        apiRequest.login(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    //移除其他页面
                    AuthState.user = apiRequest.parseObject(ResponseUtils.getData(response), AppUserInfo.class);
                    AppPrefs sharedPreferenceHelper = new AppPrefs(RegisterForCDetailAct.this);
                    sharedPreferenceHelper.saveUserInfo(AuthState.user);
                    showToast("登录成功");
                    EventBus.getDefault().post(new EventMessage("register_success", null));
                    EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, 2));
                    IntentLauncher.openMainPage((Activity) RegisterForCDetailAct.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors show the Volley message and then a generic toast; the progress dialog is
                // dismissed on both the success and error paths.
                ToastUtil.show(error.getMessage());
                showToast("网络错误");
                dismissProgressDlg();
            }
        }, (HashMap) map);
    }
}
