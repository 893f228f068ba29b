/*
 * A fragment holding the form for a tax invoice's company, bank and receiver details, plus a grid
 * of up to three certificate images. onCreateView binds views, registers with EventBus, takes the
 * bean from the hosting InvoiceAct, fills or unlocks the form, then installs listeners;
 * onDestroyView reverses the binding and registration. Picked images go through takeSuccess to
 * ImageUploader, and the upload results, deletions, resets, new beans and submit requests all come
 * back as EventBus messages to refresh. Submitting builds a fresh bean from the trimmed field text
 * plus the joined image URLs, checks that no field is empty, and sends it with
 * InvoiceApi.addTaxInvoice.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.InvoicePicAdapter;
import com.cn.jalnenex.InvoiceBean;
import com.cn.jalnenex.ShopImgInfoBean;
import com.cn.bellatia.InvoiceAct;
import com.cn.bellatia.R;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class InvoiceAddTaxFrag extends BaseFragment2 {

    @Bind(R.id.orgination_name)
    EditText orginationName;
    @Bind(R.id.register_phone)
    EditText registerPhone;
    @Bind(R.id.tax_bank)
    EditText taxBank;
    @Bind(R.id.taxt_bank_num)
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

    public boolean isEditable;

    @Bind(R.id.submit)
    public Button mSubmit;
    @Bind(R.id.cb_accept)
    CheckBox mCbAccept;

    /**
     * Starts as the activity's mAddTaxInvoiceBean and is replaced when an invoiceBeanList event
     * arrives; buildInvoiceBean copies its id into every bean it submits.
     */
    InvoiceBean invoiceBean;
    @Bind(R.id.tax_payer)
    EditText mTaxPayer;
    private InvoiceAct invoiceAct;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.register_addr)
    EditText mRegisterAddr;
    @Bind(R.id.accept_container)
    LinearLayout mAcceptContainer;

    /**
     * Submitting needs the agreement box checked. The button's clicks are debounced; the submit
     * event skips the debounce and needs the box checked while the agreement is shown.
     */
    @OnClick(R.id.submit)
    public void submite(View v) {
        // The button path always requires the checkbox, even when the agreement area is hidden;
        // the event path in refresh does not.
        if (!mCbAccept.isChecked()) {
            showToast("请先查看并同意《增票资质确认书》");
            return;
        }
        submitInvoice(buildInvoiceBean());
    }

    /**
     * Picked images in the order the grid adapter shows them; the position in an
     * invoiceDeleteOnePic event indexes this list.
     */
    private ArrayList<TImage> tImages;
    /**
     * One URL per finished upload, made from the upload hash; buildInvoiceBean joins these for
     * submission.
     */
    private ArrayList<String> imageUrls;
    /**
     * Maps each picked image to its upload hash, so a deletion by position can rebuild the URL to
     * remove from imageUrls.
     */
    private HashMap<TImage, String> imageHashes;
    /**
     * Set when the user picks from the selection dialog; takeSuccess uploads only when it equals
     * AppConfig.qualificationCommonKey.
     */
    private String picType;
    //单位营业执照图片最多还能传几张图片
    private int remainingPicCount = 3;
    private InvoicePicAdapter picAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_add_tax_invoice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so refresh only gets events while the
        // view exists.
        EventBus.getDefault().register(this);
        invoiceAct = (InvoiceAct) getActivity();
        invoiceBean = invoiceAct.mAddTaxInvoiceBean;

        //批次图片信息
        imageUrls = new ArrayList<>();
        tImages = new ArrayList<>();
        imageHashes = new HashMap<>();
        // Fields are filled before the watchers exist, so the initial setText calls do not reveal
        // the upload and agreement areas.
        loadInvoiceInfo();
        initListeners();
        return rootView;
    }

    /**
     * Does nothing without a bean. Otherwise it sets the activity's mChange visibility from
     * invoiceVerifiedStatus, then either unlocks the form or fills it from the bean and locks it.
     */
    private void loadInvoiceInfo() {
        if (null == invoiceBean) {
            return;
        } else {
            // Statuses 0 and 1 hide mChange; any other value shows it.
            if (invoiceBean.invoiceVerifiedStatus == 0 || invoiceBean.invoiceVerifiedStatus == 1) {
                invoiceAct.mChange.setVisibility(View.GONE);
            } else {
                invoiceAct.mChange.setVisibility(View.VISIBLE);
            }
        }

        // An empty taxpayer id means the bean has no saved tax details, so the form opens for
        // input with the submit button and agreement shown.
        if (StringUtils.isEmpty(invoiceBean.invoiceTaxpayerIdcode)) {
            // All fields are enabled first so the two disables below stick; reversing the order
            // would unlock name and taxpayer id again.
            setFieldsEnabled(true);
            if (StringUtils.isNotEmpty(invoiceAct.mCommomInvoiceBean.invoiceTaxpayerIdcode)) {
                orginationName.setText(invoiceAct.mCommomInvoiceBean.invoiceCname);
                orginationName.setEnabled(false);
                mTaxPayer.setText(invoiceAct.mCommomInvoiceBean.invoiceTaxpayerIdcode);
                mTaxPayer.setEnabled(false);
            }
            mAcceptContainer.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);

        } else {
            orginationName.setText(invoiceBean.invoiceCname);
            mTaxPayer.setText(invoiceBean.invoiceTaxpayerIdcode);
            mRegisterAddr.setText(invoiceBean.invoiceRegisteredAddress);
            registerPhone.setText(invoiceBean.invoiceRegisteredPhone);
            taxBank.setText(invoiceBean.invoiceBankName);
            taxtBankNum.setText(invoiceBean.invoiceBankAccount);
            receiverName.setText(invoiceBean.takerName);
            receiveAddress.setText(invoiceBean.takerAddress);
            invoiceReceiverPhone.setText(invoiceBean.takerPhone);
            // A saved invoice is shown read-only with no submit button; the mChange control in the
            // activity is left to decide on edits.
            setFieldsEnabled(false);
            mSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * content is the saved value captured when the watcher is installed and is not updated later.
     * Example: with saved "Acme", typing "Acme " trims back to "Acme" and does nothing, while
     * "Acmex" reveals the upload and agreement areas and rebuilds the grid.
     */
    private void watchField(EditText editText, final String content) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // An empty saved value never triggers the reveal, whatever the user types.
                if (StringUtils.isNotEmpty(content)) {
                    if (!content.equals(editText.getText().toString().trim())) {
                        mUploadContainer.setVisibility(View.VISIBLE);
                        mAcceptContainer.setVisibility(View.VISIBLE);
                        refreshPicAdapter();
                    }
                }
            }
        });
    }

    private void initListeners() {
        //监听字段的修改，如果字段被修改就显示上传图片、协议区域
        if (invoiceBean != null) {
            // Only the six company and bank fields are watched; changing receiver name, phone or
            // address does not ask for new certificate images.
            watchField(orginationName, invoiceBean.invoiceCname);
            watchField(mTaxPayer, invoiceBean.invoiceTaxpayerIdcode);
            watchField(mRegisterAddr, invoiceBean.invoiceRegisteredAddress);
            watchField(registerPhone, invoiceBean.invoiceRegisteredPhone);
            watchField(taxBank, invoiceBean.invoiceBankName);
            watchField(taxtBankNum, invoiceBean.invoiceBankAccount);
        }

        // Only a click on the grid's last visible child opens the picker. A visible progress bar
        // means an upload is still running, so the click only shows a wait message.
        mPicContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果点击的是最后一个
                if (position == parent.getChildCount() - 1) {
                    //如果进度条是隐藏的，说明图片上传结束，可以选择图片下一张
                    if (progressBar.getVisibility() == View.GONE) {
                        showPicSelectDialog();
                    } else {
                        showToast("请等待当前图片上传完成");
                    }
                }
            }
        });


    }

    @OnClick(R.id.open_tax_invoice_book)
    public void toConfirmBook(View view) {
        IntentLauncher.openConfirmBook((Activity) getActivity());
    }

    /**
     * 提交发票信息
     */
    private void submitInvoice(InvoiceBean invoiceBean) {
        // Nothing is sent unless validateInput passes, and it shows the message for the first
        // empty field.
        if (validateInput())
            InvoiceApi.addTaxInvoice(invoiceBean, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject json) {
                    if (ResponseUtils.isSuccess(json)) {
                        showToast("保存成功");
                        // On success mChange flips: if it was visible its text becomes "修改" and it
                        // is hidden, otherwise it is shown.
                        if (invoiceAct.mChange.getVisibility() == View.VISIBLE) {
                            invoiceAct.mChange.setText("修改");
                            invoiceAct.mChange.setVisibility(View.GONE);
                        } else {
                            invoiceAct.mChange.setVisibility(View.VISIBLE);
                        }
                        // After a save the form goes back to its read-only state, the same as
                        // loadInvoiceInfo shows for a saved bean.
                        setFieldsEnabled(false);
                        mAcceptContainer.setVisibility(View.GONE);
                        mUploadContainer.setVisibility(View.GONE);
                        mSubmit.setVisibility(View.GONE);
                    } else {
                        String errorMessage = ResponseUtils.getErrorMessage(json);
                        showToast(errorMessage);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
    }

    /**
     * Builds a new bean rather than changing this.invoiceBean, so the saved values captured by the
     * watchers keep their meaning.
     */
    private InvoiceBean buildInvoiceBean() {
        InvoiceBean invoiceBean = new InvoiceBean();
        invoiceBean.invoiceCname = orginationName.getText().toString().trim();
        invoiceBean.invoiceTaxpayerIdcode = mTaxPayer.getText().toString().trim();
        invoiceBean.invoiceRegisteredAddress = mRegisterAddr.getText().toString().trim();
        invoiceBean.invoiceRegisteredPhone = registerPhone.getText().toString().trim();
        invoiceBean.invoiceBankName = taxBank.getText().toString().trim();
        invoiceBean.invoiceBankAccount = taxtBankNum.getText().toString().trim();
        invoiceBean.takerName = receiverName.getText().toString().trim();
        invoiceBean.takerAddress = receiveAddress.getText().toString().trim();
        invoiceBean.takerPhone = invoiceReceiverPhone.getText().toString().trim();
        invoiceBean.invoiceType = 2;
        // The current bean's id goes into the new bean, so a bean must already be loaded before
        // submitting.
        invoiceBean.id = this.invoiceBean.id;
        // URLs are joined with "|" and no trailing separator: ["a","b"] becomes "a|b", and ["a"]
        // stays "a". With no uploads the field is left unset.
        if (imageUrls.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < imageUrls.size(); i++) {
                if (i == imageUrls.size() - 1) {
                    sb.append(imageUrls.get(i));
                } else {
                    sb.append(imageUrls.get(i) + "|");
                }
            }
            invoiceBean.invoiceModifyCertificationImg = sb.toString();
        }

        return invoiceBean;
    }

    /**
     * Touches the nine text fields only; the submit button, checkbox and containers are shown or
     * hidden by the callers.
     */
    public void setFieldsEnabled(boolean isEditable) {
        orginationName.setEnabled(isEditable);
        mTaxPayer.setEnabled(isEditable);
        mRegisterAddr.setEnabled(isEditable);
        registerPhone.setEnabled(isEditable);
        taxBank.setEnabled(isEditable);
        taxtBankNum.setEnabled(isEditable);
        receiverName.setEnabled(isEditable);
        receiveAddress.setEnabled(isEditable);
        invoiceReceiverPhone.setEnabled(isEditable);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The new images are appended before the empty check, and an empty result adds nothing and
        // returns without showing the progress bar.
        tImages.addAll(result.getImages());
        if (ListUtils.isEmpty(result.getImages())) {
            return;
        }

        // The bar stays visible until refresh gets the first upload result, and while it shows,
        // grid clicks are refused.
        progressBar.setVisibility(View.VISIBLE);
        //上传之前先刷新一下
        if (picType.equals(AppConfig.qualificationCommonKey)) {
            // The limit drops before the uploads finish, e.g. 3 left and 2 picked leaves 1, so the
            // next picker call cannot go over three.
            remainingPicCount -= result.getImages().size();
            refreshPicAdapter();
            for (TImage tImage : result.getImages()) {
                String imagePath = tImage.getCompressPath();
                ImageUploader uploader =
                        new ImageUploader(imagePath, picType, invoiceAct.getQiNiuToken());
                uploader.uploadWithInfo(tImage);
            }
        }
    }

    private void refreshPicAdapter() {
        boolean picReachLimit = remainingPicCount == 0;
        // A new adapter is built over the shared tImages list on every change instead of notifying
        // the old one; picReachLimit tells it no more may be added.
        picAdapter = new InvoicePicAdapter(invoiceAct, tImages, invoiceAct.mScreenWidth, invoiceAct.mScreenHeight, picReachLimit);
        mPicContainer.setAdapter(picAdapter);
    }

    /**
     * 图片选择界面
     */
    public void showPicSelectDialog() {
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog choices use the same remaining limit and image type and differ only
                // in the second pickPhoto argument.
                int tag = (int) v.getTag();
                switch (tag) {
                    case 1:
                        photoHelper.pickPhoto(takePhoto, true, false, remainingPicCount);
                        picType = AppConfig.qualificationCommonKey;
                        break;
                    case 2:
                        photoHelper.pickPhoto(takePhoto, false, false, remainingPicCount);
                        picType = AppConfig.qualificationCommonKey;
                        break;
                }
            }
        });

        pictureSelecctDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here matches the register in onCreateView, so no event reaches views that
        // have been unbound.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        // Events are told apart by their key; each branch casts getData to the type that key
        // carries.
        if (EventMessage.matches(ev, "qiNiuImgInfoBean")) {
            ShopImgInfoBean shopImgInfoBean = (ShopImgInfoBean) ev.getData();
            HashMap<String, String> map = shopImgInfoBean.map;
            String qiNiuImgType = map.get("qiNiuImgType");
            String qiNiuImgHash = map.get("qiNiuImgHash");
            // Any upload result hides the bar, so with several images uploading it hides after the
            // first one returns.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            if (AppConfig.qualificationCommonKey.equals(qiNiuImgType)) {
                imageHashes.put(shopImgInfoBean.mTImage, qiNiuImgHash);
                // Only results of the qualification type are recorded, and the URL is built from
                // the hash exactly as the delete branch rebuilds it, so List.remove can find it by
                // value.
                imageUrls.add("http://image.autoshop.example/" + qiNiuImgHash);
            }
        } else if (EventMessage.matches(ev, "invoiceNonePic")) {
            // Resets the grid to empty with all three slots free.
            remainingPicCount = 3;
            imageHashes.clear();
            imageUrls.clear();
            tImages.clear();
            refreshPicAdapter();
        } else if (EventMessage.matches(ev, "invoiceDeleteOnePic")) {
            // position indexes tImages; the image's hash rebuilds its URL, and List.remove(Object)
            // removes the first matching entry from imageUrls.
            int position = (int) ev.getData();
            TImage tImage = tImages.get(position);
            tImages.remove(tImage);
            String qiNiuImgHash = imageHashes.get(tImage);
            String url = "http://image.autoshop.example/" + qiNiuImgHash;
            imageHashes.remove(tImage);
            imageUrls.remove(url);
            remainingPicCount += 1;
            //删除了一张图片，重刷adapter
            refreshPicAdapter();
        } else if (EventMessage.matches(ev, "invoiceBeanList")) {
            // The list's second element becomes the current bean, so the list needs at least two
            // entries.
            List<InvoiceBean> invoiceBeen = (List<InvoiceBean>) ev.getData();
            this.invoiceBean = invoiceBeen.get(1);
            loadInvoiceInfo();

        } else if (EventMessage.matches(ev, "refreshAddTaxInvoice")) {
            loadInvoiceInfo();
        } else if (EventMessage.matches(ev, "submitAddTaxInvoice")) {
            // The checkbox is needed only while the agreement area is shown; with it hidden the
            // event submits without it.
            if (mAcceptContainer.getVisibility() == View.VISIBLE && !mCbAccept.isChecked()) {
                showToast("请先查看并同意《增票资质确认书》");
                return;
            }
            submitInvoice(buildInvoiceBean());
        }
    }

    private boolean validateInput() {
        // Fields are checked in form order and the first empty one stops the check, so a form with
        // both name and phone empty shows only the name message.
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
}
