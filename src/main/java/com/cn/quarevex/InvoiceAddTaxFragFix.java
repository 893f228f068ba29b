/*
 * Shows and submits the company and invoice-receiver details of a type 2 invoice. On view creation
 * it loads two invoices, the first into savedInvoice and the second into currentInvoice, and
 * refreshViews then makes the form editable or read-only based on currentInvoice's
 * invoiceVerifiedStatus, also driving the host activity's mChange button. Submission starts from
 * the submit button or a "submitAddTaxInvoice" event and runs through buildInvoiceBean,
 * validateInput and InvoiceApi.saveInvoice. Picked images are uploaded one at a time, and their
 * results return as main-thread EventBus events that fill imageUrls. imageUrls, selectedImages,
 * imageHashes and remainingPicCount must change together.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.InvoicePicAdapter;
import com.cn.jalnenex.InvoiceBean;
import com.cn.jalnenex.ShopImgInfoBean;
import com.cn.bellatia.InvoiceActFix;
import com.cn.bellatia.R;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.common.AppConfig;
import app.common.ImageUploader;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.dialog.ImageSelectDialog;
import app.event.EventMessage;
import app.event.ListUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceAddTaxFragFix extends BaseFragment2 {

    @Bind(R.id.organization_name)
    EditText orginationName;

    @Bind(R.id.register_phone)
    EditText registerPhone;

    @Bind(R.id.tax_bank)
    EditText taxBank;

    @Bind(R.id.tax_bank_num)
    EditText taxtBankNum;

    @Bind(R.id.receiver_name)
    EditText receiverName;

    @Bind(R.id.invoice_receiver_phone)
    EditText invoiceReceiverPhone;

    @Bind(R.id.receive_address)
    EditText receiveAddress;

    @Bind(R.id.pic_container)
    GridView mPicContainer;

    @Bind(R.id.upload_container)
    LinearLayout mUploadContainer;

    @Bind(R.id.submit)
    public Button mSubmit;

    @Bind(R.id.cb_accept)
    CheckBox mCbAccept;

    @Bind(R.id.tax_payer)
    EditText mTaxPayer;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.register_addr)
    EditText mRegisterAddr;

    @Bind(R.id.accept_container)
    LinearLayout mAcceptContainer;

    /**
     * Filled from the loaded list at index 0 and index 1; until that answer arrives both stay
     * null.
     */
    public InvoiceBean savedInvoice;
    public InvoiceBean currentInvoice;

    private InvoiceActFix invoiceActivity;
    /**
     * Gains one URL per finished upload, in completion order, and is joined with '|' in
     * buildInvoiceBean.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<TImage> selectedImages;
    private String picType;
    /**
     * Maps each picked image to its upload hash, so deleting a picture by grid index can rebuild
     * and remove its URL.
     */
    private HashMap<TImage, String> imageHashes;
    /**
     * Holds the free picture slots out of 3. It is passed to the picker as the limit, and at 0 the
     * adapter is told the grid is full.
     */
    private int remainingPicCount = 3;
    private InvoicePicAdapter picAdapter;
    /**
     * Mirrors setUserVisibleHint and gates each change to the activity's mChange button in
     * refreshViews.
     */
    private boolean isVisible;
    /**
     * This class only reads the flag in the field watchers and resets it to false after a
     * successful save.
     */
    public boolean isEditing;
    /**
     * Set from the "refreshAddTaxInvoice" event; while true, refreshViews leaves mChange visible,
     * and the status 0 branch clears it.
     */
    public boolean needRefresh;

    public static Fragment newInstance() {
        InvoiceAddTaxFragFix fragment = new InvoiceAddTaxFragFix();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView comes from the super call, so binding must follow it and must come before
        // loadInvoice can touch any view.
        ButterKnife.bind(this, rootView);
        // Registration pairs with the unregister in onDestroyView; without it, refresh would
        // receive no upload, delete or submit events.
        EventBus.getDefault().register(this);
        invoiceActivity = (InvoiceActFix) getActivity();
        imageUrls = new ArrayList<String>();
        selectedImages = new ArrayList<TImage>();
        imageHashes = new HashMap<>();
        // The load is asynchronous, so currentInvoice is null until the answer arrives; submite
        // checks for that.
        loadInvoice();
        return rootView;
    }

    private void loadInvoice() {
        InvoiceApi.getInvoices(response -> {
            // An answer that comes after onDestroyView is dropped; a new view loads again.
            if (getView() == null) return;
            if (ResponseUtils.isSuccess(response)) {
                String data = ResponseUtils.getData(response);
                List<InvoiceBean> invoiceBeanList = JSON.parseArray(data, InvoiceBean.class);
                // The answer must hold at least two invoices; for example, the list [A, B] makes A
                // the saved invoice used for prefill and B the one shown and edited.
                savedInvoice = invoiceBeanList.get(0);
                currentInvoice = invoiceBeanList.get(1);
                refreshViews();
            } else {
                onLoadError();
            }
        }, error -> onLoadError());
    }

    private void onLoadError() {

    }


    private void refreshViews() {
        // Example for status 1: mChange is hidden here unless needRefresh is set and gets text 审核中
        // and is made not clickable; the else branch below then shows it again while visible, so
        // it ends visible but inert.
        if (isVisible) {
            if (currentInvoice.invoiceVerifiedStatus == 0 || currentInvoice.invoiceVerifiedStatus == 1) {
                if (!needRefresh) {
                    invoiceActivity.mChange.setVisibility(View.GONE);
                }
                if (currentInvoice.invoiceVerifiedStatus == 1) {
                    invoiceActivity.mChange.setText("审核中");
                    invoiceActivity.mChange.setClickable(false);
                }
            } else {
                invoiceActivity.mChange.setVisibility(View.VISIBLE);
                invoiceActivity.mChange.setText("修改");
                invoiceActivity.mChange.setClickable(true);
            }
        }
        // Only status 0 gives an editable form with the consent area and the submit button
        // showing.
        if (currentInvoice.invoiceVerifiedStatus == 0) {
            setFieldsEnabled(true);
            // Only the company name and taxpayer code are prefilled from savedInvoice, and only
            // when StringUtils.isNotEmpty accepts the code.
            if (StringUtils.isNotEmpty(savedInvoice.invoiceTaxpayerIdcode)) {
                orginationName.setText(savedInvoice.invoiceCname);
                mTaxPayer.setText(savedInvoice.invoiceTaxpayerIdcode);
            }
            mAcceptContainer.setVisibility(View.VISIBLE);
            if (isVisible && !needRefresh) {
                invoiceActivity.mChange.setVisibility(View.GONE);
            }
            mSubmit.setVisibility(View.VISIBLE);
            // needRefresh is consumed here, so the next load hides mChange again unless a new
            // event sets the flag.
            needRefresh = false;
        } else {
            // Any other status fills all nine fields from currentInvoice and locks them.
            orginationName.setText(currentInvoice.invoiceCname);
            mTaxPayer.setText(currentInvoice.invoiceTaxpayerIdcode);
            mRegisterAddr.setText(currentInvoice.invoiceRegisteredAddress);
            registerPhone.setText(currentInvoice.invoiceRegisteredPhone);
            taxBank.setText(currentInvoice.invoiceBankName);
            taxtBankNum.setText(currentInvoice.invoiceBankAccount);
            receiverName.setText(currentInvoice.takerName);
            receiveAddress.setText(currentInvoice.takerAddress);
            invoiceReceiverPhone.setText(currentInvoice.takerPhone);
            setFieldsEnabled(false);
            if (isVisible) {
                invoiceActivity.mChange.setVisibility(View.VISIBLE);
            }
            mSubmit.setVisibility(View.GONE);
        }
        // The watchers take currentInvoice's values as they stand at this refresh, so a later
        // reload compares typing against newer values.
        bindListeners();
    }


    /**
     * content is captured when the watcher is attached. Typing shows the upload and consent areas
     * only while isEditing is set, StringUtils.isNotEmpty accepts the stored value, and the trimmed text
     * differs from it.
     */
    private void watchField(final EditText editText, final String content) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!isEditing) return;
                if (StringUtils.isNotEmpty(content) && !content.equals(editText.getText().toString().trim())) {
                    mUploadContainer.setVisibility(View.VISIBLE);
                    mAcceptContainer.setVisibility(View.VISIBLE);
                    updatePicAdapter();
                }
            }
        });
    }

    /**
     * Only the six company fields are watched; edits to the receiver fields never reveal the
     * upload or consent areas.
     */
    private void bindListeners() {
        watchField(orginationName, currentInvoice.invoiceCname);
        watchField(mTaxPayer, currentInvoice.invoiceTaxpayerIdcode);
        watchField(mRegisterAddr, currentInvoice.invoiceRegisteredAddress);
        watchField(registerPhone, currentInvoice.invoiceRegisteredPhone);
        watchField(taxBank, currentInvoice.invoiceBankName);
        watchField(taxtBankNum, currentInvoice.invoiceBankAccount);
        mPicContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid child acts as the add tile; while an upload keeps progressBar
                // visible, a toast asks the user to wait instead of opening the picker.
                if (position == parent.getChildCount() - 1) {
                    if (progressBar.getVisibility() == View.GONE) {
                        showPicDialog();
                    } else {
                        showToast("请等待当前图片上传完成");
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_add_tax;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshViews reads this flag only when it next runs, so a visibility change by itself
        // does not update mChange.
        isVisible = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and unregistering stops events, so a late event cannot
        // reach views that are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.submit)
    public void submite(View v) {
        // This guards against a tap before loadInvoice has filled currentInvoice, which
        // buildInvoiceBean reads for the id.
        if (currentInvoice == null) return;
        // The checkbox is checked here whether or not the consent area is showing, unlike the
        // event path in refresh.
        if (!mCbAccept.isChecked()) {
            showToast("请先查看并同意《增票资质确认书》");
            return;
        }
        // The bean is built before validation; validateInput runs inside submitInvoice, so both
        // submit paths share it.
        InvoiceBean bean = buildInvoiceBean();
        submitInvoice(bean);
    }


    private boolean validateInput() {
        // The fields are checked in form order and only the first empty trimmed one is reported; "
        // " counts as empty.
        if ("".equals(orginationName.getText().toString().trim())) {
            showToast("单位名称不能为空");
            return false;
        }
        if ("".equals(mTaxPayer.getText().toString().trim())) {
            showToast("纳税人识别码不能为空");
            return false;
        }
        if ("".equals(mRegisterAddr.getText().toString().trim())) {
            showToast("注册地址不能为空");
            return false;
        }
        if ("".equals(registerPhone.getText().toString().trim())) {
            showToast("注册电话不能为空");
            return false;
        }
        if ("".equals(taxBank.getText().toString().trim())) {
            showToast("开户银行不能为空");
            return false;
        }
        if ("".equals(taxtBankNum.getText().toString().trim())) {
            showToast("开户账号不能为空");
            return false;
        }
        if ("".equals(receiverName.getText().toString().trim())) {
            showToast("收票人姓名不能为空");
            return false;
        }
        if ("".equals(invoiceReceiverPhone.getText().toString().trim())) {
            showToast("收票人手机号不能为空");
            return false;
        }
        if ("".equals(receiveAddress.getText().toString().trim())) {
            showToast("收票人地址不能为空");
            return false;
        }
        return true;
    }


    private void submitInvoice(InvoiceBean bean) {
        if (!validateInput()) {
            return;
        }
        // Disabling the button blocks a second save while one is pending; the success and
        // server-failure branches restore it.
        mSubmit.setClickable(false);
        InvoiceApi.saveInvoice(bean, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    String msg = ResponseUtils.getMessage(response);
                    showToast(msg);
                    int id = ResponseUtils.getId(response);
                    currentInvoice.id = id;
                    // After an edit, mChange is reset to 修改 and hidden; after a first save it is
                    // shown so the user can start editing.
                    if (isEditing) {
                        invoiceActivity.mChange.setText("修改");
                        invoiceActivity.mChange.setVisibility(View.GONE);
                        isEditing = false;
                    } else {
                        invoiceActivity.mChange.setVisibility(View.VISIBLE);
                    }
                    setFieldsEnabled(false);
                    mAcceptContainer.setVisibility(View.GONE);
                    mUploadContainer.setVisibility(View.GONE);
                    mSubmit.setClickable(true);
                    mSubmit.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventMessage("refreshCommonInvoice", true));
                    // This fragment is registered too, so it receives this event in refresh and
                    // reloads with needRefresh false.
                    EventBus.getDefault().post(new EventMessage("refreshAddTaxInvoice", false));
                } else {
                    String msg = ResponseUtils.getMessage(response);
                    mSubmit.setClickable(true);
                    showToast(msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("发票保存失败，请稍后重试");
            }
        });
    }

    @OnClick(R.id.textView9)
    public void toConfirmBook(View v) {
        IntentLauncher.openConfirmBook((Activity) getActivity());
    }

    private InvoiceBean buildInvoiceBean() {
        InvoiceBean bean = new InvoiceBean();
        bean.invoiceCname = orginationName.getText().toString().trim();
        bean.invoiceTaxpayerIdcode = mTaxPayer.getText().toString().trim();
        bean.invoiceRegisteredAddress = mRegisterAddr.getText().toString().trim();
        bean.invoiceRegisteredPhone = registerPhone.getText().toString().trim();
        bean.invoiceBankName = taxBank.getText().toString().trim();
        bean.invoiceBankAccount = taxtBankNum.getText().toString().trim();
        bean.takerName = receiverName.getText().toString().trim();
        bean.takerAddress = receiveAddress.getText().toString().trim();
        bean.takerPhone = invoiceReceiverPhone.getText().toString().trim();
        // The invoice type is fixed at 2 for every bean this form builds.
        bean.invoiceType = 2;
        bean.id = currentInvoice.id;
        // With no uploads the certification field stays unset; for example, ["u1","u2","u3"]
        // becomes "u1|u2|u3", with no '|' after the last entry.
        if (imageUrls.size() != 0) {

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < imageUrls.size(); i++) {
                if (i == imageUrls.size() - 1) {
                    sb.append(imageUrls.get(i));
                } else {
                    sb.append(imageUrls.get(i) + "|");
                }
            }
            bean.invoiceModifyCertificationImg = sb.toString();
        }
        return bean;
    }


    /**
     * Covers the nine text fields only; the checkbox, the picture grid and the submit button are
     * left as they are.
     */
    public void setFieldsEnabled(boolean enabled) {
        orginationName.setEnabled(enabled);
        mTaxPayer.setEnabled(enabled);
        mRegisterAddr.setEnabled(enabled);
        registerPhone.setEnabled(enabled);
        taxBank.setEnabled(enabled);
        taxtBankNum.setEnabled(enabled);
        receiverName.setEnabled(enabled);
        receiveAddress.setEnabled(enabled);
        invoiceReceiverPhone.setEnabled(enabled);
    }


    @Override
    public void takeSuccess(TResult result) {
        // The images are added before the empty check, and an empty result returns before the
        // progress bar is shown.
        selectedImages.addAll(result.getImages());
        if (ListUtils.isEmpty(result.getImages())) {
            return;
        }
        // The first "qiNiuImgInfoBean" event hides this bar, even when more uploads from the same
        // pick are still running.
        progressBar.setVisibility(View.VISIBLE);
        if (picType.equals(AppConfig.qualificationAddtaxKey)) {
            // For example, 3 free slots and 2 picked images leave 1, so the next pick is limited
            // to one image.
            remainingPicCount -= result.getImages().size();
            updatePicAdapter();
            for (TImage image : result.getImages()) {
                String path = image.getCompressPath();
                // Each compressed file gets its own uploader with the activity's token; its result
                // comes back later as an EventBus event, not as a return value.
                ImageUploader imageUploader = new ImageUploader(path, picType, invoiceActivity.getQiNiuToken());
                imageUploader.uploadWithInfo(image);
            }
        }

    }

    private void updatePicAdapter() {
        // A new adapter is built on each change, so the grid always reflects selectedImages and
        // whether any slot is left.
        boolean isFullPic = remainingPicCount == 0 ? true : false;
        picAdapter = new InvoicePicAdapter(invoiceActivity, selectedImages, invoiceActivity.mScreenWidth, invoiceActivity.mScreenHeight, isFullPic);
        mPicContainer.setAdapter(picAdapter);
    }

    //图片选择弹窗
    public void showPicDialog() {
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {//创建弹出式选择器
            @Override
            public void onClick(View v) {
                // Tags 1 and 2 both open the picker limited to remainingPicCount and set picType
                // so takeSuccess uploads the result; any other tag does nothing.
                switch ((int) v.getTag()) {
                    case 1:
                        photoHelper.pickPhoto(takePhoto, true, false, remainingPicCount);
                        picType = AppConfig.qualificationAddtaxKey;
                        break;
                    case 2:
                        photoHelper.pickPhoto(takePhoto, false, false, remainingPicCount);
                        picType = AppConfig.qualificationAddtaxKey;
                        break;
                }
            }
        });
        pictureSelecctDialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage message) {
        if (EventMessage.matches(message, "qiNiuImgInfoBean")) {
            ShopImgInfoBean dataObject = (ShopImgInfoBean) message.getData();
            HashMap<String, String> extra = dataObject.map;
            // The map's type and hash entries tell which upload finished; only the type in
            // qualificationAddtaxKey is stored.
            String type = extra.get("qiNiuImgType");
            String hash = extra.get("qiNiuImgHash");
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            if (AppConfig.qualificationAddtaxKey.equals(type)) {
                // Keying by the TImage lets the delete branch find this hash from a grid index.
                imageHashes.put(dataObject.mTImage, hash);
                imageUrls.add("http://cdn.example/" + hash);
            }
        } else if (EventMessage.matches(message, "invoiceNonePic")) {
            // Clearing the selection resets all four picture structures together and frees all 3
            // slots.
            remainingPicCount = 3;
            imageHashes.clear();
            imageUrls.clear();
            selectedImages.clear();
            updatePicAdapter();
        } else if (EventMessage.matches(message, "invoiceDeleteOnePic")) {
            // The index points into selectedImages; the URL is rebuilt with the same prefix used
            // when it was added, so the remove call matches it.
            int index = (int) message.getData();
            TImage td = selectedImages.get(index);
            selectedImages.remove(td);
            String hash = imageHashes.get(td);
            String url = "http://cdn.example/" + hash;
            imageHashes.remove(td);
            imageUrls.remove(url);
            // For example, deleting one picture when 1 slot is free leaves 2 and lets the add tile
            // accept another pick.
            remainingPicCount++;
            updatePicAdapter();
        } else if (EventMessage.matches(message, "refreshAddTaxInvoice")) {
            // The event's boolean becomes needRefresh before the reload, so refreshViews sees it.
            needRefresh = (boolean) message.getData();
            loadInvoice();
        } else if (EventMessage.matches(message, "submitAddTaxInvoice")) {
            // The consent check applies only while the consent area is visible; otherwise the form
            // submits without it.
            if (mAcceptContainer.getVisibility() == View.VISIBLE && !mCbAccept.isChecked()) {
                showToast("请先查看并同意《增票资质确认书》");
                return;
            }
            InvoiceBean bean = buildInvoiceBean();
            submitInvoice(bean);
        }
    }
}
