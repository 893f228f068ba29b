/*
 * Registers a phone account bound to a WeChat profile and signs the user in. The profile arrives
 * through a sticky "quickBundle" event or, after recreation, from saved instance state. The code
 * button checks the phone number, disables itself during a one-second countdown from 59 and
 * requests an SMS code. submit checks the inputs and sends phone, code, password and WeChat
 * identifiers. On success it saves the returned user, posts two events and closes.
 */
package com.cn.bellatia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import com.cn.bellatia.R;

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

public class RegisterBundleAct extends BaseAct {

    @Bind(R.id.btnBack)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.userName)
    EditText userName;
    @Bind(R.id.smsValidate)
    EditText smsValidate;
    @Bind(R.id.getVarifyCode)
    Button getVarifyCode;

    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.top_findPassword)
    LinearLayout topFindPassword;
    private WeChatUserInfo weChatUserInfo;

    /**
     * Sticky delivery lets the profile be posted before this activity subscribes; removing the
     * event afterwards stops a later subscriber from receiving the same profile.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(EventMessage ev) {
        if (EventMessage.matches(ev, "quickBundle")) {
            weChatUserInfo = (WeChatUserInfo) ev.getData();
            EventBus.getDefault().removeStickyEvent(ev);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bundle);
        // The sticky event has already been removed by then, so on recreation the profile comes
        // from the state saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            weChatUserInfo = savedInstanceState.getParcelable("weChatUserInfo");
        }

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("注册并登录");
        submit.setBackground(getResources().getDrawable(R.drawable.rectangle_red_to_red_pressed_sl));

        TextView note = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // dip2px turns 10dp into pixels for the note's margins, for example 30 at density 3.0.
        int margin = dip2px(this, 10f);
        params.setMargins(margin, margin, margin, margin);

        note.setLayoutParams(params);
        // The whole note opens the privacy protocol when tapped, not only its linked part.
        note.setText(SpanUtil.buildLinkText("点击注册，表示您已阅读并同意", "隐私政策和条款声明"));

        note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openPrivateProtocol(RegisterBundleAct.this);
            }
        });

        topFindPassword.addView(note);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The progress dialog is shown only after checkInput passes, and both response paths
        // dismiss it.
        if (checkInput()) {
            showProgressDlg();

            HashMap<String, String> param = new HashMap<>();
            param.put("mobilePhone", userName.getText().toString());
            param.put("smsCode", smsValidate.getText().toString());
            // weChatUserInfo must already be set from the sticky event or saved state; openid,
            // unionid, nickname and avatar URL are read from it.
            param.put("openId", weChatUserInfo.getOpenid());
            param.put("connectType", "weixin");
            param.put("unionId", weChatUserInfo.getUnionid());
            param.put("nickName", weChatUserInfo.getNickname());
            param.put("headUrl", weChatUserInfo.getHeadimgurl());
            param.put("password", password.getText().toString());
            param.put("appRegistrationId", PushIdProvider.getPushId(this));

            ApiRequest.registerBundle(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissProgressDlg();

                    // The server message is shown whatever the outcome; the user is saved and the
                    // screen closed only on success.
                    showToast(ResponseUtils.getMessage(response));
                    if (ResponseUtils.isSuccess(response)) {
                        // immediateBundleFinishAction is posted before the user is saved, while
                        // loginStateChangeAction follows saveUserInfo.
                        EventBus.getDefault().post(new EventMessage(AppConfig.immediateBundleFinishAction, null));
                        AuthState.user = gson.fromJson(ResponseUtils.getResultData(response), AppUserInfo.class);
                        AppPrefs sharedPreferenceHelper = new AppPrefs(RegisterBundleAct.this);
                        sharedPreferenceHelper.saveUserInfo(AuthState.user);
                        // 通知登录状态改变
                        EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
                        finish();
                    }
                }
            }, param, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDlg();

                    ToastUtil.show(error.getMessage());

                    showToast(error.getMessage());
                }
            });
        }
    }

    @OnClick(R.id.getVarifyCode)
    public void setSmsValidate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobileNumber", userName.getText().toString());
        map.put("bindType", "3");

        // A rejected number only shows the format toast; no countdown or request starts.
        if (isValidPhone(userName.getText().toString())) {
            showProgressDlg();
            // The first tick runs on the next loop pass and already shows 59; the button stays
            // disabled until the countdown reaches zero.
            handler.post(countdownRunnable);
            getVarifyCode.setEnabled(false);

            ApiRequest.sendSmsCode(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            showToast(ResponseUtils.getMessage(response));
                            dismissProgressDlg();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.show(error.getMessage());
                            showToast("网络错误");
                            dismissProgressDlg();
                        }
                    },
                    map);
        }
    }

    private boolean isValidPhone(String number) {
        // Whole-string match of 11 digits starting with 1 and a second digit from 3 to 9:
        // 13812345678 passes, while 12812345678 and 1381234567 fail.
        String regex = "(1[3456789])\\d{9}";
        boolean matches = number.matches(regex);
        if (!matches) {
            showToast(getString(R.string.phone_number_format_error));
        }

        return matches;
    }

    private Handler handler = new Handler();
    /**
     * Seconds remaining; decremented before display and reset to 60 when the countdown ends, ready
     * for the next request.
     */
    private int countdown = 60;
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            getVarifyCode.setSelected(true);
            countdown--;
            // Trace: ticks show 59, 58 and so on down to 1, one second apart; the tick that
            // reaches 0 shows the get-code label, resets to 60 and re-enables the button without
            // reposting.
            if (countdown > 0) {
                getVarifyCode.setText(getCountdownText(countdown));
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                getVarifyCode.setText(getCountdownText(countdown));
                countdown = 60;
                getVarifyCode.setSelected(false);
                handler.removeCallbacks(countdownRunnable);
                getVarifyCode.setEnabled(true);
            }
        }
    };

    private String getCountdownText(int mTime) {
        String str = mTime + "秒后重发";
        // Values below 1 show the get-code label instead of a number.
        if (mTime < 1) {
            str = getString(R.string.get_varify_code);
        }
        return str;
    }

    @OnClick(R.id.btnBack)
    public void setBack() {
        onBackPressed();
    }

    private boolean checkInput() {
        String userNameS = userName.getText().toString();
        String smsValidateS = smsValidate.getText().toString();
        String passwordS = password.getText().toString();

        if (userNameS.isEmpty()) {
            showToast("用户名不能为空");
            return false;
        }

        if (smsValidateS.isEmpty()) {
            showToast("短信验证码不能为空");
            return false;
        }

        // The whole password must be 6 to 16 letters, digits or underscores: "abc12" fails on
        // length, "abc 123" on the space.
        if (!passwordS.matches("\\w{6,16}")) {
            showToast(getString(R.string.password_format_error));
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so the runnable does not touch views after the activity is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 1.5 gives 15.5, which
        // truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("weChatUserInfo", weChatUserInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key as onCreate, so the profile is set from the saved bundle on either
        // path.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            weChatUserInfo = savedInstanceState.getParcelable("weChatUserInfo");
        }
    }
}
