/*
 * Runs the second registration step: it collects a company name, a legal-person name, a business
 * licence number and a licence photo, and saves each text field through the presenter when that
 * field loses focus. Text watchers strip spaces and hide the per-field error labels, which are
 * found by view tag. An EventBus subscriber takes in prefilled registration data, field errors,
 * upload results, licence-number verdicts and status codes, and updates the shared state
 * licenseNumberValid, licenseImageUrl, registerId and submitPending. Tapping Next runs the local
 * checks and saves the number. The "businessLicenseNumberRight" handler then calls activity.next()
 * only while submitPending is still true. Binding and EventBus registration happen in onCreateView
 * and are undone in onDestroyView.
 */
package com.cn.quarevex;

import android.content.Context;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.UrlPagerAdapter;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.jalnenex.SaveRegisterInfoBean;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct_NewVer;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.cn.bellatia.widget.CursorImage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.common.AppConfig;
import app.common.ImageUploader;
import app.dialog.ImageSelectDialog;
import app.event.EventMessage;
import app.event.KeyboardHeightObserver;
import app.event.ListUtils;
import app.presenter.RegisterApi;
import app.presenter.RegisterPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterSecondFrag_NewVer extends BaseFragment2 {
    @Bind(R.id.input_company_name)
    EditText mInputCompanyName;
    @Bind(R.id.input_legal_person_name)
    EditText mInputLegalPersonName;
    @Bind(R.id.input_market_license)
    EditText mInputMarketLicense;
    @Bind(R.id.see_example)
    TextView mSeeExample;
    @Bind(R.id.iv_camera_gallery)
    SimpleDraweeView mIvCameraGallery;
    @Bind(R.id.next)
    Button mNext;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.ll_cameraGallery)
    LinearLayout mLlCameraGallery;
    @Bind(R.id.frame_layout)
    FrameLayout mFrameLayout;
    /**
     * Filled from prefilled data or from the first upload result, and never replaced once it is
     * non-null. The Next click stops with a toast while it is empty.
     */
    private String licenseImageUrl = null;//用来判断有无选取图片;
    private RegisterAct_NewVer activity;
    RegisterApi presenter;
    private int registerId;//用来存储商准注册id，保存各类数据时使用

    /**
     * The same map the activity returns from getRegisterParams. The uploaded image hash is written
     * into it under AppConfig.businessLicensePicKey.
     */
    private HashMap<String, String> params;
    /**
     * Starts false, so no check that requires it can enable Next until a "registerId" or
     * "businessLicenseNumberRight" event sets it.
     */
    private boolean licenseNumberValid;// true: 输入正确，false：有错误
    /**
     * Holds the last licence error text from a "singleErrorField" event. The
     * "businessLicenseNumberWrong" handler reuses it as that label's text.
     */
    private String licenseNumberError;
    /**
     * Cleared the first time a prefilled error label switches the cursor image, and never set back
     * to true in this class.
     */
    private boolean firstErrorPending=true;
    /**
     * Set by the picture dialog when a pick starts, and read later by takeSuccess and passed on to
     * the uploader.
     */
    private String imageType;
    /**
     * Set on the first focus gain and never reset here. While it is true, every keyboard hide
     * pulls focus off the licence field.
     */
    private boolean marketLicenseFocused=false;//标记商准输入框获得焦点

    @Bind(R.id.ci_cursor)
    CursorImage mCiCursor;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Raised by a Next tap and cleared by every failed local check and by both licence-number
     * verdict events. A "businessLicenseNumberRight" event advances the step only while it is
     * still raised.
     */
    private boolean submitPending=false;

    @Override
    public void takeSuccess(TResult result) {
        // An empty or missing image list returns before the progress bar or the preview changes.
        ArrayList<TImage> images = result.getImages();
        if (ListUtils.isEmpty(images)) {
            return;
        }
        // The dialog asks pickPhoto for one image, so the first entry is the only one used.
        String originalPath = result.getImages().get(0).getCompressPath();//仅获取一张，所以取第一张图片
        // The visible progress bar marks an upload in progress. The Next click refuses to continue
        // while it is visible, and the "qiNiuImg" event hides it again.
        progressBar.setVisibility(View.VISIBLE);
        RegisterAct_NewVer activity=(RegisterAct_NewVer) getActivity();

        // The preview is shown and the placeholder layout hidden only for the licence image type,
        // and isInputValid counts the photo as present only when this preview is visible.
        if (AppConfig.businessLicensePicKey.equals(imageType)) {
            mIvCameraGallery.setVisibility(View.VISIBLE);
            mIvCameraGallery.setImageURI(Uri.fromFile(new File(originalPath)));
            mLlCameraGallery.setVisibility(View.GONE);
        }
        new ImageUploader(originalPath, imageType, activity.getQiNiuToken()).upload();
        // The preview may have just become visible, so this is the first point where isInputValid
        // can pass on the photo check.
        if(licenseNumberValid&&isInputValid()){
            mNext.setEnabled(true);
        }
        // Hides the licence-image error label, which isNoErrorShown needs to be gone before Next
        // will proceed.
        contentView.findViewWithTag("businessLicenseImg").setVisibility(View.GONE);
        //上传图片到七牛图片服务器
        ImageUploader qiNiuUploader = new ImageUploader(originalPath, imageType, activity.getQiNiuToken());
        qiNiuUploader.upload();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_register_second_frag;
    }

    /**
     * ButterKnife binds before initData because initData calls isInputValid, which reads the bound
     * EditTexts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        // Registration here pairs with the unregister in onDestroyView, so events reach the
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        initData();

        return contentView;
    }

    private void initData() {
        // invoiceApi is an inherited field. The presenter is built before any listener can call
        // saveRegisterInfo.
        presenter = new RegisterPresenter((BaseAct) getActivity(), invoiceApi);
        activity = (RegisterAct_NewVer) getActivity();
        // registerId starts from the activity's stored registration info and is replaced when a
        // "registerId" event arrives.
        registerId = activity.registerInfo.getId();
        params = activity.getRegisterParams();

        // On a newly created fragment licenseNumberValid is still false, so this leaves Next in
        // its layout state.
        if(licenseNumberValid&&isInputValid()){
            mNext.setEnabled(true);
        }
    }
    /**
     * Returns true only when the three trimmed texts are non-blank and the preview
     * mIvCameraGallery is visible. For example, a name "A", a person "B" and a licence "  " trim
     * to a blank licence and give false.
     */
    private boolean isInputValid() {
        boolean isCompanyNameEmpty = mInputCompanyName.getText().toString().trim().isEmpty();
        boolean isLegalPersonNameEmpty = mInputLegalPersonName.getText().toString().trim().isEmpty();
        boolean isMarketLicenseEmpty = mInputMarketLicense.getText().toString().trim().isEmpty();
        boolean isLicenseImgEmpty =false;
        // The flag becomes true when the preview is visible, and the negated term in the return
        // requires it to be true.
        if(mIvCameraGallery.getVisibility()==View.VISIBLE){
            isLicenseImgEmpty =true;
        }


        return !(isCompanyNameEmpty||isLegalPersonNameEmpty||isMarketLicenseEmpty||!isLicenseImgEmpty);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the keyboard hides after the licence field has had focus, that field loses focus
        // and becomes non-focusable. Losing focus triggers its save listener.
        KeyboardHeightObserver softKeyboardStateHelper = new KeyboardHeightObserver(mScrollView);
        softKeyboardStateHelper.addListener(new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onShown(int height) {

            }

            @Override
            public void onHidden() {
                if(marketLicenseFocused){
                    mInputMarketLicense.clearFocus();
                    mInputMarketLicense.setFocusable(false);
                }
            }
        });
        // Touching the scroll view takes focus away from whichever EditText holds it, which fires
        // that field's save-on-blur listener, and then hides the keyboard.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScrollView.setFocusable(true);
                mScrollView.setFocusableInTouchMode(true);
                mScrollView.requestFocus();

                //手动隐藏输入法
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
                return false;
            }
        });
        mInputCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The isDestroyed guard stops a save and a Next update when focus is lost during
                // teardown. Blank names are not saved, but the Next check still runs.
                if (!hasFocus && !activity.isDestroyed()) {//失去焦点，必须执行判断
                    String companyName = mInputCompanyName.getText().toString().trim();
                    if (!TextUtils.isEmpty(companyName)) {
                        presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "companyName", companyName));

                    }
                    if(licenseNumberValid&&isInputValid()){
                        mNext.setEnabled(true);
                    }

                }

            }
        });

        // The same space-stripping watcher is repeated on all three fields. For example, typing a
        // space after "AB" gives "AB " and then "AB" with the cursor at 2. setText calls the
        // watcher again, but with no spaces left the recursion stops.
        mInputCompanyName.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                //检测是否有空格字符，有的话就删除
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    // Every earlier change was already stripped, so the text before start has no
                    // spaces and start stays within the new text's length.
                    mInputCompanyName.setText(str1);
                    mInputCompanyName.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only hides the field's error label. Next is enabled on focus
                // loss, not here, while empty text always disables it.
                if (s.length() > 0 && !activity.isDestroyed()) {
                    contentView.findViewWithTag("companyName").setVisibility(View.GONE);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
        mInputLegalPersonName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !activity.isDestroyed()) {//失去焦点，必须执行判断
                    String legalPerson = mInputLegalPersonName.getText().toString().trim();
                    if (!TextUtils.isEmpty(legalPerson)) {
                        presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "legalPerson", legalPerson));
                    }
                    if(licenseNumberValid&&isInputValid()){
                        mNext.setEnabled(true);
                    }
                }

            }
        });

        mInputLegalPersonName.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                //检测是否有空格字符，有的话就删除
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mInputLegalPersonName.setText(str1);
                    mInputLegalPersonName.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !activity.isDestroyed()) {
                    contentView.findViewWithTag("legalPerson").setVisibility(View.GONE);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
        // Unlike the other two fields, this focus listener also disables Next when the check
        // fails, so a bad or blank licence number turns Next off on blur.
        mInputMarketLicense.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    marketLicenseFocused=true;
                }
                if (!hasFocus && !activity.isDestroyed()) {//失去焦点，必须执行判断
                    String businessLicenseNumber = mInputMarketLicense.getText().toString().trim();
                    if (!TextUtils.isEmpty(businessLicenseNumber)) {
                        presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "businessLicenseNumber", businessLicenseNumber));
                    }
                    if(licenseNumberValid&&isInputValid()){
                        mNext.setEnabled(true);
                    }else mNext.setEnabled(false);

                }

            }
        });
        // Enter hides the keyboard and makes the field non-focusable, which drops focus and runs
        // the save in the focus listener. Returning true consumes the key so no line break is
        // typed.
        mInputMarketLicense.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //输入法确认输入时
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //手动隐藏输入法
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    mInputMarketLicense.setFocusable(false);
                    return true;
                }
                return false;
            }
        });
        mInputMarketLicense.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                //检测是否有空格字符，有的话就删除
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mInputMarketLicense.setText(str1);
                    mInputMarketLicense.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !activity.isDestroyed()) {
                    contentView.findViewWithTag("businessLicenseNumber").setVisibility(View.GONE);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
        // The field is made non-focusable elsewhere, so a tap must restore focusability before
        // requestFocus can succeed. This listener replaces any click listener set on the field
        // before it.
        mInputMarketLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputMarketLicense.setFocusable(true);
                mInputMarketLicense.setFocusableInTouchMode(true);
                mInputMarketLicense.requestFocus();
                prepareInput();//输入框获得焦点后的各种操作准备
                //弹出输入法
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is forced open only when the input method reports itself inactive.
                if (!imm.isActive()) {
                    imm.showSoftInput(mInputMarketLicense, InputMethodManager.SHOW_FORCED);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering stops events from reaching a fragment
        // whose views are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.see_example, R.id.next, R.id.iv_camera_gallery,R.id.frame_layout,R.id.input_market_license})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.see_example:
                showLicenseExample();
                break;

            // The checks run in a fixed order: upload in progress, error labels showing, no image
            // URL, licence number invalid, incomplete input. Each failure shows a toast and clears
            // submitPending. For example, a tap during an upload stops at the first check even
            // when every field is filled.
            case R.id.next:
                submitPending=true;
                if(progressBar.getVisibility()==View.VISIBLE){
                    showToast("请等待上传完成");
                    submitPending=false;
                    break;
                }
                if(!isNoErrorShown()){
                    showToast("请修改错误的信息");
                    submitPending=false;
                    break;
                }

                if(TextUtils.isEmpty(licenseImageUrl)){
                    showToast("请上传照片");
                    submitPending=false;
                    break;
                }
                if(!licenseNumberValid){
                    showToast("营业执照号有误");
                    submitPending=false;
                    break;
                }
                if(!isInputValid()){
                    showToast("请将数据填写完整");
                    submitPending=false;
                    break;
                }
                //存储输入营业执照号码
                String businessLicenseNumber = mInputMarketLicense.getText().toString().trim();
                if (!TextUtils.isEmpty(businessLicenseNumber)) {
                    presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "businessLicenseNumber", businessLicenseNumber));
                }
                break;
            // Both image views lead to the same picker. The licence field is made non-focusable
            // first so it drops focus, and takeSuccess shows the preview again after a licence
            // pick.
            case R.id.iv_camera_gallery:
                if (mLlCameraGallery.getVisibility() == View.VISIBLE) {
                    mLlCameraGallery.setVisibility(View.GONE);
                }
                mInputMarketLicense.setFocusable(false);
                showPictureDialog();
                break;
            case R.id.frame_layout:
                if (mIvCameraGallery.getVisibility() == View.VISIBLE) {
                    mIvCameraGallery.setVisibility(View.GONE);
                }
                mInputMarketLicense.setFocusable(false);
                showPictureDialog();
                break;
            // Repeats the licence field's own click listener: it restores focusability, calls
            // prepareInput and forces the keyboard open when the input method is inactive.
            case R.id.input_market_license:
                mInputMarketLicense.setFocusable(true);
                mInputMarketLicense.setFocusableInTouchMode(true);
                mInputMarketLicense.requestFocus();
                mInputMarketLicense.findFocus();
                prepareInput();//输入框获得焦点后的各种操作准备
                //弹出输入法
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (!imm.isActive()) {
                    imm.showSoftInput(mInputMarketLicense, InputMethodManager.SHOW_FORCED);
                }
                break;

        }
    }
    /**
     * Returns true only when all four tagged error labels (company name, legal person, licence
     * number and licence image) have visibility GONE. INVISIBLE counts as showing.
     */
    public boolean isNoErrorShown(){
        boolean isNoErrorShown=false;
        if(contentView.findViewWithTag("companyName").getVisibility()==View.GONE&&
                contentView.findViewWithTag("legalPerson").getVisibility()==View.GONE&&
                contentView.findViewWithTag("businessLicenseNumber").getVisibility()==View.GONE&&
                contentView.findViewWithTag("businessLicenseImg").getVisibility()==View.GONE){
            isNoErrorShown=true;
        }
        return isNoErrorShown;
    }

    /**
     * Dialog choose image from where, camera,gallery
     */
    public void showPictureDialog() {
        // The tag of the clicked view picks the branch: tag 1 passes true and tag 2 passes false
        // as the second pickPhoto argument. Any other tag picks nothing and leaves imageType
        // unchanged.
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type = (int) view.getTag();
                switch (type) {
                    case 1:
                        photoHelper.pickPhoto(takePhoto, true, false, 1);
                        // imageType is set after pickPhoto returns, and takeSuccess reads it when
                        // the result arrives later.
                        imageType = AppConfig.businessLicensePicKey;
                        break;
                    case 2:
                        photoHelper.pickPhoto(takePhoto, false, false, 1);
                        imageType = AppConfig.businessLicensePicKey;
                        break;
                }
            }
        });
        pictureSelecctDialog.show();
    }

    //处理注册相关的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        // Each error is written into the TextView whose tag equals its field name. A field without
        // a matching view is skipped, and an empty list returns early.
        if (EventMessage.matches(ev, "showErrorField")) {
            ArrayList<RegisterInfoBean.DataFieldsBean> errorFields = (ArrayList<RegisterInfoBean.DataFieldsBean>) ev.getData();
            if (ListUtils.isEmpty(errorFields)) {
                return;
            }
            for (RegisterInfoBean.DataFieldsBean dataFieldsBean : errorFields) {
                String field = dataFieldsBean.getField();
                String message = dataFieldsBean.getMessage();
                TextView viewWithTag = (TextView) contentView.findViewWithTag(field);
                if (viewWithTag != null) {
                    viewWithTag.setText(message);
                    viewWithTag.setVisibility(View.VISIBLE);
                }
            }

        } else if (EventMessage.matches(ev, "registerId")) {
            // Filling the fields from the server fires the text watchers, which strip spaces and
            // hide the labels of non-empty fields. The licence number is treated as valid and Next
            // is enabled without running isInputValid.
            RegisterInfoBean data = (RegisterInfoBean) ev.getData();
            registerId = data.getId();
            licenseNumberValid=true;
            mInputCompanyName.setText(data.getCompanyName());
            mInputLegalPersonName.setText(data.getLegalPerson());
            mInputMarketLicense.setText(data.getBusinessLicenseNumber());
            licenseImageUrl =data.getBusinessLicenseImg();
            if(!TextUtils.isEmpty(licenseImageUrl)){
                mIvCameraGallery.setVisibility(View.VISIBLE);
                mLlCameraGallery.setVisibility(View.GONE);
                mIvCameraGallery.setImageURI(Uri.parse(licenseImageUrl));
            }

            mNext.setEnabled(true);
            ArrayList<RegisterInfoBean.DataFieldsBean> dataFields = data.getDataFields();
            // Error labels are filled from dataFields only when the status is 2, each with a
            // leading "*". The first labelled error, or any error on the company name, legal
            // person or licence image field, switches the cursor image.
            if (!ListUtils.isEmpty(dataFields) && data.getStatus() == 2) {
                for (RegisterInfoBean.DataFieldsBean dataFieldsBean : dataFields) {
                    String field = dataFieldsBean.getField();
                    if(field.equals("companyName")||field.equals("legalPerson")||field.equals("businessLicenseImg")){
                        mCiCursor.setImage(R.drawable.ic_arrow_up2);
                    }
                    String message = dataFieldsBean.getMessage();
                    TextView viewWithTag = (TextView) contentView.findViewWithTag(field);
                    if (viewWithTag != null) {
                        viewWithTag.setText("*" + message);
                        if (firstErrorPending){
                            mCiCursor.setImage(R.drawable.ic_arrow_up2);
                            firstErrorPending=false;
                        }

                        viewWithTag.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The same registration data is posted again under "secondFragId" after this fragment
            // has applied it.
            EventBus.getDefault().post(new EventMessage("secondFragId",data));

        } else if (EventMessage.matches(ev, "qiNiuImg")) {
            HashMap<String, String> qiNiuString = (HashMap<String, String>) ev.getData();
            String qiNiuImgType = qiNiuString.get("qiNiuImgType");
            String qiNiuImgHash = qiNiuString.get("qiNiuImgHash");
            // Any upload result hides the progress bar, whatever its image type, which unblocks
            // the first Next check.
            if(progressBar.getVisibility()==View.VISIBLE){
                progressBar.setVisibility(View.GONE);
            }
            // The hash goes into the activity's params and is appended to the image host to form
            // the URL. Every result is saved through the presenter, but licenseImageUrl keeps only
            // the first URL.
            if (AppConfig.businessLicensePicKey.equals(qiNiuImgType)) {
                params.put(AppConfig.businessLicensePicKey, qiNiuImgHash);
                String url = "http://img.autoparts.example/" + qiNiuImgHash;
                if(licenseImageUrl==null){
                    licenseImageUrl =url;
                }
                //保存图片网络地址
                presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "businessLicenseImg", url));
            }

        } else if (EventMessage.matches(ev, "singleErrorField")) {
            licenseNumberError = (String) ev.getData();
            // Only error text that contains "营业执照" changes this fragment. It marks the number
            // invalid, disables Next and shows the text in the licence-number label.
            if (licenseNumberError.contains("营业执照")){
                licenseNumberValid=false;
                mNext.setEnabled(false);
                TextView viewWithTag = (TextView) contentView.findViewWithTag("businessLicenseNumber");
                viewWithTag.setText("*"+licenseNumberError);
                contentView.findViewWithTag("businessLicenseNumber").setVisibility(View.VISIBLE);
            }

        } else if (EventMessage.matches(ev, "businessLicenseNumberRight")) {
            // Next is enabled when the inputs are complete. The step advances only when a Next tap
            // is still pending, and the pending flag is cleared in every case.
            licenseNumberValid=true;
            if(licenseNumberValid&&isInputValid()){
                mNext.setEnabled(true);
            }
            if(licenseNumberValid&&isInputValid()&&submitPending){
                activity.next();

            }
            submitPending=false;
        }
        else if (EventMessage.matches(ev, "businessLicenseNumberWrong")) {
            // Marks the number invalid and cancels any pending Next tap. The label shows the text
            // stored by the last "singleErrorField" event.
            licenseNumberValid=false;
            mNext.setEnabled(false);
            submitPending=false;
            TextView viewWithTag = (TextView) contentView.findViewWithTag("businessLicenseNumber");
            viewWithTag.setText("*"+licenseNumberError);
            contentView.findViewWithTag("businessLicenseNumber").setVisibility(View.VISIBLE);
        }else if (EventMessage.matches(ev, "registerStatus")) {
            int registerStatus = (int) ev.getData();
            // Codes 0, 2 and 5 unlock the inputs, codes 1, 3 and 4 lock them, and any other code
            // leaves them as they are.
            switch (registerStatus){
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
        mInputCompanyName.setEnabled(true);
        mInputLegalPersonName.setEnabled(true);
        mInputMarketLicense.setEnabled(true);
        mIvCameraGallery.setEnabled(true);
    }
    /**
     * Locks the three text fields and the image preview while enabling Next.
     */
    private void disableInputs() {
        mInputCompanyName.setEnabled(false);
        mInputLegalPersonName.setEnabled(false);
        mInputMarketLicense.setEnabled(false);
        mIvCameraGallery.setEnabled(false);
        mNext.setEnabled(true);
    }

    private void showLicenseExample() {
        // Shows the activity's pager with an adapter built over a one-entry list holding the
        // string "license".
        activity.mHackyViewpager.setVisibility(View.VISIBLE);
        List<String> urlList = new ArrayList<>();
        String imageUrl = "license";
        urlList.add(imageUrl);
        activity.mHackyViewpager.setAdapter(new UrlPagerAdapter(activity.getSupportFragmentManager(), urlList));
    }
}
