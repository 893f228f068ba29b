/*
 * Registration screen: the user enters a mobile number, types the characters from a
 * server-supplied picture captcha, requests an SMS code, then submits the number and code to
 * continue registering. The captcha image is fetched with a fresh random token, and that token
 * travels with the SMS request. The presenter reports SMS success back through an event bus
 * message, which sets smsSent and registerMode. Until then the SMS code and picture code watchers
 * leave the next button alone. registerMode then decides which presenter call runs and which
 * activity opens with the returned registration info.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.callback.RegisterInfoCallback;
import app.common.AppConfig;
import app.event.EventMessage;
import app.presenter.RegisterPresenter;
import app.util.ToastUtil;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.cn.bellatia.widget.LineTextView;

import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册页
 */
@Route(path = "/act/RegisterForCAct")
public class RegisterForCAct extends BaseAct {
    /**
     * These fields are filled in ButterKnife.bind from onCreate and are null before that call.
     */
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.tv_account)
    LineTextView mTvAccount;
    @Bind(R.id.input_mobile_number)
    EditText mInputMobileNumber;
    @Bind(R.id.tv_Identifying_code)
    LineTextView mTvIdentifyingCode;
    @Bind(R.id.input_identifying_code)
    EditText mInputIdentifyingCode;
    @Bind(R.id.get_identifying_code)
    Button mGetIdentifyingCode;
    @Bind(R.id.next)
    Button mNext;
    @Bind(R.id.input_pic_identifying_code)
    EditText mInputPicIdentifyingCode;
    @Bind(R.id.pic_identifying_code)
    ImageView mPicIdentifyingCode;

    RegisterPresenter presenter;
    /**
     * Holds the token of the most recently requested captcha image; the SMS request sends it
     * together with the typed characters, so they are checked against the latest image.
     */
    private String captchaToken;

    /**
     * Set from the smsSuccess event's data; 1 selects the verifyRegisterCode route, and any other
     * value, including the default 0, selects checkRegisterStatus.
     */
    private int registerMode;

    /**
     * 已发送了手机验证码
     */
    private boolean smsSent = false;

    /**
     * The layout must be set and bound before initCaptcha, because the captcha callback writes
     * into mPicIdentifyingCode, and before bindInputWatchers, which adds listeners to the bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_register_for_c);
        ButterKnife.bind(this);
        initCaptcha();
        initPresenter();
        bindInputWatchers();
    }

    private void initCaptcha() {
        refreshCaptcha();
    }

    /**
     * Each call makes a new token, replacing captchaToken, so an older image's characters no
     * longer match the token sent later. On failure the error message and a network-error toast
     * are shown.
     */
    private void refreshCaptcha() {
        apiRequest.requestCaptchaImage(new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                mPicIdentifyingCode.setImageBitmap(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                showToast("网络错误");
            }
        }, generateCaptchaToken());
    }

    /**
     * Draws a number in 0 to 999999999 and appends the digits "111"; for example 42 gives "42111".
     * The result is also stored in captchaToken.
     */
    private String generateCaptchaToken() {
        Random random = new Random();
        int rd = random.nextInt(1000000000);
        return captchaToken = String.valueOf(rd) + "111";
    }


    private void initPresenter() {
        presenter = new RegisterPresenter(this, apiRequest);
    }

    private void bindInputWatchers() {
        mInputMobileNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space from the typed number, for example "138 0013 8000" becomes
                // "13800138000". Calling setText fires this watcher again, but the new text has no
                // spaces, so it does not loop.
                if (s.toString().contains(" ")) {
                    String[] phone = s.toString().split(" ");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < phone.length; i++)
                        stringBuilder.append(phone[i]);
                    mInputMobileNumber.setText(stringBuilder.toString());
                    mInputMobileNumber.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an 11-character number is judged: a valid one enables the SMS code button
                // and an invalid one shows a toast. Shorter or longer input does neither.
                String mobile = s.toString();
                if (mobile.length() == 11 && isValidMobile(s.toString())) {
                    mGetIdentifyingCode.setEnabled(true);
                } else if (mobile.length() == 11 && !isValidMobile(mobile)) {
                    showToast("请先输入正确的手机号");
                }
            }
        });
        mInputIdentifyingCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Before the SMS success event this watcher does nothing. After it, a
                // six-character code enables next and any other length disables it.
                if (smsSent) {
                    if (s.toString().length() == 6) {
                        mNext.setEnabled(true);
                    } else {
                        mNext.setEnabled(false);
                    }
                }
            }
        });

        mInputPicIdentifyingCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same gate with a four-character picture code. Both watchers write
                // mNext, so whichever field was edited last decides its state.
                if (smsSent) {
                    if (s.toString().length() == 4) {
                        mNext.setEnabled(true);
                    } else {
                        mNext.setEnabled(false);
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.get_identifying_code, R.id.next, R.id.pic_identifying_code})
    public void onClick(View view) {
        // One handler serves all bound clickable views and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.get_identifying_code:
                final String number = mInputMobileNumber.getText().toString();
                final String getInputPicIdentifyingCode = mInputPicIdentifyingCode.getText().toString();

                // The picture code is checked first; anything other than exactly four characters
                // stops the request.
                if (TextUtils.isEmpty(getInputPicIdentifyingCode) || getInputPicIdentifyingCode.length() != 4) {
                    showToast("请填写正确的图形验证码");
                    return;
                }

                // An empty number returns silently. A number in the wrong format shows a toast.
                if (!number.isEmpty() && !isValidMobile(number)) {
                    showToast("请先输入正确的手机号");
                    return;
                }
                // Sends the number, the current captcha token and the typed picture code as one
                // form; the presenter is also given the SMS button.
                if (!number.isEmpty()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mobileNumber", number);
                    map.put("captchaToken", captchaToken);
                    map.put("captcha", getInputPicIdentifyingCode);
                    presenter.requestVerifyCodeWithForm(map, mGetIdentifyingCode);
                }
                break;
            case R.id.pic_identifying_code:
                refreshCaptcha();
                break;
            // Trims the number and both codes, and continues only when all three are non-empty.
            case R.id.finish:
                final String mobile_number = mInputMobileNumber.getText().toString().trim();
                final String identifying_code = mInputIdentifyingCode.getText().toString().trim();
                final String input_pic_identifying_code = mInputPicIdentifyingCode.getText().toString().trim();

                if (!TextUtils.isEmpty(mobile_number) && !TextUtils.isEmpty(identifying_code) && !TextUtils.isEmpty(input_pic_identifying_code)) {
                    // Both branches parse the number as a long and the SMS code as an int. Each
                    // sets the account and code on the returned info before passing it on under
                    // the "registerInfo" key.
                    if (registerMode == 1) {
                        presenter.verifyRegisterCode(Long.parseLong(mobile_number), Integer.parseInt(identifying_code), new RegisterInfoCallback() {
                            @Override
                            public void onRegisterInfo(RegisterInfoBean bean) {
                                bean.setAccount(mobile_number);
                                bean.setIdentifyingCode(identifying_code);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("registerInfo", bean);
                                Intent intent = new Intent(getBaseContext(), RegisterForCDetailAct.class);
                                intent.putExtras(bundle);
                                // Starting an activity from the base context rather than an
                                // activity context needs the new-task flag.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getBaseContext().startActivity(intent);
                            }
                        });
                    } else {
                        presenter.checkRegisterStatus(Long.parseLong(mobile_number), Integer.parseInt(identifying_code), new RegisterInfoCallback() {
                            @Override
                            public void onRegisterInfo(RegisterInfoBean bean) {
                                bean.setAccount(mobile_number);
                                bean.setIdentifyingCode(identifying_code);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("registerInfo", bean);
                                Intent intent = new Intent(getBaseContext(), RegisterAct_NewVer.class);
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getBaseContext().startActivity(intent);
                            }
                        });
                    }
                } else {
                    showToast("手机号或验证码不能为空");
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so it can safely update state that the text watchers read.
     * smsSuccess records the mode and opens the next-button gate, and a login state change closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        if (EventMessage.matches(ev, "smsSuccess")) {
            registerMode = (Integer) ev.getData();
            smsSent = true;
        } else if (EventMessage.matches(ev, AppConfig.loginStateChangeAction)) {
            finish();
        }
    }


    //判断手机号格式是否正确
    private boolean isValidMobile(String mobile) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example, "13800138000" matches and "12800138000" does not.
        String regex = "^(1[3456789])\\d{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobile);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
