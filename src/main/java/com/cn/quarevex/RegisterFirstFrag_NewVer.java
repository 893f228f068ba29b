/*
 * Runs the first registration screen in two stages. In the first stage the user enters a mobile
 * number, requests an SMS code and presses Next, and checkRegisterStatus is called. A nonzero
 * registerId in the reply reveals the hidden invitation-code and password container and locks the
 * first two fields. In the second stage, Next stores the number and password in the activity's
 * parameters and saves the invitation code. The fragment then waits for an "invitationCodeRight"
 * EventBus message before calling registerActivity.next(). The flags smsSent, invitationCodeValid,
 * nextPending and registerStatus are written by refresh from EventBus messages and read by the
 * text watchers and onClick.
 */
package com.cn.quarevex;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.cn.bellatia.widget.LineTextView;

import app.common.CustomerServiceLauncher;
import app.callback.RegisterInfoCallback;
import app.event.EventMessage;
import app.event.ListUtils;
import app.presenter.RegisterApi;
import app.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFirstFrag_NewVer extends BaseFragment {
	@Bind(R.id.tv_account)
	LineTextView mTvAccount;

	@Bind(R.id.get_identifying_code)
	Button mGetIdentifyingCode;
	@Bind(R.id.tv_identifying_code)
	LineTextView mTvIdentifyingCode;
	@Bind(R.id.tv_varifycode)
	LineTextView mTvVarifycode;
	@Bind(R.id.tv_set_password)
	LineTextView mTvSetPassword;

	@Bind(R.id.set_next)
	Button mNext;

	@Bind(R.id.input_mobile_number)
	EditText inputMobileNumber;
	@Bind(R.id.input_identifying_code)
	EditText inputIdentifyingCode;
	@Bind(R.id.input_varifycode)
	EditText inputVarifycode;
	@Bind(R.id.input_password)
	EditText inputPassword;

	@Bind(R.id.ll_varify_container)
	LinearLayout llVarifyContainer;

	@Bind(R.id.contact_server)
	TextView mContactServer;

	@Bind(R.id.see_password)
	ImageButton mSeePassword;

	@Bind(R.id.scrollView)
	ScrollView mScrollView;

	/**
	 * Set only by the "smsSuccess" event; until then the code field's watcher leaves mNext
	 * untouched.
	 */
	private boolean smsSent = false;
	/**
	 * Marks that Next was pressed in the second stage. Every outcome clears it (an invalid code, a
	 * right event, a wrong event), so only an "invitationCodeRight" that answers a press advances
	 * the screen.
	 */
	private boolean nextPending = false;
	/**
	 * Starts false, so a second-stage Next shows invitationCodeError until an
	 * "invitationCodeRight" event arrives.
	 */
	private boolean invitationCodeValid;
	/**
	 * Message from the last "singleErrorField" event; it is also reused as the label text on
	 * "invitationCodeWrong".
	 */
	private String invitationCodeError;
	private RegisterAct_NewVer registerActivity;
	/**
	 * Stays 0 until checkRegisterStatus returns a nonzero id; it is sent with every
	 * SaveRegisterInfoBean.
	 */
	private int registerId;
	/**
	 * Last value from a "registerStatus" event; when the second stage opens, values 1, 3 and 4
	 * start with Next enabled.
	 */
	private int registerStatus;
	RegisterApi presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register_first;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Binding has to follow the super call because ButterKnife searches rootView. Registering
		// with EventBus here pairs with the unregister in onDestroyView.
		super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, rootView);
		EventBus.getDefault().register(this);
		initPresenter();
		return rootView;
	}

	private void initPresenter() {
		// Hiding the container is what makes the first Next press take the status-check branch.
		// The cast means the host activity must be a RegisterAct_NewVer, or a ClassCastException
		// is thrown.
		llVarifyContainer.setVisibility(View.GONE);
		registerActivity = (RegisterAct_NewVer) getActivity();
		presenter = new RegisterPresenter((BaseAct) getActivity(), invoiceApi);
	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		// Moving focus onto the scroll view takes it away from any EditText, which fires the
		// save-on-blur listeners below. The handler also hides the keyboard. Returning false lets
		// the scroll view still handle the touch.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mScrollView.setFocusable(true);
				mScrollView.setFocusableInTouchMode(true);
				mScrollView.requestFocus();
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()){
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				return false;
			}
		});
		inputMobileNumber.addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Removes spaces from the number. For example, "138 0013" splits into "138" and
				// "0013" and becomes "1380013". The setText call re-enters this watcher, but the
				// new text has no spaces, so the recursion stops there.
				if (s.toString().contains(" ")) {
					String str = s.toString();
					String[] leftStr = str.split(" ");
					String resultStr = "";
					for (int i = 0; i < leftStr.length; i++) {
						resultStr += leftStr[i];
					}
					inputMobileNumber.setText(resultStr);
					inputMobileNumber.setSelection(start);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				String phoneStr = s.toString();
				// Only an 11-character number matching isValidPhone enables the SMS button. This
				// watcher never disables it, and an invalid 11-character number only shows a
				// toast.
				if (phoneStr.length() == 11 && isValidPhone(s.toString())){
					mGetIdentifyingCode.setEnabled(true);
				}else if(phoneStr.length() == 11 && !isValidPhone(phoneStr)) {
					showToast("请输入正确的手机号");
				}
			}
		});
		inputIdentifyingCode.addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Once an SMS has been sent, exactly 6 characters enable Next and any other length
				// disables it.
				if (smsSent) {
					if (s.toString().length()==6){
						mNext.setEnabled(true);
					}else {
						mNext.setEnabled(false);
					}
				}
			}
		});
		inputVarifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field loses focus, the invitation code is saved under the key
				// "invitationCode" with the current registerId. The isDestroyed check skips the
				// call once the host activity has been destroyed.
				if(!hasFocus){
					if (!registerActivity.isDestroyed()) {
						String trim = inputVarifycode.getText().toString().trim();
						presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "invitationCode",trim));
					}
				}
			}
		});
		inputVarifycode.addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit hides the invitation-code error label, which is found by its view tag.
				rootView.findViewWithTag("invitationCode").setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// At exactly 6 characters the code is saved straight away, without waiting for the
				// field to lose focus.
				if (s.toString().length()==6 && !registerActivity.isDestroyed()) {
					String trim = inputVarifycode.getText().toString().trim();
					presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "invitationCode",trim));
				}
			}
		});
		inputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same save-on-blur pattern as the invitation code, under the key "password".
				if(!hasFocus){
					if (!registerActivity.isDestroyed()) {
						String trim = inputPassword.getText().toString().trim();
						presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "password",trim));
					}
				}
			}
		});
		inputPassword.addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(" ")) {
					String str = s.toString();
					String[] leftStr = str.split(" ");
					String resultStr = "";
					for (int i = 0; i < leftStr.length; i++) {
						resultStr += leftStr[i];
					}
					inputPassword.setText(resultStr);
					inputPassword.setSelection(start);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Lengths from 6 to 16 inclusive enable Next. For example, 5 disables it, 16
				// enables it and 17 disables it. This watcher and the code watcher both drive
				// mNext, so whichever ran last wins.
				int size = s.toString().length();
				if (size>=6 && size<=16) {
					mNext.setEnabled(true);
				}else{
					mNext.setEnabled(false);
				}
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Unregistering here stops refresh from receiving events once the views have been
		// released.
		EventBus.getDefault().unregister(this);
	}

	@OnClick({R.id.get_identifying_code, R.id.contact_server, R.id.see_password, R.id.set_next})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.get_identifying_code:
				String account = inputMobileNumber.getText().toString();
				// The emptiness test uses the untrimmed text, while parsing uses the trimmed text.
				if (!account.isEmpty()) {
					presenter.requestVerifyCode(Long.parseLong(inputMobileNumber.getText().toString().trim()), mGetIdentifyingCode);
				}

				break;
			case R.id.contact_server:
				CustomerServiceLauncher.openHomeService((AppCompatActivity) getActivity());
				break;
			case R.id.see_password:
				// Flips between the two input-type values and swaps the icon to match. Any input
				// type other than the first value switches to it.
				if (inputPassword.getInputType() == 144) {
					inputPassword.setInputType(129);
					mSeePassword.setImageResource(R.drawable.btn_login_back_pwd);
				} else {
					inputPassword.setInputType(144);
					mSeePassword.setImageResource(R.drawable.btn_login_watch);
				}
				break;
			case R.id.set_next:
				// A hidden container means the first stage, which checks the number and SMS code.
				// A visible container means the second stage.
				if (llVarifyContainer.getVisibility() == View.GONE) {
					String mobileNumber = inputMobileNumber.getText().toString().trim();
					String validateCode = inputIdentifyingCode.getText().toString().trim();
					if (TextUtils.isEmpty(mobileNumber) || TextUtils.isEmpty(validateCode)) {
						showToast("手机号或验证码不能为空");
						return;
					}
					presenter.checkRegisterStatus(Long.parseLong(mobileNumber), Integer.parseInt(validateCode), new RegisterInfoCallback() {
						@Override
						public void onRegisterInfo(RegisterInfoBean entity) {
							entity.getDataFields();
							registerId = entity.getId();
							entity.getMessageErrorInfo();
							// Status 2 only changes the host activity's title; the remaining steps
							// depend on registerId alone.
							if (entity.getStatus() == 2){
								registerActivity.mTitle.setText("商户认证");
							}
							// A nonzero id moves to the second stage: the entity is broadcast as
							// "registerId", the first two fields are locked, and Next is enabled
							// only if registerStatus is already 1, 3 or 4. The invitation code
							// prefilled from the entity fires the text watcher, which hides the
							// error label and saves the code at once if it has 6 characters.
							if (registerId != 0) {//success, let user set password
								EventBus.getDefault().post(new EventMessage("registerId", entity));
								llVarifyContainer.setVisibility(View.VISIBLE);
								inputMobileNumber.setEnabled(false);
								inputMobileNumber.setTextColor(getResources().getColor(R.color.common_account_num));
								inputIdentifyingCode.setEnabled(false);
								inputIdentifyingCode.setTextColor(getResources().getColor(R.color.common_account_num));
								if (registerStatus == 1 || registerStatus == 3 || registerStatus == 4) {
									mNext.setEnabled(true);
								} else {
									mNext.setEnabled(false);
								}

								inputVarifycode.setText(entity.getInvitationCode());
							}
						}
					});
				} else {
					// nextPending is set before the validity check so that a later
					// "invitationCodeRight" can finish the step. If the code is not known to be
					// valid, the stored error is shown and the flag is cleared. Otherwise the
					// number and password are written into the map from getRegisterParams, and the
					// invitation code is saved; advancing happens in refresh.
					nextPending = true;
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
					}
					if (!invitationCodeValid) {
						showToast(invitationCodeError);
						nextPending = false;
						return;
					}
					HashMap<String, String> map = registerActivity.getRegisterParams();
					map.put("mobileNumber", inputMobileNumber.getText().toString().trim());
					map.put("password", inputPassword.getText().toString().trim());
					String invitationCode = inputVarifycode.getText().toString().trim();
					presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "invitationCode",invitationCode));//save varify code before next step
				}
				break;
		}
	}

	/**
	 * True only when all four fields are non-blank after trimming. A locked password field
	 * counts as filled.
	 */
	private boolean allFieldsFilled() {
		boolean mobileNumber = inputMobileNumber.getText().toString().trim().isEmpty();
		boolean invitationCode = inputVarifycode.getText().toString().trim().isEmpty();
		boolean validateCode = inputIdentifyingCode.getText().toString().trim().isEmpty();
		boolean password = inputPassword.getText().toString().trim().isEmpty();
		// For example, under statuses 1, 3 and 4 the password field is disabled, so an empty
		// password still passes.
		return !validateCode && !mobileNumber && !invitationCode && (!password || !inputPassword.isEnabled());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refresh(EventMessage ev) {
		if (EventMessage.matches(ev, "showErrorField")) {
			ArrayList<RegisterInfoBean.DataFieldsBean> data = (ArrayList<RegisterInfoBean.DataFieldsBean>) ev.getData();
			if (ListUtils.isEmpty(data)) {
				return;
			}
			for (RegisterInfoBean.DataFieldsBean entity : data) {
				String field = entity.getField();
				String message = entity.getMessage();
				// Each error's field name is used as a view tag, so a message appears only where a
				// view carries that tag; tags with no matching view are skipped.
				TextView tag = (TextView) rootView.findViewWithTag(field);
				if(tag != null) {
					tag.setText(message);
					tag.setVisibility(View.VISIBLE);
				}

			}
			return;
		}
		if (EventMessage.matches(ev, "smsSuccess")) {
			smsSent = true;
		}
		if (EventMessage.matches(ev, "singleErrorField")) {
			invitationCodeError = (String) ev.getData();
			// Only messages containing the invitation-code keyword mark the code invalid and show
			// it with a "*" prefix. Other messages are stored but change no flag.
			if (invitationCodeError.contains("邀请码")){
				invitationCodeValid = false;
				((TextView)rootView.findViewWithTag("invitationCode")).setText("*"+invitationCodeError);
				rootView.findViewWithTag("invitationCode").setVisibility(View.VISIBLE);
			}
			return;
		}
		if (EventMessage.matches(ev, "invitationCodeRight")) {
			invitationCodeValid = true;
			// f is always true, so the test reduces to allFieldsFilled. The screen advances only
			// when a press is pending. nextPending is then cleared, so a later right event with no
			// new press does nothing.
			boolean f = true;
			if (f && allFieldsFilled())
				mNext.setEnabled(true);
			if (invitationCodeValid && allFieldsFilled() && nextPending) {
				registerActivity.next();
			}
			nextPending = false;
		}
		if (EventMessage.matches(ev, "invitationCodeWrong")) {
			invitationCodeValid = false;
			mNext.setEnabled(false);
			nextPending = false;
			((TextView)rootView.findViewWithTag("invitationCode")).setText(invitationCodeError);
			rootView.findViewWithTag("invitationCode").setVisibility(View.VISIBLE);
		}
		if (EventMessage.matches(ev, "registerStatus")) {
			// The cast unboxes the event data. Statuses 1, 3 and 4 lock the password and
			// invitation fields; 0, 2 and 5 unlock them; any other value only updates
			// registerStatus.
			int status = (int) ev.getData();
			registerStatus = status;
			switch (status) {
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

	private void enableInputs() {
		inputPassword.setEnabled(true);
		inputVarifycode.setEnabled(true);
	}

	private void disableInputs() {
		inputPassword.setEnabled(false);
		inputVarifycode.setEnabled(false);
		inputPassword.setEnabled(false);
		// Next is enabled even though the password may be empty, matching allFieldsFilled's rule
		// that a disabled password field counts as filled.
		mNext.setEnabled(true);
	}

	private boolean isValidPhone(String mobiles) {
		// Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9. For
		// example, "13800138000" matches, while "12800138000" fails on its second digit. The
		// pattern is compiled again on each call.
		String telRegex = "^(1[3456789])\\d{9}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher matcher = p.matcher(mobiles);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
}
