/*
 * Runs the merchant verification form of the registration flow. It loads any saved registration
 * record, lets the user take or pick a business-license photo, uploads it, asks the server to read
 * the license, and submits the completed form. Server replies and upload results become EventBus
 * messages that onEvent handles on the main thread, so filling fields, locking them by status and
 * showing per-field errors all pass through that one method. The license URL, area id, upload
 * token and chosen location are fields shared between these callbacks and submitRegister.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.AppConfig;
import app.common.CustomerServiceLauncher;
import app.common.ImageUploader;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.dialog.ImageSelectDialog;
import app.core.util.StatusBarUtils;
import app.event.EventMessage;
import app.event.ListUtils;
import com.cn.jalnenex.BizLicBean;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家注册 --> 商家认证
 */
public class AuthenticateAct extends BaseTakePhotoAct {
    /**
     * ButterKnife.bind in onCreate fills these through the generated binder, so they stay null
     * until then.
     */
    @Bind(R.id.input_company_name)
    EditText mInputCompanyName;
    @Bind(R.id.input_legal_person_name)
    EditText mInputLegalPersonName;
    @Bind(R.id.tv_register_addr)
    TextView mTvRegisterAddr;
    @Bind(R.id.address_detail)
    EditText mAddressDetail;

    @Bind(R.id.lic_detail)
    LinearLayout mLicDetail;
    @Bind(R.id.input_market_license)
    EditText mInputMarketLicense;
    @Bind(R.id.input_open_account_bank)
    EditText mInputOpenAccountBank;
    @Bind(R.id.input_bank_account)
    EditText mInputBankAccount;
    @Bind(R.id.input_invitation_code)
    EditText mInputInvitationCode;

    @Bind(R.id.submit)
    Button mSubmit;

    @Bind(R.id.iv_cameraGallery)
    SimpleDraweeView mIvCameraGallery;
    @Bind(R.id.ll_cameraGallery)
    LinearLayout mLlCameraGallery;
    @Bind(R.id.tv_caution)
    TextView mTvCaution;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;

    @Bind(R.id.licLayout)
    RelativeLayout mLicLayout;
    @Bind(R.id.successLayout)
    RelativeLayout mSuccessLayout;
    @Bind(R.id.root)
    ScrollView mRoot;

