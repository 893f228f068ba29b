/*
 * Edits one profile field, chosen by the type extra: nickname, telephone or email. onCreate fills
 * the editor with the passed value and sets the hint, title and input rules for that type. Submit
 * validates the text, sends that one field through ApiRequest.modifyUserInfo, and on a reply posts
 * an EventMessage before closing the screen. The message id is the type as a string and its data
 * is the edited text, which the profile screen's subscriber applies.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.bellatia.R;

import app.event.EventMessage;
import app.util.CollectionUtils;
import app.core.util.StatusBarUtils;
import com.cn.bellatia.listener.SimpleTextWatcher;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**用户基本信息修改*/
public class UserBasicInformationEditAct extends BaseAct implements View.OnClickListener {

    /**
     * These values also serve as the type extra sent by the profile screen and, as strings, as the
     * event ids it matches, so changing one breaks that match.
     */
    public static final int NICKE_NAME = 1;
    public static final int TEL_PHONE = 2;
    public static final int EMAIL = 3;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.editor)
    EditText editor;
    @Bind(R.id.prompt)
    TextView prompt;
    @Bind(R.id.submit)
    Button submit;
    private int type;
    private String originalValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_basic_information_edit);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, R.color.white);
        StatusBarUtils.applyStyle(this);

        // The Intent must carry extras. An unknown type leaves the editor unconfigured, and
        // fillParams then sends no field.
        type = getIntent().getExtras().getInt("type");
        originalValue = getIntent().getExtras().getString("value");
        // The text is set before the watcher is attached, so the prefilled value does not change
        // submit's enabled state. That state starts from the layout.
        if (originalValue != null) {
            editor.setText(originalValue);
        }

        // 监听输入框变化
        editor.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the editor holds at least one character.
                if (s.length() > 0) {
                    submit.setEnabled(true);
                }else {
                    submit.setEnabled(false);
                }
            }
        });

        switch (type) {
            case NICKE_NAME:
                editor.setHint(R.string.please_input_nickname);
                // Nicknames are capped at 20 characters while typing.
                editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                title.setText(R.string.edit_nick_name);
                break;
            case TEL_PHONE:
                editor.setHint(R.string.please_input_tel_phone);
                title.setText(R.string.edit_tel_number);
                // Telephone input uses the number input type, so the keyboard offers digits.
                editor.setInputType(InputType.TYPE_CLASS_NUMBER);
                prompt.setText("请输入有效的固定电话");
                break;
            case EMAIL:
                editor.setHint(R.string.please_input_email);
                title.setText(R.string.edit_email);
                break;
        }

        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Text that CollectionUtils.isInvalid rejects stops the submit with a toast before
                // any other check.
                if (CollectionUtils.isInvalid(editor.getText().toString())) {
                    showToast("输入不合法");
                    return;
                }
                if (type == EMAIL) {
                    String emailString = editor.getText().toString();
                    // The shape check below runs only when StringUtils.isNotEmpty returns true for the text.
                    if (StringUtils.isNotEmpty(emailString)) {
                        // Rejects text with no @, or with @ first or last. "a@b" passes, while
                        // "@b" and "a@" fail. Only the first @ is tested, so "a@b@" passes because
                        // its first @ is at index 1, not at the last index 3.
                        if (emailString.indexOf('@') == -1 || emailString.indexOf('@') == 0 ||
                                emailString
                                .indexOf('@') == emailString.length() - 1) {
                            showToast("请输入合法的邮箱地址");
                            return;
                        }
                    }
                }
                Map<String,String> param = new HashMap<>();
                fillParams(param);
                ApiRequest.modifyUserInfo(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObj) {
                        // Any reply that reaches onResponse counts as success. The editor text is
                        // read again at that moment, not at submit time.
                        EventBus.getDefault().post(new EventMessage(type + "", editor.getText().toString
                                ()));
                        onBackPressed();
                        showToast("修改成功");
                    }
                }, param, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("修改失败");
                    }
                });
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * 个人信息修改，填充参数
     */
    private void fillParams(Map<String, String> param) {
        switch (type) {
            case NICKE_NAME:
                // Each type maps to one server key, so the map holds only the field being edited.
                param.put("nickName", editor.getText().toString());
                break;
            case TEL_PHONE:
                param.put("phoneNumber", editor.getText().toString());
                break;
            case EMAIL:
                param.put("email", editor.getText().toString());
                break;
        }
    }
}
