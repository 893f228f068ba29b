/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. Tapping the
 * code button checks the number and asks the server for a code. On success the button is disabled
 * while a Runnable on the shared Handler counts down 60 seconds. submit checks all three fields,
 * sends them, and closes the screen once the server reports success. Both requests show a progress
 * dialog that each callback dismisses, and onDestroy removes any pending countdown tick.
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
import app.common.ResponseUtils;
import app.util.ToastUtil;

import java.util.HashMap;

public class FindPasswordAct extends BaseAct {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(com.cn.bellatia.R.id.title)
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
    @Bind(R.id.top_find_password)
    LinearLayout topFindPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_password);
        // Must come after setContentView, because binding finds the fields in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown chain so no tick runs after the activity is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @OnClick(R.id.submit)
    public void submit() {
        // validateForm shows a toast for the first failing field itself, so a false result simply
        // sends nothing.
        if (validateForm()) {
            showProgressDlg();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mobilePhone", userName.getText().toString());
            params.put("smsCode", smsValidate.getText().toString());
            params.put("password", password.getText().toString());
            ApiRequest.findPassword(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    showToast(ResponseUtils.getMessage(response));
                    dismissProgressDlg();
                    // The server message is shown either way. Only success closes the screen;
                    // otherwise the form stays open for correction.
                    if (ResponseUtils.isSuccess(response)) {
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.show(error.getMessage());
                    showToast("网络错误");
                    dismissProgressDlg();
                }
            }, params);
        }
    }

    private Handler handler = new Handler();
    /**
     * Seconds left before a resend is allowed. It is put back to 60 when the count ends, so the
     * next request counts a full minute.
     */
    private int countdown = 60;

    // Ticks once per second, updating the resend button until the countdown ends
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            getVarifyCode.setSelected(true);
            // The count drops before it is shown, so the first tick, posted right after a
            // successful request, shows 59, and the 60th tick reaches 0.
            countdown--;
            if (countdown > 0) {
                getVarifyCode.setText(countdownText(countdown));
                // The task reposts itself each second. The chain ends only in the else branch or
                // through onDestroy.
                handler.postDelayed(countdownTask, 1000);
            } else {
                getVarifyCode.setText(countdownText(countdown));
                countdown = 60;
                getVarifyCode.setSelected(false);
                handler.removeCallbacks(countdownTask);
                getVarifyCode.setEnabled(true);
            }
        }
    };

    @OnClick(R.id.getVarifyCode)
    public void setSmsValidate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobileNumber", userName.getText().toString());
        map.put("bindType", "2");
        if (isValidPhone(userName.getText().toString())) {
            showProgressDlg();
            ApiRequest.getSmsCode(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    showToast(ResponseUtils.getMessage(response));
                    dismissProgressDlg();
                    if (ResponseUtils.isSuccess(response)) {
                        // The countdown starts only after the server accepts the request; a failed
                        // request leaves the button enabled for another try.
                        handler.post(countdownTask);
                        getVarifyCode.setEnabled(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.show(error.getMessage());
                    showToast("网络错误");
                    dismissProgressDlg();
                }
            }, map);
        }
    }

    private boolean isValidPhone(String number) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9. For
        // example, 13812345678 passes, while 12812345678 and 1381234567 fail.
        String regex = "(1[3456789])\\d{9}";
        boolean result = number.matches(regex);
        if (!result) {
            showToast(getString(R.string.phone_number_error_txt));
        }
        return result;
    }

    private String countdownText(int mTime) {
        String time = mTime + "秒后重发";
        // A value below 1 gives the normal button title, which is what the button shows once the
        // countdown ends.
        if (mTime < 1) {
            time = getString(R.string.getsmsvarifycode_title);
        }
        return time;
    }

    @OnClick(R.id.back)
    public void setBack() {
        onBackPressed();
    }

    private boolean validateForm() {
        String userNameS, smsValidateS, passwordS;
        userNameS = userName.getText().toString();
        smsValidateS = smsValidate.getText().toString();
        passwordS = password.getText().toString();
        if (userNameS.isEmpty()) {
            showToast("用户名不能为空");
            return false;
        } else if (!isValidPhone(userNameS)) {
            return false;
        } else if (smsValidateS.isEmpty()) {
            showToast("短信验证码不能为空");
            return false;
        } else if (!passwordS.matches("\\w{6,16}")) {
            showToast(getString(R.string.pwd_rule_error_txt));
            return false;
        } else {
            return true;
        }
    }
}
