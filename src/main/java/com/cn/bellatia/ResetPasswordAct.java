/*
 * Change-password screen: the user enters the current and a new password, and finish(View) checks
 * both and sends them to the server through the inherited apiRequest. On a successful response the
 * screen closes; on failure or a network error it stays open with a toast. The status bar is set
 * to white in onCreate after the views are bound.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.ReturnBean;
import com.google.gson.Gson;

import app.common.ResponseUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

public class ResetPasswordAct extends BaseAct {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.phone_num)
    TextView phoneNum;

    @Bind(R.id.old_password)
    EditText oldPassword;
    @Bind(R.id.hide_old_password)
    ImageView hideOldPassword;
    @Bind(R.id.hide_password)
    ImageView hidePassword;

    @Bind(R.id.finish)
    Button finish;
    @Bind(R.id.new_password)
    EditText newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, R.color.white);
        StatusBarUtils.setup(this);
    }

    @OnClick(R.id.back)
    public void back(View view) {onBackPressed();}

    @OnClick(R.id.finish)
    public void finish(View view) {
        if (oldPassword.getText().toString().isEmpty()) {
            showToast("旧密码不能为空");
            return;
        }
        // The whole new password must be 6 to 16 word characters (letters, digits or underscore),
        // e.g. 'abc_123' passes while 'abc 123' and 'abc12' fail; the old password is only checked
        // for being non-empty.
        if (!newPassword.getText().toString().matches("\\w{6,16}")) {
            showToast("新密码格式错误");
            return;
        }
        showProgressDlg();
        HashMap<String, String> params = new HashMap<>();
        params.put("originalPwd", oldPassword.getText().toString());
        params.put("newPassword", newPassword.getText().toString());
        apiRequest.changePassword(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The server message is toasted first. On success the response is parsed again
                // with Gson into ReturnBean and its returnMsg is toasted too; the no-argument
                // finish() then resolves to Activity.finish() and closes the screen.
                showToast(ResponseUtils.getMessage(response));
                dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    String obj = response.toString();
                    ReturnBean returnBean = new Gson().fromJson(obj,ReturnBean.class);
                    showToast(returnBean.getReturnMsg());
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(volleyError.getMessage());
                showToast("网络错误");
                dismissProgressDlg();
            }
        }, params);
    }
}
