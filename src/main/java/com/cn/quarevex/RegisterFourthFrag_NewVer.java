/*
 * Runs one registration step, which collects a contact name, a phone number, a picked region and a
 * street address. Each value is saved through the presenter when its field loses focus, and the
 * submit button is enabled only while all four are non-blank. EventBus messages drive the rest:
 * "thirdFragId" loads saved data and the registration id, "location" delivers a picked region,
 * "showErrorField" and status-2 data reveal error text views found by tag, "registerStatus" locks
 * or unlocks the inputs, and "addressChanged" finishes a submit held back until a changed address
 * is saved. The view tagged "address" is the address error marker, and while it is visible submit
 * is refused.
 */
package com.cn.quarevex;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.UrlPagerAdapter;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.jalnenex.SaveRegisterInfoBean;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.LocationThreeStepAct;
import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct_NewVer;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.cn.bellatia.widget.CursorImage;
import com.cn.bellatia.widget.LineTextView;

import app.common.IntentLauncher;
import app.event.EventMessage;
import app.event.KeyboardHeightObserver;
import app.event.ListUtils;
import app.presenter.RegisterApi;
import app.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFourthFrag_NewVer extends BaseFragment {
    @Bind(R.id.ltv_contact)
    LineTextView mLtvContact;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.input_location_detail)
    EditText mInputLocationDetail;
    @Bind(R.id.submit)
    Button mSubmit;
    @Bind(R.id.ltv_mobile_number)
    LineTextView mLtvMobileNumber;
    @Bind(R.id.ltv_location)
    LineTextView mLtvLocation;
    @Bind(R.id.ltv_location_detail)
    LineTextView mLtvLocationDetail;
    @Bind(R.id.input_mobile_number)
    EditText mInputMobileNumber;
    @Bind(R.id.input_et_contact)
    EditText mInputEtContact;
    @Bind(R.id.ci_cursor)
    CursorImage mCiCursor;

    /**
     * Built in initPresenter. Every field save and the final submit go through it.
     */
    RegisterApi presenter;
    @Bind(R.id.rl_container)
    RelativeLayout mRlContainer;

    /**
     * The host activity, cast on creation. It is used to skip saves during teardown and to reach
     * its pager after a successful submit.
     */
    private RegisterAct_NewVer activity;

    /**
     * Decimal string of the picked area id, set from "thirdFragId" or "location". It is null after
     * onDestroyView until one of those arrives again.
     */
    private String areaId;
    /**
     * Zero until "thirdFragId" arrives. It is sent with every save and submit.
     */
    private int registerId;
    /**
     * The address as loaded. Submit compares the trimmed input against it to decide whether the
     * address must be saved first.
     */
    private String originalAddress;
    private String originalAreaId;

    /**
     * Limits the cursor image switch in the status-2 loop to the first tagged view found. It is
     * never set back to true.
     */
    private boolean firstErrorPending = true;
    /**
     * Set on the first focus of the address detail field and never cleared. From then on, every
     * keyboard hide drops that field's focus.
     */
    private boolean locationDetailFocused = false;
    private LocationThreeStepAct.Location selectedLocation;

    /**
     * True only after "addressChanged" arrives. It is reset on resume and on any edit of the
     * address detail, so an edited address is saved again before submit.
     */
    private boolean addressResolved;

    /**
     * Set when submit has to wait for an address save. The "addressChanged" handler consumes it
     * and resets it.
     */
    private boolean submitPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_fourth_new_ver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding reads rootView, so it has to follow the base call.
        ButterKnife.bind(this, rootView);
        // EventBus throws when the same subscriber registers twice, so a repeated onCreateView is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenter();
        return rootView;
    }

    private void initPresenter() {
        activity = (RegisterAct_NewVer) getActivity();
        presenter = new RegisterPresenter((BaseAct) getActivity(), InvoiceApi);
    }

    @Override
    public void onResume() {
        super.onResume();
        addressResolved = false;
        // Resume can only enable submit, never disable it. It requires a filled form and a hidden
        // address error marker.
        if (isFormFilled() && rootView.findViewWithTag("address").getVisibility() == View.GONE) {
            mSubmit.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the keyboard hides, the detail field loses focus and becomes unfocusable, which
        // also triggers its save-on-blur. The click listener near the end makes the field
        // focusable again.
        KeyboardHeightObserver softKeyboardStateHelper = new KeyboardHeightObserver(mRlContainer);
        softKeyboardStateHelper.addListener(new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onShown(int keyboardHeightInPx) {
            }

            @Override
            public void onHidden() {
                if (locationDetailFocused) {
                    mInputLocationDetail.clearFocus();
                    mInputLocationDetail.setFocusable(false);
                }
            }
        });
        // A touch on the background moves focus to the container, which fires the blur listeners
        // that save the edited values, and then hides the keyboard. Returning false lets the touch
        // go on to other handlers.
        mRlContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRlContainer.setFocusable(true);
                mRlContainer.setFocusableInTouchMode(true);
                mRlContainer.requestFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });
        mInputEtContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Focus can be lost while the activity is being torn down. No save is sent
                    // then.
                    if (!activity.isDestroyed()) {
                        String contactPerson = mInputEtContact.getText().toString().trim();
                        // An empty contact name shows a toast and returns before the submit state
                        // is updated or anything is saved.
                        if (TextUtils.isEmpty(contactPerson)) {
                            showToast("联系人不能为空");
                            return;
                        }
                        if (isFormFilled()) {
                            mSubmit.setEnabled(true);
                        } else {
                            mSubmit.setEnabled(false);
                        }
                        presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "contactPerson", contactPerson));
                    }
                }
            }
        });
        mInputEtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores focusability that the container touch or a keyboard hide may have taken
                // away.
                mInputEtContact.setFocusable(true);
                mInputEtContact.setFocusableInTouchMode(true);
                mInputEtContact.requestFocus();
            }
        });
        mInputEtContact.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space. Typing a space after "Li" gives "Li " with start 2. The
                // split yields ["Li"], the text is reset to "Li", and the caret goes back to 2.
                // The reset fires this watcher again, but the new text has no space, so it stops
                // there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mInputEtContact.setText(str1);
                    mInputEtContact.setSelection(start);
                }
            }
        });

        // Same blur rule as the contact field: empty text shows a toast and returns without
        // saving. Otherwise the submit state is recomputed and the trimmed number is saved.
        mInputMobileNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!activity.isDestroyed()) {
                        String phoneNumber = mInputMobileNumber.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            showToast("联系方式不能为空");
                            return;
                        }
                        if (isFormFilled()) {
                            mSubmit.setEnabled(true);
                        } else {
                            mSubmit.setEnabled(false);
                        }
                        presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "phoneNumber", phoneNumber));
                    }
                }
            }
        });
        mInputMobileNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mInputMobileNumber.setText(str1);
                    mInputMobileNumber.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the number disables submit at once, without waiting for blur. Non-empty
                // text does not re-enable submit here.
                if (TextUtils.isEmpty(s)) {
                    mSubmit.setEnabled(false);
                }
            }
        });
        mTvLocation.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The area is saved only when it differs from the loaded one. After a load, both
                // hold the same string, for example "12", so loading does not save. Picking area
                // 34 sets areaId to "34" before the text changes, so that pick is saved.
                // originalAreaId is not updated afterwards, so each later text change saves again.
                if (areaId != null && !areaId.equals(originalAreaId)) {
                    presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "areaId", areaId));
                }
                // A non-empty region clears the red error colouring and hides the address error
                // marker.
                if (s.length() > 0) {
                    mTvLocation.setTextColor(getResources().getColor(R.color.text_default));
                    mInputLocationDetail.setTextColor(getResources().getColor(R.color.text_default));
                    rootView.findViewWithTag("address").setVisibility(View.GONE);
                }
                if (isFormFilled()) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });
        mInputLocationDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    locationDetailFocused = true;
                }
                // Unlike the contact and phone fields, the address is saved on blur even when it
                // is empty.
                if (!hasFocus) {
                    if (!activity.isDestroyed()) {
                        String address = mInputLocationDetail.getText().toString().trim();
                        presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "address", address));
                        if (isFormFilled()) {
                            mSubmit.setEnabled(true);
                        } else {
                            mSubmit.setEnabled(false);
                        }
                    }
                }
            }
        });

        mInputLocationDetail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit marks the address as no longer confirmed and clears its error state.
                // This also runs when "thirdFragId" fills the field.
                addressResolved = false;
                rootView.findViewWithTag("address").setVisibility(View.GONE);
                mInputLocationDetail.setTextColor(getResources().getColor(R.color.text_default));
                mTvLocation.setTextColor(getResources().getColor(R.color.text_default));
                if (isFormFilled()) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    mSubmit.setEnabled(false);
                }
            }
        });

        mInputLocationDetail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and makes the field unfocusable, which drops focus and
                // so saves the address. Returning true consumes the key, so no newline is
                // inserted.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    mInputLocationDetail.setFocusable(false);
                    return true;
                }
                return false;
            }
        });
        mInputLocationDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputLocationDetail.setFocusable(true);
                mInputLocationDetail.setFocusableInTouchMode(true);
                mInputLocationDetail.requestFocus();
            }
        });
    }

    /**
     * Whitespace-only input counts as empty. For example, a contact of "  " leaves the form
     * unfilled even if the other three fields have text.
     */
    private boolean isFormFilled() {
        boolean contactEmpty = mInputEtContact.getText().toString().trim().isEmpty();
        boolean mobileEmpty = mInputMobileNumber.getText().toString().trim().isEmpty();
        boolean locationEmpty = mTvLocation.getText().toString().trim().isEmpty();
        boolean locationDetailEmpty = mInputLocationDetail.getText().toString().trim().isEmpty();
        return !contactEmpty && !mobileEmpty && !locationEmpty && !locationDetailEmpty;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the binding and the EventBus registration made in onCreateView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        if (EventMessage.matches(ev, "showErrorField")) {
            // Each entry's field name is used as a view tag. A matching view gets the message and
            // is shown, and a field with no tagged view is skipped. A tagged view must be a
            // TextView because of the cast.
            ArrayList<RegisterInfoBean.DataFieldsBean> dataFields = (ArrayList<RegisterInfoBean.DataFieldsBean>) ev.getData();
            if (ListUtils.isEmpty(dataFields))
                return;
            for (RegisterInfoBean.DataFieldsBean entity : dataFields) {
                String field = entity.getField();
                String message = entity.getMessage();
                TextView viewWithTag = (TextView) rootView.findViewWithTag(field);
                if (viewWithTag != null) {
                    viewWithTag.setText(message);
                    viewWithTag.setVisibility(View.VISIBLE);
                }
            }
        } else if (EventMessage.matches(ev, "location")) {
            // A null location shows a toast. Otherwise areaId is set before the text changes, so
            // the region watcher sees the new id when deciding whether to save.
            LocationThreeStepAct.Location location = (LocationThreeStepAct.Location) ev.getData();
            this.selectedLocation = location;

            if (location != null) {
                long areaId = location.area.getAreaId();
                this.areaId = String.valueOf(areaId);

                mTvLocation.setTextColor(getResources().getColor(R.color.text_default));
                mInputLocationDetail.setTextColor(getResources().getColor(R.color.text_default));
                rootView.findViewWithTag("address").setVisibility(View.GONE);

                // Shows the province, city and area names joined by single spaces.
                mTvLocation.setText(selectedLocation.province.getName() + " " + selectedLocation.city.getName() + " " + selectedLocation.area.getName());
            } else {
                showToast("获取地址失败");
            }
        } else if (EventMessage.matches(ev, "addressChanged")) {
            // The address save has finished. If submit was waiting on it, the submit is sent now
            // and the flag is cleared.
            addressResolved = true;
            if (submitPending) {
                submitPending = false;
                presenter.submitApply(registerId);
            }
        } else if (EventMessage.matches(ev, "thirdFragId")) {
            // The setText calls below fire the text watchers just like user typing does.
            RegisterInfoBean infoBean = (RegisterInfoBean) ev.getData();
            this.registerId = infoBean.getId();
            // Both ids start equal, so the region watcher does not save during the load.
            areaId = originalAreaId = String.valueOf(infoBean.getAreaId());
            mInputEtContact.setText(infoBean.getContactPerson());
            mInputMobileNumber.setText(infoBean.getPhoneNumber());
            // The region text is set only when a province name exists. Otherwise it stays as it
            // was.
            if (infoBean.getProvincesName() != null) {
                mTvLocation.setText(infoBean.getProvincesName() + " " + infoBean.getCitieName() + " " + infoBean.getAreaName());
            }
            originalAddress = infoBean.getAddress();
            mInputLocationDetail.setText(originalAddress);

            if (isFormFilled() && rootView.findViewWithTag("address").getVisibility() == View.GONE) {
                mSubmit.setEnabled(true);
            }

            ArrayList<RegisterInfoBean.DataFieldsBean> dataFields = infoBean.getDataFields();
            if (ListUtils.isEmpty(dataFields))
                return;
            // For status 2, every listed field whose tagged view exists shows "*" plus its
            // message. The region and detail text both turn red, whichever field it is. An
            // "address" entry also switches the cursor image even without a tagged view.
            if (infoBean.getStatus() == 2) {
                for (RegisterInfoBean.DataFieldsBean entity : dataFields) {
                    String field = entity.getField();
                    if (field.equals("address")) {
                        mCiCursor.setImage(R.drawable.img_cursor_2);
                    }
                    String message = entity.getMessage();
                    TextView viewWithTag = (TextView) rootView.findViewWithTag(field);
                    if (viewWithTag != null) {
                        if (firstErrorPending) {
                            mCiCursor.setImage(R.drawable.img_cursor_2);
                            firstErrorPending = false;
                        }
                        viewWithTag.setText("*" + message);
                        viewWithTag.setVisibility(View.VISIBLE);
                        mTvLocation.setTextColor(getResources().getColor(R.color.text_red));
                        mInputLocationDetail.setTextColor(getResources().getColor(R.color.text_red));
                    }
                }
            }
        } else if (EventMessage.matches(ev, "submit_success")) {
            String imageUrl = "submit_success";
            // Shows the activity's pager with a one-item list whose only entry is
            // "submit_success".
            activity.mHackyViewpager.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            list.add(imageUrl);
            activity.mHackyViewpager.setAdapter(new UrlPagerAdapter(activity.getSupportFragmentManager(), list));
        } else if (EventMessage.matches(ev, "registerStatus")) {
            // Codes 0, 2 and 5 unlock every input and enable submit even if the form is not
            // filled. Code 1 locks them and also makes submit unclickable. Codes 3 and 4 only
            // lock. Any other value changes nothing.
            int i = (int) ev.getData();
            switch (i) {
                case 1:
                    disableFields();
                    mSubmit.setClickable(false);
                    break;
                case 0:
                case 2:
                case 5:
                    enableFields();
                    break;
                case 3:
                case 4:
                    disableFields();
                    break;
            }
        }
    }

    private void enableFields() {
        mInputEtContact.setEnabled(true);
        mInputMobileNumber.setEnabled(true);
        mTvLocation.setEnabled(true);
        mInputLocationDetail.setEnabled(true);
        mSubmit.setEnabled(true);
    }

    private void disableFields() {
        mInputEtContact.setEnabled(false);
        mInputMobileNumber.setEnabled(false);
        mTvLocation.setEnabled(false);
        mInputLocationDetail.setEnabled(false);
        mSubmit.setEnabled(false);
    }

    @OnClick({R.id.tv_location, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                IntentLauncher.openLocationThreeStep(getActivity(), selectedLocation);
                break;
            case R.id.submit:
                // A visible address error marker blocks submit and cancels any pending submit.
                if (rootView.findViewWithTag("address").getVisibility() == View.VISIBLE) {
                    showToast("请先修改错误信息,再提交");
                    submitPending = false;
                } else {
                    String address = mInputLocationDetail.getText().toString().trim();
                    // Submit goes straight through when the address is unchanged and the form is
                    // filled, or when a changed address is already confirmed. Every other case
                    // saves the address and waits for "addressChanged". For example, an unchanged
                    // address with an empty contact takes the save path.
                    if (address.equals(originalAddress) && isFormFilled()) {
                        presenter.submitApply(registerId);
                    } else if (!address.equals(originalAddress) && addressResolved) {
                        presenter.submitApply(registerId);
                    } else {
                        // save the changed address first; submission follows on "addressChanged"
                        submitPending = true;
                        presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "address", address));
                    }
                    break;
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing areaId makes the region watcher skip saving until a new id is loaded or picked.
        areaId = null;
    }
}
