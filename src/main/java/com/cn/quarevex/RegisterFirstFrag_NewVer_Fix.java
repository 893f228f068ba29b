/*
 * Runs the first registration step: it shows the account and identifying code held by the host
 * activity and collects an invitation code and a password. Each field is saved through the
 * presenter when it loses focus, and the invitation code is also saved when it reaches six
 * characters. Results arrive as EventBus events handled by refresh on the main thread, which shows
 * field errors in TextViews found by tag, tracks whether the invitation code is valid and locks or
 * unlocks the inputs by status. State is shared between the listeners and refresh:
 * invitationCodeValid, submitPending, registerStatus and errorMessage. onCreateView binds the
 * views, registers for events and fills them, onViewCreated then attaches the listeners, and
 * onDestroyView undoes the binding and the registration.
 */
package com.cn.quarevex;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.jalnenex.RegisterInfoBean;
import com.cn.jalnenex.SaveRegisterInfoBean;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct_NewVer;
import com.cn.bellatia.listener.SimpleTextWatcher;

import app.common.CustomerServiceLauncher;
import app.event.EventMessage;
import app.event.ListUtils;
import app.presenter.RegisterApi;
import app.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFirstFrag_NewVer_Fix extends BaseFragment {

    @Bind(R.id.mNext)
    Button mNext;
    @Bind(R.id.inputVarifycode)
    EditText inputVarifycode;
    @Bind(R.id.input_password)
    EditText inputPassword;
    @Bind(R.id.llVarifyContainer)
    LinearLayout llVarifyContainer;
    @Bind(R.id.seePassword)
    ImageButton mSeePassword;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.mobileNumber)
    TextView mMobileNumber;
    @Bind(R.id.identifyingCode)
    TextView mIdentifyingCode;

    /**
     * Host activity, cast in initPresenter; its registerInfo supplies account, code, id and
     * status, and its next() advances the flow.
     */
    private RegisterAct_NewVer registerActivity;
    /**
     * Set only by the singleErrorField event; it stays null until that event arrives and is shown
     * on a rejected submit or on invitationCodeWrong.
     */
    private String errorMessage; // 错误信息
    /**
     * True from a submit click until the next invitationCodeRight or invitationCodeWrong event, or
     * until the submit is rejected locally; only while it is true does invitationCodeRight advance
     * the host.
     */
    private boolean submitPending = false;
    /**
     * Last value from the registerStatus event; it keeps its default of 0 until that event
     * arrives.
     */
    private int registerStatus;
    /**
     * Id of the stored registration record, sent with every save; 0 means no record, and in that
     * case showRegisterInfo restores nothing.
     */
    private int registerId;
    RegisterApi presenter;
    /**
     * Gate for submitting: set true by invitationCodeRight or by loading an existing record, and
     * false by an invitation-code error.
     */
    private boolean invitationCodeValid;

    @Override
    protected int getLayoutId() {
        return R.layout.register_first;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds against rootView after the base class has built it; initPresenter writes into the
        // bound views, so binding has to come first.
        ButterKnife.bind(this, rootView);

        // Paired with the unregister in onDestroyView, so refresh only receives events while the
        // bound views exist.
        EventBus.getDefault().register(this);

        initPresenter();
        return rootView;
    }

    private void initPresenter() {
        // The host must be a RegisterAct_NewVer, otherwise this cast throws a ClassCastException.
        registerActivity = (RegisterAct_NewVer) getActivity();
        presenter = new RegisterPresenter((BaseAct) getActivity(), invoiceApi);
        showRegisterInfo();
    }

    private void showRegisterInfo() {
        mMobileNumber.setText(registerActivity.registerInfo.getAccount());
        mIdentifyingCode.setText(registerActivity.registerInfo.getIdentifyingCode());
        registerId = registerActivity.registerInfo.getId();
        // Status 2 in the stored record replaces the host's title text.
        if (registerActivity.registerInfo.getStatus() == 2) {
            registerActivity.mTitle.setText("商户认证");
        }

        // For an existing record, mNext is enabled only when registerStatus is 1, 3 or 4, and the
        // stored invitation code is trusted without a new check.
        if (registerId != 0) {
            if (registerStatus == 1 || registerStatus == 3 || registerStatus == 4) {
                mNext.setEnabled(true);
            } else {
                mNext.setEnabled(false);
            }
            // No save fires here, because the text watchers are only attached in onViewCreated,
            // which runs after onCreateView.
            inputVarifycode.setText(registerActivity.registerInfo.getInvitationCode());
            invitationCodeValid = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 点击scrollView的空白处, 隐藏键盘
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让 scrollView 可以获取焦点
                mScrollView.setFocusable(true);
                mScrollView.setFocusableInTouchMode(true);
                //获取焦点
                mScrollView.requestFocus();
                //点击空白处隐藏键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });

        inputVarifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Saves only when focus is lost, and not after the host activity the presenter was
                // built with is destroyed.
                if (hasFocus || registerActivity.isDestroyed()) {
                    return;
                }
                String invitationCode = inputVarifycode.getText().toString().trim();
                presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "invitationCode", invitationCode));
            }
        });

        inputVarifycode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the invitation-code error TextView, which is looked up by the
                // same tag refresh uses to show it.
                rootView.findViewWithTag("invitationCode").setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is measured before trimming, while the saved value is trimmed. For
                // example, typing the sixth character saves once, and typing a seventh does not.
                if (s.toString().length() == 6 && !registerActivity.isDestroyed()) {
                    String invitationCode = inputVarifycode.getText().toString().trim();
                    presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "invitationCode", invitationCode));
                }
            }
        });

        inputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus || registerActivity.isDestroyed()) {
                    return;
                }
                String password = inputPassword.getText().toString().trim();
                presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "password", password));
            }
        });

        inputPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 去除字符串中的空格
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    inputPassword.setText(str1);
                    inputPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables mNext only for 6 to 16 characters: 5 disables it, 16 enables it and 17
                // disables it. This runs on every edit, so it overrides what the status and
                // invitation events set.
                int length = s.toString().length();
                if (length >= 6 && length <= 16) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and stops event delivery, so refresh cannot reach the views of a
        // destroyed layout.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.cs_image, R.id.seePassword, R.id.mNext})
    public void onClick(View view) {
        // Clicks arrive through the binder's listeners and are dispatched by view id; an id with
        // no matching case does nothing.
        switch (view.getId()) {
            case R.id.cs_image:
                CustomerServiceLauncher.openHomeService((AppCompatActivity) getActivity());
                break;
            case R.id.seePassword:
                // Toggles the input type between 144 and 129 and swaps the eye icon to match; any
                // other current type switches to 144.
                if (inputPassword.getInputType() == 144) {
                    inputPassword.setInputType(129);
                    mSeePassword.setImageResource(R.mipmap.reg_eyeclose);
                } else {
                    inputPassword.setInputType(144);
                    mSeePassword.setImageResource(R.mipmap.reg_eyeopen);
                }
                break;
            case R.id.finish:
                // Marks a submit as waiting for the invitation-code result; the actual step
                // forward happens in refresh when invitationCodeRight arrives.
                submitPending = true;
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
                }

                if (!invitationCodeValid) {     //存在明显错误时显示出来，不跳转
                    // Clearing submitPending stops a later invitationCodeRight from advancing on
                    // this rejected click.
                    showMessage(errorMessage);
                    submitPending = false;
                    return;
                }
                // Adds the mobile number and password to the map the host returns; no request is
                // sent with it here.
                HashMap<String, String> params = registerActivity.getRegisterParams();
                params.put("mobileNumber", registerActivity.registerInfo.getAccount());
                params.put("password", inputPassword.getText().toString().trim());
                String invitationCode = inputVarifycode.getText().toString().trim();
                // refresh completes the pending submit on invitationCodeRight and cancels it on
                // invitationCodeWrong.
                presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "invitationCode", invitationCode));
                break;
        }
    }

    private boolean isInputFilled() {
        // Both fields must hold non-blank text after trimming; length limits are not checked here.
        boolean inputVarifycodeEmpty = inputVarifycode.getText().toString().trim().isEmpty();
        boolean inputPasswordEmpty = inputPassword.getText().toString().trim().isEmpty();
        return !inputVarifycodeEmpty && !inputPasswordEmpty;
    }

    /**
     * 处理注册流程中的校验结果和状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        // Each branch matches one event name, and events with any other name are ignored.
        if (EventMessage.matches(ev, "showErrorField")) {
            // Each field error is shown in the TextView whose tag equals its field name; errors
            // without such a view are skipped, and a null or empty list does nothing.
            ArrayList<RegisterInfoBean.DataFieldsBean> dataFields = (ArrayList) ev.getData();
            if (ListUtils.isEmpty(dataFields)) {
                return;
            }
            for (RegisterInfoBean.DataFieldsBean entity : dataFields) {
                String field = entity.getField();
                String message = entity.getMessage();
                TextView viewWithTag = (TextView) rootView.findViewWithTag(field);
                if (viewWithTag != null) {
                    viewWithTag.setText(message);
                    viewWithTag.setVisibility(View.VISIBLE);
                }
            }
        } else if (EventMessage.matches(ev, "singleErrorField")) {
            // The message is always stored, but it marks the code invalid and is shown with a
            // leading "*" only when it contains the invitation-code wording.
            errorMessage = (String) ev.getData();
            if (errorMessage.contains("邀请码")) {//邀请码错误，显示错误信息
                invitationCodeValid = false;
                ((TextView) rootView.findViewWithTag("invitationCode")).setText("*" + errorMessage);

                rootView.findViewWithTag("invitationCode").setVisibility(View.VISIBLE);
            }
        } else if (EventMessage.matches(ev, "invitationCodeRight")) {
            invitationCodeValid = true;
            // Since invitationCodeValid was just set, mNext is enabled whenever both fields are
            // filled.
            if (invitationCodeValid && isInputFilled()) {
                mNext.setEnabled(true);
            }
            if (invitationCodeValid && isInputFilled() && submitPending) {
                registerActivity.next();
                // On the first advance only, the host's flag lets the registerId and
                // registerStatus events be posted once.
                if (registerActivity.isFirstDispatchSecond) {
                    registerActivity.isFirstDispatchSecond = false;
                    EventBus.getDefault().post(new EventMessage("registerId", registerActivity.registerInfo));
                    EventBus.getDefault().post(new EventMessage("registerStatus", registerActivity.registerInfo.getStatus()));
                }
            }
            // Cleared whether or not the step advanced, so a later check cannot advance by itself.
            submitPending = false;
        } else if (EventMessage.matches(ev, "invitationCodeWrong")) {
            invitationCodeValid = false;
            mNext.setEnabled(false);
            submitPending = false;
            ((TextView) rootView.findViewWithTag("invitationCode")).setText(errorMessage);
            rootView.findViewWithTag("invitationCode").setVisibility(View.VISIBLE);
        } else if (EventMessage.matches(ev, "registerStatus")) {
            // The event data must be a non-null Integer, otherwise this cast or unboxing throws.
            registerStatus = (Integer) ev.getData();

            // Statuses 0, 2 and 5 unlock the inputs and 1, 3 and 4 lock them; any other value
            // leaves the inputs unchanged.
            switch (registerStatus) {
                case 0:
                    enableInputs();
                    break;
                case 1:
                    disableInputs();
                    break;
                case 2:
                    enableInputs();
                    break;

                case 3:
                    disableInputs();
                    break;
                case 4:
                    disableInputs();
                    break;
                case 5:
                    enableInputs();
                    break;
            }
        }
    }

    /**
     * Leaves mNext alone; its state comes from the password watcher and the invitation events.
     */
    private void enableInputs() {
        inputPassword.setEnabled(true);
        inputVarifycode.setEnabled(true);
    }

    /**
     * Locks both input fields but enables mNext, so a locked record can still move on.
     */
    private void disableInputs() {
        inputPassword.setEnabled(false);
        inputVarifycode.setEnabled(false);
        inputPassword.setEnabled(false);
        mNext.setEnabled(true);
    }
}
