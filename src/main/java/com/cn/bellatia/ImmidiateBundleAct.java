/*
 * Lets a WeChat-authenticated user bind a mobile number. The WeChat profile arrives through a
 * sticky EventBus event, and the get-code button requests an SMS code and starts a 60-second
 * resend countdown. The submit button sends phone, code and WeChat identity to bindWeChatAccount.
 * On success the activity stores the returned user in AuthState and AppPrefs, posts finish and
 * login-state events, and closes. login reads weChatUserInfo, so getData has to have delivered the
 * profile before submit is tapped.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.WeChatUserInfo;
import com.cn.bellatia.jpush.PushIdProvider;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信登录及绑定主界面
 *
 */
public class ImmidiateBundleAct extends BaseAct {


    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.smsValidate)
    EditText smsValidate;
    @Bind(R.id.getVarifyCode)
    Button getVarifyCode;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.find_password)
    TextView findPassword;
    @Bind(R.id.top_findPassword)
    LinearLayout topFindPassword;

    /**
     * Filled only by getData and null until the "immidiateBundle" event has been received.
     */
    private WeChatUserInfo weChatUserInfo;// 微信用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_immidiate_bundle);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Being sticky, an event posted before this subscriber registered is still delivered when it
     * registers, and MAIN runs the handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(EventMessage ev) {
        if (EventMessage.matches(ev, "immidiateBundle")) {
            weChatUserInfo = (WeChatUserInfo) ev.getData();
            // Removing the sticky event stops it being delivered again to subscribers that
            // register later.
            EventBus.getDefault().removeStickyEvent(ev);
        }
    }

    @OnClick(R.id.submit)
    public void login() {
        // Only emptiness is checked here; the phone format is checked only when a code is
        // requested.
        if (!validateInput()) return;
        showProgressDlg();
        HashMap<String, String> param = new HashMap<>();
        param.put("mobilePhone", userName.getText().toString());
        param.put("smsCode", smsValidate.getText().toString());
        param.put("openId", weChatUserInfo.getOpenid());
        param.put("connectType", "weixin");
        param.put("unionId", weChatUserInfo.getUnionid());
        param.put("nickName", weChatUserInfo.getNickname());
        param.put("headUrl", weChatUserInfo.getHeadimgurl());
        param.put("appRegistrationId", PushIdProvider.getPushId(this));
        api.bindWeChatAccount(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed and the server message shown whether or not the bind
                // succeeded.
                dismissProgressDlg();
                showToast(ResponseUtils.getMessage(response));
                if (ResponseUtils.isSuccess(response)) {
                    // The finish event is posted before the user is stored, while the login-state
                    // event is posted only after the save, so its subscribers can read the new
                    // user.
                    EventBus.getDefault().post(new EventMessage(AppConfig.immediateBundleFinishAction, null));
                    AuthState.user = api.parseObject(ResponseUtils.getData(response), AppUserInfo.class);
                    AppPrefs sharedPreferenceHelper = new AppPrefs(ImmidiateBundleAct.this);
                    sharedPreferenceHelper.saveUserInfo(AuthState.user);
                    //登录成功后，更新个人信息
                    EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
                    finish();
                }

            }

        }, param, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any transport failure shows the same generic message; the Volley error text goes
                // only to the debug output.
                dismissProgressDlg();
                showToast("网络错误");
                ToastUtil.debug(error.getMessage());
            }
        });
    }

    @OnClick(R.id.getVarifyCode)
    public void setSmsValidate() {
        // The map is filled before the phone check, but it is sent only if the check passes.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobileNumber", userName.getText().toString());
        map.put("bindType", "1");
        // isValidPhone shows its own toast on failure, so an invalid number returns silently here.
        if (isValidPhone(userName.getText().toString())) {
            showProgressDlg();
            // The countdown starts at once, before the server answers, and the error path does not
            // stop it. The button therefore stays disabled until the count reaches zero.
            handler.post(countdownRunnable);
            // Disabling the button keeps a second tap from posting the runnable again and running
            // two countdowns on the shared counter.
            getVarifyCode.setEnabled(false);
            api.sendSmsCode(new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    showToast(ResponseUtils.getMessage(response));
                    dismissProgressDlg();
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDlg();
                    showToast("网络错误");
                    ToastUtil.debug(error.getMessage());
                }
            }, map);
        }
    }

    @OnClick(R.id.find_password)
    public void setFindPassword() {
        IntentLauncher.openFindPassword(this);
    }

    @OnClick(R.id.back)
    public void setBack() {
        onBackPressed();
    }

    /**
     * Shared by the runnable and reset to 60 when a countdown finishes.
     */
    private int countdownSeconds = 60;
    private Handler handler = new Handler();
    /**
     * Each run first decrements the counter. The first run turns 60 into 59 and shows "59秒后重发",
     * then the runnable reposts itself every 1000 ms. When the counter reaches 0, the label goes
     * back to the get-code text, the counter returns to 60 and the button is enabled again.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            getVarifyCode.setSelected(true);
            if ((--countdownSeconds) > 0) {
                getVarifyCode.setText(formatCountdownText(countdownSeconds));
                handler.postDelayed(this, 1000);
            } else {
                getVarifyCode.setText(formatCountdownText(countdownSeconds));
                countdownSeconds = 60;
                getVarifyCode.setSelected(false);
                // Drops any pending post of this runnable so the finished countdown cannot tick
                // again.
                handler.removeCallbacks(this);
                getVarifyCode.setEnabled(true);
            }
        }
    };

    /**
     * For example, 5 gives "5秒后重发", while 0 or less gives the get-code string resource.
     */
    private String formatCountdownText(int mTime) {
        String str = mTime + "秒后重发";
        if (mTime < 1) {
            str = getString(R.string.id_get_check_code);
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the runnable no longer touches views after the activity is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
        EventBus.getDefault().unregister(this);
    }

    private boolean isValidPhone(String number) {
        // String.matches needs the whole input to match: 11 digits with a leading 1 and a second
        // digit from 3 to 9. So "13900000000" passes, while "12900000000" or a number with a
        // trailing space fails.
        String ruler = "(1[3456789])\\d{9}";
        boolean match = number.matches(ruler);
        if (!match) {
            showToast(getString(R.string.invalid_phone_number));
        }
        return match;
    }

    /**
     * Checks the phone field, then the code field; the first empty one shows its toast and stops
     * the check.
     */
    private boolean validateInput() {
        if (userName.getText().toString().isEmpty()) {
            showToast("用户名不能为空");
            return false;
        }

        if (smsValidate.getText().toString().isEmpty()) {
            showToast("验证码不能为空");
            return false;
        }
        return true;
    }
}
