/*
 * Runs the last registration step: it collects phone number, picture captcha, SMS code and
 * password, and submits them together with the parameters held by the host RegisterAct. On success
 * it immediately logs in with the same credentials. The picture captcha is fetched under a random
 * token, and that token goes with the SMS request so the typed captcha can be matched to the
 * image. A successful SMS send starts a 60-second button countdown driven by a Handler and a
 * Runnable that reposts itself. A successful login stores the user in AuthState and preferences,
 * posts two EventBus messages and finishes the host activity.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.AppUserInfo;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct;
import com.cn.bellatia.jpush.PushIdProvider;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.CustomerServiceLauncher;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class RegisterFourthFrag extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.last)
    Button last;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.private_clause)
    TextView privateClause;

    @Bind(R.id.input_varifycode_confirm)
    TextView inputVarifycodeConfirm;


    @Bind(R.id.input_phone_number)
    EditText inputPhoneNumber;
    @Bind(R.id.input_rightside_varifycode)
    EditText inputRightsideVarifycode;
    @Bind(R.id.input_sms_code)
    EditText inputSmsCode;

    @Bind(R.id.get_varify_code)
    Button getVarifyCode;
    @Bind(R.id.input_password_6_16)
    EditText inputPassword616;
    @Bind(R.id.pic_validate)
    SimpleDraweeView picValidate;
    @Bind(R.id.pic_validate_text)
    TextView picValidateText;
    /**
     * Token from the latest captcha image request, sent with the SMS request beside the typed
     * captcha text.
     */
    private String captchaToken;

    /**
     * Built on the thread that constructs the fragment, so the countdown's button updates run on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * Seconds left on the resend countdown; it is restored to 60 when the countdown reaches zero,
     * ready for the next send.
     */
    private int countdownSeconds = 60;



    /**
     * Each run decrements before displaying, so the first run shows 59 and the sixtieth shows 0.
     * At 0 the formatter switches to the get-code label, the counter resets and the button is
     * enabled again. Any run above 0 queues the next one a second later.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            getVarifyCode.setSelected(true);
            countdownSeconds--;
            if (countdownSeconds > 0) {
                getVarifyCode.setText(formatCountdownText(countdownSeconds));
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                getVarifyCode.setText(formatCountdownText(countdownSeconds));
                countdownSeconds = 60;
                getVarifyCode.setSelected(false);
                // Also drops any other queued copy of this runnable, so a second post cannot keep
                // the countdown going.
                handler.removeCallbacks(countdownRunnable);
                getVarifyCode.setEnabled(true);
            }

        }
    };


    @OnClick(R.id.contact_server)
    public void setContactServer() {
        CustomerServiceLauncher.openHomeService((AppCompatActivity) getActivity());
    }

    @Bind(R.id.contact_server)
    TextView contactServer;

    public static BaseFragment newInstance() {

        RegisterFourthFrag fragment = new RegisterFourthFrag();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The bind call below reads rootView, so the base class call has to come first.
        super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);

        // initViews dereferences the bound fields, so it must run after ButterKnife.bind.
        initViews();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registerfourth;
    }


    // Logs in with the credentials of the account that was just registered.
    private void register(HashMap params, final Activity host) {

        // params is the registration map filled in onClick, so the login uses exactly the phone
        // number and password that were just registered.
        Map<String, String> p = InvoiceApi.getInstance().createParams();
        p.put("username", (String) params.get("mobileNumber"));
        p.put("password", (String) params.get("password"));
        p.put("appRegistrationId", PushIdProvider.getPushId(host));
        InvoiceApi.login(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideLoading();
                // Loading is hidden before the branch, so it disappears whether or not the login
                // succeeds.
                if (ResponseUtils.isSuccess(response)) {
                    AuthState.user = InvoiceApi.parseObject(ResponseUtils.getData(response),
                            AppUserInfo.class);
                    AppPrefs sharedPreferenceHelper = new AppPrefs(
                            host);
                    sharedPreferenceHelper.saveUserInfo(AuthState.user);
                    showToast("登录成功");
                    // Both events are posted before finish(), so subscribers hear of the new login
                    // while the host activity is still alive.
                    EventBus.getDefault().post(
                            new EventMessage("register_success", null));
                    EventBus.getDefault().post(
                            new EventMessage(AppConfig.loginStateChangeAction,
                                    null));
                    host.finish();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                showToast("网络错误");
                hideLoading();
            }
        }, (HashMap) p);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the fragment to be hosted by RegisterAct; every branch except the
        // click on the picture captcha uses it.
        final RegisterAct activity = ((RegisterAct) getActivity());

        switch (v.getId()) {
            case R.id.last:
                activity.priview();
                break;
            case R.id.next:
                // checkRegisterInput shows its own toast on failure, so nothing more is needed
                // when it returns false.
                if (checkRegisterInput()) {
                    showLoading();
                    // This page's fields are put into the map returned by the host, beside the
                    // values gathered on earlier steps.
                    final HashMap<String, String> params = ((RegisterAct) getActivity())
                            .getRegisterParams();
                    params.put("mobileNumber", inputPhoneNumber.getText().toString().trim());
                    params.put("smsMessageCode", inputSmsCode.getText().toString());
                    params.put("password", inputPassword616.getText().toString());
                    params.put("appRegistrationId", PushIdProvider.getPushId(getActivity()));
                    InvoiceApi.submitRegister(
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // The server message is shown on both outcomes; on success
                                    // loading stays visible because register() hides it when the
                                    // login finishes.
                                    showToast(ResponseUtils.getMessage(response));
                                    if (ResponseUtils.isSuccess(response)) {
                                        register(params, activity);
                                    } else {
                                        hideLoading();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ToastUtil.show(error.getMessage());
                                    hideLoading();
                                    showToast("网络错误");
                                }
                            }, params);
                }
                break;
            case R.id.get_varify_code:
                // Returning here skips the loading indicator, because checkCaptchaInput has
                // already shown the reason.
                if (!checkCaptchaInput()) {
                    return;
                }

                showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobileNumber", inputPhoneNumber.getText().toString());
                // The token pairs the typed captcha with the image that was fetched under the same
                // token.
                params.put("captchaToken", captchaToken);
                params.put("captcha", inputRightsideVarifycode.getText().toString());
                if (isValidPhone(inputPhoneNumber.getText().toString()) &&
                        !picValidateText.getText().toString().isEmpty()) {
                    InvoiceApi.sendSmsCode(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            hideLoading();
                            showToast(ResponseUtils.getMessage(response));
                            if (ResponseUtils.isSuccess(response)) {
                                // The first tick runs at once and shows 59; the button stays
                                // disabled until the countdown runnable reaches zero.
                                handler.post(countdownRunnable);
                                getVarifyCode.setEnabled(false);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.show(error.getMessage());
                            hideLoading();
                            showToast("网络错误");
                        }
                    }, params);
                }
                break;
            case R.id.pic_validate:
                loadCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * Picks a random int in [0, 1000000000) and appends "111"; for example, 42 becomes "42111".
     * The value is stored before it is returned, so each new image replaces the token the SMS
     * request will send.
     */
    private String generateCaptchaToken() {
        Random random = new Random();
        int rd = (int) random.nextInt(1000000000);
        captchaToken = rd + "111";
        return captchaToken;
    }

    private void initViews() {
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        getVarifyCode.setOnClickListener(this);

        picValidate.setOnClickListener(this);

        // A fresh captcha is requested every time the view is created.
        loadCaptcha();

        // StringUtils builds the clause text from the two protocol strings; the contact text is
        // built with an empty first part.
        privateClause.setText(StringUtils.buildProtocolText(getString(R.string.common_detail_protocal), getString(R.string.common_private_protocal)));

        contactServer.setText(StringUtils.buildServiceText("", getString(R.string.common_service)));

    }


    private boolean checkRegisterInput() {

        // Checks run in order and stop at the first failure; each one shows its own toast, and
        // isValidPhone shows its toast itself.
        if (!isValidPhone(inputPhoneNumber.getText().toString())) {
            return false;
        }
        if (inputRightsideVarifycode.getText().toString().isEmpty()) {
            showToast(getString(R.string.hint_capcha));
            return false;
        }
        if (inputSmsCode.getText().toString().isEmpty()) {
            showToast(getString(R.string.hint_sms_capcha));
            return false;
        }
        // Requires 6 to 16 letters, digits or underscores with nothing else: "abc12" fails at five
        // characters, while "abc_123" passes.
        if (!inputPassword616.getText().toString().matches("\\w{6,16}")) {
            showToast(getString(R.string.hint_register_passkey));
            return false;
        }
        return true;
    }

    /**
     * Applies the same first two checks as checkRegisterInput, which is all the SMS request needs.
     */
    private boolean checkCaptchaInput() {
        if (!isValidPhone(inputPhoneNumber.getText().toString())) {
            return false;
        }

        if (inputRightsideVarifycode.getText().toString().isEmpty()) {
            showToast(getString(R.string.hint_capcha));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown from reposting once the fragment is destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why loadCaptcha's callback checks its views for null.
        ButterKnife.unbind(this);
    }

    private void loadCaptcha() {
        InvoiceApi.getCaptchaImage(new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // The image can arrive after unbinding has cleared the field, so the view is
                // looked up again from rootView instead of being dereferenced as null.
                if (picValidate == null) {
                    picValidate = (SimpleDraweeView) rootView.findViewById(R.id.pic_validate);
                }
                picValidate.setImageBitmap(response);

                if (picValidateText == null) {
                    picValidateText = (TextView) rootView.findViewById(R.id.pic_validate_text);
                }
                // The text view is hidden, not cleared, so its text still passes the non-empty
                // check made before sending an SMS.
                picValidateText.setVisibility(View.INVISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                showToast("网络错误");
            }
        }, generateCaptchaToken());
    }

    private boolean isValidPhone(String text) {
        // Whole-string match on 11 digits: a 1, then one of 3 to 9, then nine more. For example,
        // "13912345678" passes, but "12912345678" fails on the second digit.
        String regex = "(1[3456789])\\d{9}";
        boolean onoff = text.matches(regex);
        if (!onoff) {
            showToast(getString(R.string.hint_phone_false));
        }

        return onoff;
    }

    /**
     * Values above 0 give the number followed by the resend suffix. Values below 1 give the
     * get-code label instead, which is what the last countdown tick shows.
     */
    private String formatCountdownText(int mTime) {
        String text;


        text = mTime + "秒后重发";

        if (mTime < 1) {
            text = getString(R.string.get_capchas);
        }
        return text;
    }

    @OnClick(R.id.private_clause)
    public void privateClause(View view) {
        IntentLauncher.openPrivateProtocol(getActivity());
    }
}
