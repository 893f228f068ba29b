/*
 * Runs a phone-number sign-up form with a mobile number, a four-digit picture captcha, a six-digit
 * SMS code and a password. Text watchers copy each field into inputValues and recheck all four
 * rules to decide whether Finish is enabled. The captcha image is loaded with a fresh random
 * token, and that token goes with the typed captcha and mobile number in the SMS-code request.
 * Submitting registers through apiRequest and, on success, logs in with the same number and
 * password, saves the returned user and posts EventBus messages. refresh turns "isRegistered" into
 * a dialog and "register_success" into the success panel.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.jalnenex.AppUserInfo;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.cn.bellatia.widget.LineTextView;
import com.google.gson.Gson;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.presenter.RegisterApi;
import app.presenter.RegisterPresenter;
import app.util.ToastUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/act/RegisterForCActNewVer")
public class RegisterForCAct_NewVer extends BaseAct {
    @Bind(R.id.ib_back)
    ImageButton mBack;
    @Bind(R.id.tv_account)
    LineTextView mTvAccount;
    @Bind(R.id.input_mobile_number)
    EditText mInputMobileNumber;
    @Bind(R.id.tv_identifying_code)
    LineTextView mTvIdentifyingCode;
    @Bind(R.id.input_identifying_code)
    EditText mInputIdentifyingCode;
    @Bind(R.id.get_identifying_code)
    Button mGetIdentifyingCode;
    @Bind(R.id.finish)
    Button mFinish;
    @Bind(R.id.input_pic_identifying_code)
    EditText mInputPicIdentifyingCode;
    @Bind(R.id.pic_identifying_code)
    ImageView mPicIdentifyingCode;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.tv_mobile_error_hint)
    TextView mTvMobileErrorHint;
    @Bind(R.id.tv_sms_code_error_hint)
    TextView mTvSmsCodeErrorHint;
    @Bind(R.id.tv_pic_code_error_hint)
    TextView mTvPicCodeErrorHint;
    @Bind(R.id.tv_password_error_hint)
    TextView mTvPasswordErrorHint;
    @Bind(R.id.ib_see_password)
    ImageButton mIbSeePassword;
    @Bind(R.id.ll_success_dialog)
    LinearLayout mLlSuccessDialog;
    /**
     * Built in setupRequester and used only for the SMS-code request; registration and login call
     * apiRequest directly.
     */
    RegisterApi registrar;

    /**
     * Holds the latest text of each field under the four keys below. A key is absent until its
     * field is first edited, so get returns null and every validator treats null as invalid.
     */
    private Map<String, String> inputValues = new HashMap<String, String>();

    /**
     * These keys are used only for inputValues; the request maps use literal names of their own,
     * and login sends the mobile under "username".
     */
    private static String mobileKey = "mobileNumber";
    private static String validateCodeKey = "validateCode";
    private static String passwordKey = "password";
    private static String captchaKey = "captcha";
    /**
     * Set by each successful captcha refresh. It must be the same token that loaded the captcha image on
     * screen, because it goes with the typed captcha in the SMS-code request.
     */
    private String captchaToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.register_for_c_activity_new);
        // Views must be bound before setupRequester and setupTextWatchers, which both use them;
        // the captcha callback writes into mPicIdentifyingCode and the watchers attach to the
        // inputs.
        ButterKnife.bind(this);
        setupRequester();
        setupTextWatchers();
    }

    private void setupRequester() {
        // Starts the first captcha load. refreshCaptcha does not use registrar, so building
        // registrar after this call is fine.
        refreshCaptcha();
        registrar = new RegisterPresenter(this, apiRequest);
    }

    @OnClick({R.id.ib_back, R.id.get_identifying_code, R.id.finish, R.id.pic_identifying_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.get_identifying_code:
                //获取短信验证码
                requestSmsCode();
                break;
            case R.id.finish:
                //注册
                submitRegistration();
                break;
            case R.id.pic_identifying_code:
                //刷新图片验证码
                refreshCaptcha();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ib_see_password)
    public void showPassword(View v) {
        // The selected state serves as the show/hide flag, and each tap flips it. Selected shows
        // the password in plain text with the open-eye icon.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIbSeePassword.setImageResource(R.mipmap.reg_eyeopen);
        } else {
            // The hidden state combines the text class with the password variation, while the
            // visible branch sets the visible-password variation alone.
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mIbSeePassword.setImageResource(R.mipmap.reg_eyeclose);
        }
    }

    //跳转到注册协议
    @OnClick({R.id.tv_tip_not_change_mobile, R.id.tv_tip_mobile_identifying_code})
    public void toRegisterProtocol(View v) {
        IntentLauncher.openPrivateProtocol(this);
    }


    @OnClick({R.id.complete_information, R.id.close_page, R.id.ll_success_dialog})
    public void onClickSuccessDialog(View v) {
        // Only these two ids have a case, so a tap on the panel itself leaves it open and takes no
        // action.
        switch (v.getId()) {
            case R.id.complete_information:
                //补充信息
                IntentLauncher.openCollect(this);
                // Finishing after opening the collection screen takes this screen off the back
                // stack, so pressing back there does not return here.
                finish();
                break;
            case R.id.close_page:
                //close
                finish();
                break;
        }
    }

    /**
     * Every call makes a new token, which replaces captchaToken only once its image has loaded, so
     * the stored token always matches the image on screen.
     */
    private void refreshCaptcha() {
        // The token is made before the request and captured by the success callback, which pairs
        // it with the image loaded for it.
        final String token = generateCaptchaToken();
        apiRequest.loadCaptcha(response -> {
                    // The token is stored only when the image arrives, so after a failed load the
                    // previous token still matches the image that stays on screen.
                    captchaToken = token;
                    mPicIdentifyingCode.setImageBitmap(response);
                }, error -> {
                    ToastUtil.show(error.getMessage());
                    showToast("网络错误");
                },
                token);
    }

    /**
     * nextInt(1000000000) gives 0 to 999,999,999, and "111" is then appended. For example, 42
     * becomes "42111". The result is 4 to 12 digits long.
     */
    private String generateCaptchaToken() {
        int i = new SecureRandom().nextInt(1000000000);
        return String.valueOf(i) + "111";
    }

    private void requestSmsCode() {
        // The mobile number is checked first, then the captcha. The first failure shows its hint
        // and returns, so one tap shows at most one hint and sends no request. The SMS code and
        // password are not needed here.
        if (!isValidMobile(inputValues.get(mobileKey))) {
            mTvMobileErrorHint.setVisibility(View.VISIBLE);
            return;
        }
        if (!isValidCaptcha(inputValues.get(captchaKey))) {
            mTvPicCodeErrorHint.setVisibility(View.VISIBLE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNumber", inputValues.get(mobileKey));
        params.put("captchaToken", captchaToken);
        params.put("captcha", inputValues.get(captchaKey));
        // The typed captcha travels with captchaToken, the token of the image currently shown.
        registrar.requestVerifyCodeWithForm(params, mGetIdentifyingCode);
    }

    /**
     * Reached through refresh on "isRegistered". Both buttons dismiss the dialog, and the positive
     * one also closes this screen.
     */
    private void showRegisteredDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.to_login_hint);
        builder.positiveText(R.string.reset_password);
        builder.onPositive((materialDialog, dialogAction) ->
        {
            materialDialog.dismiss();
            finish();
        });
        builder.negativeText(R.string.cancle);
        builder.onNegative((materialDialog, dialogAction) -> materialDialog.dismiss());
        builder.show();
    }

    /**
     * Finish stays disabled while the request is in flight, which blocks a second submit. Only the
     * error, generic-failure and already-registered paths enable it again.
     */
    private void submitRegistration() {
        // Finish can only be tapped after updateSubmitButton found all four inputs valid, so the
        // values read below have passed their checks.
        mFinish.setEnabled(false);
        showProgressDlg();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNumber", this.inputValues.get(mobileKey));
        params.put("password", this.inputValues.get(passwordKey));
        params.put("validateCode", this.inputValues.get(validateCodeKey));
        apiRequest.register(response -> {
            Log.d("tag", new Gson().toJson(response));
            if (ResponseUtils.isSuccess(response)) {
                showToast("注册成功！");
                Map<String, String> params1 = new HashMap<>();
                // The login map reuses the typed mobile as the username and the typed password,
                // and adds the push id from PushIdProvider.
                params1.put("username", this.inputValues.get(mobileKey));
                params1.put("password", this.inputValues.get(passwordKey));
                params1.put("captcha", "123456");
                params1.put("captchaToken", "123456");
                params1.put("appRegistrationId", PushIdProvider.getPushId(this));
                // login shows its own progress dialog, and Finish stays disabled on this path.
                login(params1);
            } else if (ResponseUtils.isAccountRegistered(response)) {
                // This path closes the progress dialog and enables Finish again.
                dismissProgressDlg();
                mFinish.setEnabled(true);
                // refresh handles this message by showing showRegisteredDialog.
                EventBus.getDefault().post(new EventMessage("isRegistered", 0));
            } else {
                showToast(ResponseUtils.getMessage(response));
                dismissProgressDlg();
                mFinish.setEnabled(true);
            }
        }, error -> {
            showToast("网络错误！");
            mFinish.setEnabled(true);
            dismissProgressDlg();
        }, params);

    }

    /**
     * Every outcome dismisses the progress dialog. On success the data is parsed into AppUserInfo,
     * kept in AuthState.user and saved through AppPrefs before the events go out.
     * "register_success" reaches refresh, which shows the success panel. The cast holds because
     * submitRegistration passes a HashMap; any other Map type would throw ClassCastException.
     */
    public void login(Map<String, String> params) {
        showProgressDlg();
        apiRequest.login(response -> {
            dismissProgressDlg();
            if (ResponseUtils.isSuccess(response)) {
                AuthState.user = apiRequest.parseObject(ResponseUtils.getData(response), AppUserInfo.class);
                AppPrefs sharedPreferenceHelper = new AppPrefs(this);
                sharedPreferenceHelper.saveUserInfo(AuthState.user);
                showToast("登录成功");
                EventBus.getDefault().post(new EventMessage("register_success", null));
                EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
            } else {
                showToast(ResponseUtils.getMessage(response));
            }
        }, error -> {
            ToastUtil.show(error.getMessage());
            showToast("网络错误");
            dismissProgressDlg();
        }, (HashMap<String, String>) params);
    }

    /**
     * Each watcher stores its text, recomputes Finish and shows or hides its own hint. A hint
     * appears only once the input reaches full length (11, 4 or 6 characters, or a password of 6
     * to 16), so partial typing shows no error. A hint that is showing stays until the value
     * becomes valid.
     */
    private void setupTextWatchers() {
        mInputMobileNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final String value = s.toString();
                inputValues.put(mobileKey, value);
                updateSubmitButton(inputValues);

                if (isValidMobile(value)) {
                    // Nothing here disables the button again, which is why requestSmsCode checks
                    // the number once more before sending.
                    mGetIdentifyingCode.setEnabled(true);
                    mTvMobileErrorHint.setVisibility(View.GONE);
                } else {
                    // "13812345678" is valid. "12812345678" has 11 digits but a second digit of 2,
                    // so its hint shows. "1381234" is short and shows nothing.
                    if (!isValidMobile(value) && value.length() == 11) {
                        mTvMobileErrorHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        mInputPicIdentifyingCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                inputValues.put(captchaKey, s.toString());
                updateSubmitButton(inputValues);

                if (isValidCaptcha(s.toString())) {
                    mTvPicCodeErrorHint.setVisibility(View.GONE);
                } else {
                    if (!isValidCaptcha(s.toString()) && s.length() == 4) {
                        mTvPicCodeErrorHint.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        mInputIdentifyingCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                inputValues.put(validateCodeKey, s.toString());
                updateSubmitButton(inputValues);

                if (isValidSmsCode(s.toString())) {
                    mTvSmsCodeErrorHint.setVisibility(View.GONE);
                } else {
                    if (!isValidSmsCode(s.toString()) && s.toString().length() == 6) {

                        mTvSmsCodeErrorHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mEtPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                inputValues.put(passwordKey, s.toString());
                updateSubmitButton(inputValues);

                if (isValidPassword(s.toString())) {
                    mTvPasswordErrorHint.setVisibility(View.GONE);
                } else {
                    // "abc123" is valid. "123456" is all digits at length 6, so its hint shows.
                    // "abc" is too short and shows nothing.
                    if (!isValidPassword(s.toString()) && s.length() >= 6 && s.length() <= 16) {
                        mTvPasswordErrorHint.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    private boolean isValidMobile(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }

        // The number must be 11 digits, starting with 1 followed by a digit from 3 to 9.
        return mobileNumber.matches("^1[3456789]\\d{9}$");
    }

    private boolean isValidCaptcha(String captcha) {
        if (captcha == null) {
            return false;
        }

        return captcha.matches("^\\d{4}$");
    }

    private boolean isValidSmsCode(String code) {
        if (code == null) {
            return false;
        }

        return code.matches("^\\d{6}$");
    }

    private boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }

        // The password must be 6 to 16 letters or digits with at least one of each. "abcdef" and
        // "123456" both fail one of the negated patterns.
        return password.matches("^[A-Za-z0-9]{6,16}$") &&
                !password.matches("^[0-9]{6,16}$") &&
                !password.matches("^[A-Za-z]{6,16}$");
    }

    /**
     * Called on every edit of every field, so Finish turns on only while all four values pass
     * their checks.
     */
    private void updateSubmitButton(Map<String, String> values) {
        boolean isEnable = isValidMobile(values.get(mobileKey))
                && isValidCaptcha(values.get(captchaKey))
                && isValidSmsCode(values.get(validateCodeKey))
                && isValidPassword(values.get(passwordKey));

        mFinish.setEnabled(isEnable);
    }

    /**
     * MAIN mode delivers events on the main thread, so the view and dialog calls are allowed here.
     * Other messages match neither branch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage event) {
        if (EventMessage.matches(event, "isRegistered")) {
            this.showRegisteredDialog();
        } else if (EventMessage.matches(event, "register_success")) {
            this.mLlSuccessDialog.setVisibility(View.VISIBLE);
        }
    }
}