    /**
     * Single entry point for messages from the upload helper, the location picker and
     * loadRegisterInfo; ThreadMode.MAIN lets each branch touch views directly. Each branch casts
     * getData() to the type its sender posts, so a sender posting another type fails here with a
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage ev) {
        if (EventMessage.matches(ev, "qiNiuImg")) {
            //获取七牛图片的url
            HashMap<String, String> hashMap = (HashMap<String, String>) ev.getData();
            String qiNiuImgType = hashMap.get("qiNiuImgType");
            String qiNiuImgHash = hashMap.get("qiNiuImgHash");
            // Only uploads tagged with the business-license key are handled; other upload types
            // are ignored here.
            if (AppConfig.businessLicensePicKey.equals(qiNiuImgType)) {
                // The image URL is the upload host, then "/img/", then the hash returned by the
                // upload, for example host + "/img/" + "abc".
                String businessLicenseImg = AppConfig.uploadHost + "/img/" + qiNiuImgHash;
                //获取营业证照片
                if (!TextUtils.isEmpty(businessLicenseImg)) {
                    licenseImageUrl = businessLicenseImg;
                }
                // The progress dialog shown here is dismissed in both the success and the error
                // callback of getBizLic.
                if (!TextUtils.isEmpty(licenseImageUrl)) {
                    showProgressDlg();
                    getBizLic();
                }
            }
        } else if (EventMessage.matches(ev, "location")) {
            // selectedLocation is kept so chooseLocation can reopen the picker with it; only the
            // area id is sent on submit.
            selectedLocation = (LocationThreeStepAct.Location) ev.getData();
            if (selectedLocation != null) {
                areaId = selectedLocation.area.getAreaId();
                // Picking a region hides the address error label.
                addressView.setVisibility(View.GONE);
                mTvRegisterAddr.setText(selectedLocation.province.getName() + " " + selectedLocation.city.getName() + " "
                        + selectedLocation.area.getName());
            } else {
                showToast("获取地址失败");
            }
        } else if (EventMessage.matches(ev, "registerInfo")) {
            //RegisterInfoBean : 注册信息
            RegisterInfoBean registerInfoBean = (RegisterInfoBean) ev.getData();
            // Every field is filled from the saved record, whether or not the status event that
            // follows locks them.
            mInputCompanyName.setText(registerInfoBean.getCompanyName());
            mInputLegalPersonName.setText(registerInfoBean.getLegalPerson());
            mInputMarketLicense.setText(registerInfoBean.getBusinessLicenseNumber());
            // The region line is written only when a province name exists; otherwise the view
            // keeps its current text.
            if (null != registerInfoBean.getProvincesName()) {
                mTvRegisterAddr.setText(registerInfoBean.getProvincesName() + " " + registerInfoBean.getCitieName() + " " + registerInfoBean.getAreaName());
            }
            mAddressDetail.setText(registerInfoBean.getAddress());
            mInputOpenAccountBank.setText(registerInfoBean.getInvoiceBankName());
            mInputBankAccount.setText(registerInfoBean.getInvoiceBankAccount());
            mInputInvitationCode.setText(registerInfoBean.getInvitationCode());
            // A saved company name shows the license detail block without a new scan.
            if (null != registerInfoBean.getCompanyName()) {
                mLicDetail.setVisibility(View.VISIBLE);
            }
            // areaId and licenseImageUrl are overwritten from the record, so submitting without
            // changes resends the stored values.
            areaId = registerInfoBean.getAreaId();
            licenseImageUrl = registerInfoBean.getBusinessLicenseImg();
            // With a stored image URL the preview replaces the add-photo prompt and the caution
            // text; FIT_CENTER shows the whole image inside the view.
            if (null != licenseImageUrl) {
                mIvCameraGallery.setVisibility(View.VISIBLE);
                mIvCameraGallery.setImageURI(Uri.parse(registerInfoBean.getBusinessLicenseImg()));
                GenericDraweeHierarchy hierarchy = mIvCameraGallery.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                mLlCameraGallery.setVisibility(View.GONE);
                mTvCaution.setVisibility(View.GONE);
            }
        } else if (EventMessage.matches(ev, "registerStatus")) {
            //根据注册状态决定表单是否可编辑
            int status = (int) ev.getData();
            // Statuses 0, 2 and 5 unlock the form; 1, 3 and 4 lock it and also stop the submit
            // button taking clicks. Any other value leaves the form in the state the layout gave
            // it.
            switch (status) {
                case 0:
                case 2:
                case 5:
                    setFieldsEditable(true);
                    break;
                case 1:
                case 3:
                case 4:
                    setFieldsEditable(false);
                    mSubmit.setClickable(false);
                    break;
            }
        } else if (EventMessage.matches(ev, "errorFields")) {
            //显示各字段的错误信息
            List<RegisterInfoBean.DataFieldsBean> errorFields = (List<RegisterInfoBean.DataFieldsBean>) ev.getData();
            // Each entry's field name is looked up as a view tag under mRoot, so server field
            // names have to match the tags of the error labels, such as "companyName" or
            // "address".
            for (RegisterInfoBean.DataFieldsBean dataFieldsBean : errorFields) {
                String field = dataFieldsBean.getField();
                TextView tv = (TextView) mRoot.findViewWithTag(field);
                tv.setText(dataFieldsBean.getMessage());
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        // bind must run before anything below reads a bound field such as mRoot.
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.setDarkStatusBarText(this);


        // The user id is both the lookup key for loadRegisterInfo and the record id sent by
        // submitRegister.
        recordId = AuthState.getUserId();
        //error tv
        companyNameView = (TextView) mRoot.findViewWithTag("companyName");
        // The error labels are found by the same tags the errorFields event uses, so the watchers
        // and the server errors act on the same views.
        legalPersonView = (TextView) mRoot.findViewWithTag("legalPerson");
        licenseNumberView = (TextView) mRoot.findViewWithTag("businessLicenseNumber");
        TextView businessLicenseImgView = (TextView) mRoot.findViewWithTag("businessLicenseImg");
        addressView = (TextView) mRoot.findViewWithTag("address");
        bankNameView = (TextView) mRoot.findViewWithTag("invoiceBankName");
        bankAccountView = (TextView) mRoot.findViewWithTag("invoiceBankAccount");
        // The saved record and the upload token are requested one after the other without waiting,
        // so their replies can arrive in either order.
        loadRegisterInfo();
        loadUploadToken();
        // Runs after the error labels above are found, because each watcher keeps the label it is
        // given.
        bindInputWatchers();
    }

    /**
     * On success the data is parsed into a RegisterInfoBean and split into three events. Volley
     * delivers replies on the main thread and the handler uses ThreadMode.MAIN, so each event is
     * handled before the next post: fields are filled, then locked or unlocked, then error labels
     * shown. A failed request leaves the form as laid out.
     */
    private void loadRegisterInfo() {
        apiHandler.getRegisterInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    String data = ResponseUtils.getData(response);
                    RegisterInfoBean registerInfoBean = gson.fromJson(data, RegisterInfoBean.class);
                    int status = registerInfoBean.getStatus();
                    List<RegisterInfoBean.DataFieldsBean> dataFields = registerInfoBean.getDataFields();
                    EventBus.getDefault().post(new EventMessage("registerInfo", registerInfoBean));
                    EventBus.getDefault().post(new EventMessage("registerStatus", status));
                    EventBus.getDefault().post(new EventMessage("errorFields", dataFields));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, recordId);
    }

    /**
     * Called when the photo picker returns; an empty image list does nothing.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (ListUtils.isEmpty(result.getImages())) {
            return;
        }
        // uploadType is set when the user chooses camera or gallery in the dialog, so only license
        // photos are uploaded from here.
        if (AppConfig.businessLicensePicKey.equals(uploadType)) {
            // Without a token no upload starts: a new token is requested and the user is asked to
            // try again, and the photo just picked is dropped.
            if (uploadToken == null) {
                loadUploadToken();
                showToast("上传失败，请重试");
                return;
            }
            // 营业执照
            for (TImage image : result.getImages()) {
                String compressPath = image.getCompressPath();
                // Each image is uploaded on its own. Its result returns through the "qiNiuImg"
                // event, not through a return value.
                ImageUploader qiNiuUploader = new ImageUploader(compressPath, uploadType, uploadToken);
                qiNiuUploader.upload();
            }
        }
    }

    /**
     * Stores the token from the "uptoken" key; a reply without it leaves the previous value, which
     * may still be null.
     */
    private void loadUploadToken() {
        apiHandler.getUploadToken(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    if (response.getString("uptoken") != null) {
                        uploadToken = response.getString("uptoken");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showToast("获取上传凭证失败");
            }
        }, REQUEST_TAG);
    }

    /**
     * areaId stays 0 until a saved record, a picked region or a license scan sets it, and
     * submitRegister then sends "0".
     */
    private long recordId;
    private long areaId;
    private Gson gson = new Gson();
    private String uploadToken;
    /**
     * Error labels found by tag in onCreate; each is hidden by the watcher on its input.
     */
    private TextView companyNameView;
    private TextView legalPersonView;
    private TextView licenseNumberView;
    private TextView addressView;
    private TextView bankNameView;
    private TextView bankAccountView;

    /**
     * Pairs each input with its error label; the invitation code has no label and no watcher.
     */
    private void bindInputWatchers() {
        bindErrorHider(mInputCompanyName, companyNameView);
        bindErrorHider(mInputLegalPersonName, legalPersonView);
        bindErrorHider(mInputMarketLicense, licenseNumberView);
        bindErrorHider(mAddressDetail, addressView);
        bindErrorHider(mInputOpenAccountBank, bankNameView);
        bindErrorHider(mInputBankAccount, bankAccountView);
    }

    /**
     * The error label is captured when the watcher is made, so it has to be looked up before this
     * call.
     */
    private void bindErrorHider(TextView inputEt, final TextView errorTv) {
        inputEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text hides the error; clearing the field again does not bring it
                // back. The isDestroyed check skips text changes that arrive after the activity is
                // gone.
                if (s.length() > 0 && !isDestroyed()) {
                    errorTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * These ids and the listeners in the generated binder all lead here, and the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.back, R.id.call_bellatia, R.id.iv_cameraGallery, R.id.ll_cameraGallery, R.id.iv_customer_service, R.id.submit, R.id.licLayout, R.id.go_order_page, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.call_bellatia:
                // Only shows mLicLayout; a click on that layout hides it again in the licLayout
                // case.
                mLicLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_customer_service:
                CustomerServiceLauncher.openHomeService(this);
                break;
            // Falls through: the empty prompt and the existing preview open the same
            // camera-or-gallery dialog.
            case R.id.ll_cameraGallery://点击添加营业证照片

            case R.id.iv_cameraGallery://点击重新选择照片
                ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog tags its buttons 1 for camera and 2 for gallery, and any
                        // other tag does nothing. Setting uploadType here makes takeSuccess treat
                        // the returned photo as a license image.
                        switch ((int) v.getTag()) {
                            case 1:
                                //拍摄营业证照片
                                loadingHelper.pickPhoto(takePhoto, true, true);
                                uploadType = AppConfig.businessLicensePicKey;
                                break;
                            case 2:
                                //从相册选择营业证照片
                                loadingHelper.pickPhoto(takePhoto, false, true);
                                uploadType = AppConfig.businessLicensePicKey;
                                break;
                        }
                    }
                });
                pictureSelecctDialog.show();
                break;
            case R.id.tv_confirm:
                if (mTvConfirm.getVisibility() == View.VISIBLE) {
                    mTvConfirm.setVisibility(View.GONE);
                }
                break;
            case R.id.licLayout:
                if (mLicLayout.getVisibility() == View.VISIBLE) {
                    mLicLayout.setVisibility(View.GONE);
                }
                break;

            // Submitting needs every required field filled; the keyboard is hidden before the
            // request is sent.
            case R.id.submit:
                if (isFormComplete()) {
                    //点击下一步之后收起键盘
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // isActive checks that the input method has an active view before hide is
                    // called.
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    submitRegister();
                } else {
                    showToast("请填写完整的商户信息");
                    return;
                }
                break;
            case R.id.go_order_page:
                mSuccessLayout.setVisibility(View.GONE);

                finish();
                break;
        }
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        // Builds the request from trimmed field values plus recordId, areaId and the license URL;
        // a null URL becomes an empty string. On success it posts a merchant-state refresh and a
        // "register_success" event for other screens and shows the success layer; a rejected
        // submit shows the server's message.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(recordId));
        params.put("companyName", mInputCompanyName.getText().toString().trim());
        params.put("legalPerson", mInputLegalPersonName.getText().toString().trim());
        params.put("businessLicenseNumber", mInputMarketLicense.getText().toString().trim());
        params.put("businessLicense", null == licenseImageUrl ? "" : licenseImageUrl);
        params.put("address", mAddressDetail.getText().toString().trim());
        params.put("areaId", String.valueOf(areaId));
        params.put("invoiceBankName", mInputOpenAccountBank.getText().toString().trim());
        params.put("invoiceBankAccount", mInputBankAccount.getText().toString().trim());
        params.put("invitationCode", mInputInvitationCode.getText().toString().trim());
        apiHandler.submitRegisterInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    EventBus.getDefault().post(new EventMessage(AppConfig.merchantStateChangeRefresh, null));
                    EventBus.getDefault().post(new EventMessage("register_success", null));
                    mSuccessLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);
    }

    /**
     * Opens the three-step region picker with the current selection, null before the first pick;
     * the choice comes back as the "location" event.
     */
    public void chooseLocation(View v) {
        IntentLauncher.openLocationThreeStep(this, selectedLocation);
    }

    private String uploadType;
    private LocationThreeStepAct.Location selectedLocation;

    /**
     * Opens the dialer with a fixed service number and closes this screen; if starting the dial
     * intent throws, the exception is only printed.
     */
    public void callBellatia(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks or unlocks every input, the license preview and the submit button together. The region
     * line also changes color: light text when editable, gray when locked.
     */
    private void setFieldsEditable(boolean editable) {
        mInputCompanyName.setEnabled(editable);
        mInputLegalPersonName.setEnabled(editable);
        mInputMarketLicense.setEnabled(editable);
        mTvRegisterAddr.setEnabled(editable);
        mTvRegisterAddr.setTextColor(ContextCompat.getColor(this, editable ? R.color.main_text_light : R.color.main_gray));
        mAddressDetail.setEnabled(editable);
        mInputOpenAccountBank.setEnabled(editable);
        mInputBankAccount.setEnabled(editable);
        mIvCameraGallery.setEnabled(editable);
        mInputInvitationCode.setEnabled(editable);
        mSubmit.setEnabled(editable);
    }

    /**
     * A launch carrying the notification extra opens the customer-service screen, and the intent
     * is then replaced by an empty one so the next onResume does not open it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            Unicorn.openServiceActivity(AuthenticateAct.this,
                    "示例商城客服为您服务",
                    null);
            setIntent(new Intent());
        }
    }

    /**
     * Handles the same extra when the activity is already running; setIntent keeps onResume from
     * opening the service screen a second time.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            Unicorn.openServiceActivity(AuthenticateAct.this,
                    "示例商城客服为您服务",
                    null);
            setIntent(new Intent());
        }
    }
    /**
     * Returns false at the first empty required item: image URL, company name, legal person,
     * license number, region text, street address, bank name and bank account. The invitation code
     * is optional. Because of trim, whitespace-only input counts as empty.
     */
    private boolean isFormComplete() {
        if (TextUtils.isEmpty(licenseImageUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(mInputCompanyName.getText().toString().trim())) {
            return false;
        }

        if (TextUtils.isEmpty(mInputLegalPersonName.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mInputMarketLicense.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mTvRegisterAddr.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mAddressDetail.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mInputOpenAccountBank.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mInputBankAccount.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    /**
     * Set by an upload result or the saved record; getBizLic sends it for parsing and
     * submitRegister sends it as businessLicense.
     */
    private String licenseImageUrl;

    //营业执照的获取
    public void getBizLic() {
        // Sends licenseImageUrl to the server to be read, then fills company, legal person,
        // license number, region, street address and areaId from the result. The detail block is
        // shown even when the server rejects the image.
        apiHandler.parseBusinessLicense(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mLicDetail.setVisibility(View.VISIBLE);

                if (ResponseUtils.isSuccess(response)) {
                    String jsonData = ResponseUtils.getData(response);
                    BizLicBean bean = gson.fromJson(jsonData, BizLicBean.class);
                    String num = bean.getRegistrationNumber();  // 营业证
                    mInputMarketLicense.setText(num);

                    mInputLegalPersonName.setText(bean.getLegalPerson());
                    String address = bean.getAddress(); //  详细地址
                    BizLicBean.DistrictBean district = bean.getDistrict(); //  区

                    mInputCompanyName.setText(bean.getCompanyName()); //  公司名称
                    // The street part is the text after the district name. For address "Z Province
                    // Y City X District 8 Long Road" and area "X District", the index plus the
                    // area's length leaves " 8 Long Road". If the district name is not found, the
                    // whole address is kept.
                    int areaIndex = address.indexOf(district.getArea());
                    if (areaIndex != -1) {
                        address = address.substring(areaIndex + district.getArea().length());
                    }
                    BizLicBean.DistrictBean.PcaCitiesBean pcaCitiesBean = district.getPcaCities(); // 地址 省市
                    // Province, city and district joined with single spaces, the same format the
                    // "location" event writes.
                    mTvRegisterAddr.setText(pcaCitiesBean.getPcaProvinces().getProvince() + " " + pcaCitiesBean.getCity() + " " + district.getArea());
                    mAddressDetail.setText(address);
                    areaId = district.getAreaId();
                    mLicDetail.setVisibility(View.VISIBLE);
                    // The confirm note appears only after a successful scan and hides itself when
                    // tapped.
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvCaution.setVisibility(View.GONE);
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
                // Dismissed on both branches, matching the showProgressDlg call in the upload
                // event.
                dismissProgressDlg();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDlg();
                showToast("图片解析失败,请重新选择");
            }
        }, licenseImageUrl);
    }
}
