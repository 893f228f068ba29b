/*
 * Shows a single invoice record in a form, loads it from the server and saves edits back.
 * onCreateView binds the views and registers with EventBus. loadInvoice then fetches two records,
 * and updateViewState fills the form, sets whether it can be edited, sets the host activity's
 * mChange button and attaches listeners. Picked photos pass through showPictureDialog and
 * takeSuccess, which start uploads; setSelectInvoice receives upload results and deletions as
 * EventBus messages and keeps selectedImages, imageHashes, imageUrls and remainingImageSlots in
 * step. onClick or a 'submitCommonInvoice' event runs buildInvoice and submitInvoice, and a
 * successful save posts 'refreshCommonInvoice', which this same fragment handles by reloading.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.InvoicePicAdapter;
import com.cn.jalnenex.InvoiceBean;
import com.cn.jalnenex.ShopImgInfoBean;
import com.cn.bellatia.InvoiceActFix;
import com.cn.bellatia.R;
import com.cn.bellatia.listener.SimpleTextWatcher;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import com.android.volley.Response;
import app.common.AppConfig;
import app.common.ResponseUtils;
import app.common.ImageUploader;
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

/**
 * The host must be InvoiceActFix, because onCreateView casts to it and the code uses the
 * activity's mChange view, upload token and screen size directly.
 */
public class InvoiceCommonFragFix extends BaseFragment2 {

    @Bind(R.id.invoice_receiver_name)
    EditText mInvoiceReceiverName;
    @Bind(R.id.invoice_receiver_addr)
    EditText mInvoiceReceiverAddr;
    @Bind(R.id.invoice_receiver_phone)
    EditText mInvoiceReceiverPhone;
    @Bind(R.id.select_invoice)
    Button mSelectInvoice;
    @Bind(R.id.order_sure_btn)
    public Button mSureBtn;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.notice)
    TextView mNotice;     //注释
    @Bind(R.id.invoice_pic_container)
    GridView mPicContainer;      //图片列表
    @Bind(R.id.invoice_upload_container)
    LinearLayout mUploadContainer;   //上传容器
    @Bind(R.id.invoice_header)
    EditText mInvoiceHeader;    //发票抬头
    @Bind(R.id.invoice_taxPayer)
    EditText mTaxPayer;         //纳税人标识号
    /**
     * Set by showPictureDialog before the picker opens. takeSuccess starts uploads only when it
     * equals AppConfig.qualificationCommonKey.
     */
    private String pendingImageType;
    private InvoiceActFix invoiceActivity;
    /**
     * imageUrls holds one URL per recorded upload, in arrival order, and is joined into the saved
     * invoice. selectedImages holds every picked image the grid shows. imageHashes maps each
     * picked image to its upload hash, so a deletion can rebuild and remove its URL.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<TImage> selectedImages;
    private HashMap<TImage, String> imageHashes;
    private InvoicePicAdapter picAdapter;


    /**
     * Set from entry 0 of the loaded list and stays null until the first load answers; onClick and
     * updateViewState check for that.
     */
    public InvoiceBean invoice;
    private boolean isUserVisible;
    /**
     * Starts at 3, falls by each batch size in takeSuccess, rises by one per deletion and resets
     * to 3 on 'invoiceNonePic'. At 0, refreshPicAdapter marks the grid full.
     */
    private int remainingImageSlots = 3;
    /**
     * Not set in this class. submitInvoice reads it to decide whether a successful save hides
     * mChange or shows it, and clears it after a save or a rejected save.
     */
    public boolean isModifying;
    /**
     * Taken from the data of a 'refreshCommonInvoice' event. When true, updateViewState leaves
     * mChange visible for status 0 or 1, and a status-0 load sets it back to false.
     */
    public boolean isChangeable;
    /**
     * Entry 1 of the loaded list. For status 0 it fills in the header and taxpayer fields, but
     * only when its taxpayer code is non-empty.
     */
    public InvoiceBean suggestedInvoice;

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {

        // The superclass call must come first, because ButterKnife.bind reads rootView on the next
        // line.
        super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,rootView);
        // Registering here and unregistering in onDestroyView means events reach this fragment
        // only while its views are bound.
        EventBus.getDefault().register(this);
        invoiceActivity = (InvoiceActFix) getActivity();
        // The three collections are created before loadInvoice because later picks and events add
        // to them.
        imageUrls = new ArrayList<>();
        selectedImages = new ArrayList<>();
        imageHashes = new HashMap<>();
        loadInvoice();
       return rootView;
    }

    /**
     * On success, entry 0 becomes invoice and entry 1 becomes suggestedInvoice. The list must
     * therefore hold at least two items, or get(1) throws IndexOutOfBoundsException. An error
     * response and a network error both go to onLoadError. The method runs again on each
     * 'refreshCommonInvoice' event.
     */
    private void loadInvoice() {
        InvoiceApi.getInvoiceList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An answer that comes after onDestroyView is dropped; a new view loads again.
                if (getView() == null) return;
                if (ResponseUtils.isSuccess(response)) {
                    String data = ResponseUtils.getData(response);
                    List<InvoiceBean> invoiceBeanList = JSON.parseArray(data, InvoiceBean.class);
                    invoice = invoiceBeanList.get(0);
                    suggestedInvoice = invoiceBeanList.get(1);
                    updateViewState();
                } else {
                    onLoadError();
                }
            }
        }, error -> onLoadError());

    }

    private void onLoadError() {

    }

    /**
     * Called only after an invoice has loaded, because both watchers read fields of invoice.
     */
    private void bindListeners() {
        mInvoiceHeader.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // When the stored header passes StringUtils.isNotEmpty and the trimmed text differs from it, the
                // upload area appears.
                if (StringUtils.isNotEmpty(invoice.invoiceCname) && !invoice.invoiceCname.equals(mInvoiceHeader.getText().toString().trim())) {
                    mUploadContainer.setVisibility(View.VISIBLE);
                    refreshPicAdapter();
                }
            }
        });
        mTaxPayer.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Same rule for the taxpayer code. A stored code 'A1' with 'A2' typed in shows the
                // upload area and rebuilds the grid. Typing 'A1' back leaves the area visible,
                // since nothing here hides it.
                if (StringUtils.isNotEmpty(invoice.invoiceTaxpayerIdcode) && !invoice.invoiceTaxpayerIdcode.equals(mTaxPayer.getText().toString().trim())) {
                    mUploadContainer.setVisibility(View.VISIBLE);
                    refreshPicAdapter();
                }
            }
        });

        // Only a tap on the last child of the grid opens the picker. While progressBar is visible
        // an upload is still running, so the tap shows a toast asking the user to wait.
        mPicContainer.setOnItemClickListener((parent, view, position, id) -> {
            if (position == parent.getChildCount() - 1) {
                /*可以添加图片*/
                if (progressBar.getVisibility() == View.GONE) {
                    showPictureDialog();
                } else {
                    showToast("请等待当前图片上传完成");
                }
            }
        });
    }

    public static Fragment newInstance() {
        InvoiceCommonFragFix frag = new InvoiceCommonFragFix();
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invocie_pic;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status 0 makes the form editable for a new entry; any other status fills the form from
     * invoice and locks it. The activity's mChange button changes only while isUserVisible, so a
     * hidden tab leaves it as it is.
     */
    private void updateViewState() {
        if (invoice == null) {
            return;
        }
        if (isUserVisible) {
            // For status 0 or 1, mChange is hidden unless isChangeable is set, and status 1 also
            // gets a fixed label and stops taking clicks. Any other status shows mChange with the
            // edit label and makes it clickable.
            if (invoice.invoiceVerifiedStatus == 0 || invoice.invoiceVerifiedStatus == 1) {
                if (!isChangeable) {
                    invoiceActivity.mChange.setVisibility(View.GONE);
                }
                if (invoice.invoiceVerifiedStatus == 1) {
                    invoiceActivity.mChange.setText("审核中");
                    invoiceActivity.mChange.setClickable(false);
                }
            } else {
                invoiceActivity.mChange.setVisibility(View.VISIBLE);
                invoiceActivity.mChange.setText("修改");
                invoiceActivity.mChange.setClickable(true);
            }
        }
        if (invoice.invoiceVerifiedStatus == 0) {
            setFieldsEditable(true);
            // The receiver fields are not filled in here; only the header and taxpayer code come
            // from suggestedInvoice.
            if(StringUtils.isNotEmpty(suggestedInvoice.invoiceTaxpayerIdcode)){
                mInvoiceHeader.setText(suggestedInvoice.invoiceCname);
                mTaxPayer.setText(suggestedInvoice.invoiceTaxpayerIdcode);
            }
            mNotice.setText(getResources().getString(R.string.invoice_add));
            if(isUserVisible){
                if (!isChangeable) {
                    invoiceActivity.mChange.setVisibility(View.GONE);
                }
            }
            mSureBtn.setVisibility(View.VISIBLE);
            // Clearing isChangeable means the next reload hides mChange again for status 0 or 1,
            // unless a new event sets it.
            isChangeable = false;
        } else {
            mInvoiceHeader.setText(invoice.invoiceCname);
            mInvoiceReceiverName.setText(invoice.takerName);
            mInvoiceReceiverAddr.setText(invoice.takerAddress);
            mInvoiceReceiverPhone.setText(invoice.takerPhone);
            mTaxPayer.setText(invoice.invoiceTaxpayerIdcode);
            mNotice.setText(getResources().getString(R.string.invoice_hint));
            setFieldsEditable(false);
            if(isUserVisible){
                invoiceActivity.mChange.setVisibility(View.VISIBLE);
            }
            mSureBtn.setVisibility(View.GONE);
        }
        // Listeners are bound after the setText calls above. On the first load, filling the form
        // therefore cannot fire the watchers and open the upload area.
        bindListeners();
    }

    public void showPictureDialog() {
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following the existing comments, the tag 1 selects the camera and 2 the album,
                // and any other tag does nothing. Both cases set pendingImageType so that
                // takeSuccess uploads the result.
                int requestCode = (int) v.getTag();
                switch (requestCode) {
                    //拍照获取相片
                    case 1:
                        photoHelper.pickPhoto(takePhoto, true, true);
                        pendingImageType = AppConfig.qualificationCommonKey;
                        break;
                    //从相册中获取
                    case 2:
                        photoHelper.pickPhoto(takePhoto, false, true);
                        pendingImageType = AppConfig.qualificationCommonKey;
                        break;
                }
            }
        });
        pictureSelecctDialog.show();
    }

    /**
     * Copies the trimmed form fields into a new bean, with invoiceType fixed at 1 and the id of
     * the loaded invoice, so invoice must not be null. Uploaded URLs are joined with '|': [a, b,
     * c] gives 'a|b|c', one URL gets no separator, and an empty list leaves the image field unset.
     */
    private InvoiceBean buildInvoice() {
        InvoiceBean invoiceBean = new InvoiceBean();
        invoiceBean.invoiceCname = mInvoiceHeader.getText().toString().trim();
        invoiceBean.invoiceTaxpayerIdcode = mTaxPayer.getText().toString().trim();
        invoiceBean.takerName = mInvoiceReceiverName.getText().toString().trim();
        invoiceBean.takerAddress = mInvoiceReceiverAddr.getText().toString().trim();
        invoiceBean.takerPhone = mInvoiceReceiverPhone.getText().toString().trim();
        invoiceBean.invoiceType = 1;
        invoiceBean.id = invoice.id;

        if (imageUrls.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < imageUrls.size(); i++) {
                if (i == imageUrls.size() - 1) {
                    sb = sb.append(imageUrls.get(i));
                } else {
                    sb = sb.append(imageUrls.get(i) + "|");
                }
            }
            invoiceBean.invoiceModifyCertificationImg = sb.toString();
        }
        return invoiceBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for updateViewState, which reads it only when a load answer arrives.
        isUserVisible = isVisibleToUser;
    }

    /**
     * Nothing is sent if validateInput fails. The button is disabled during the request to block
     * repeat saves, and is enabled again on success, on an error response and on a network error.
     */
    private void submitInvoice(InvoiceBean invoiceBean) {
        if (validateInput()) {
            mSureBtn.setClickable(false);
            InvoiceApi.saveInvoice(invoiceBean, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseUtils.isSuccess(response)) {
                        showToast(ResponseUtils.getMessage(response));
                        int invoiceId = ResponseUtils.getId(response);
                        // Keeping the returned id means the next buildInvoice saves against this
                        // record.
                        invoice.id = invoiceId;
                        if (isModifying) {
                            invoiceActivity.mChange.setText("修改");
                            invoiceActivity.mChange.setVisibility(View.GONE);
                            isModifying = false;
                        }else{
                            invoiceActivity.mChange.setVisibility(View.VISIBLE);
                        }
                        setFieldsEditable(false);
                        mUploadContainer.setVisibility(View.GONE);
                        mSureBtn.setVisibility(View.GONE);
                        mSureBtn.setClickable(true);
                        mNotice.setText(getResources().getString(R.string.invoice_hint));

                        // The second event reaches this fragment's own subscriber, which sets
                        // isChangeable to false and reloads, so the form is redrawn from the
                        // server's state.
                        EventBus.getDefault().post(new EventMessage("refreshAddTaxInvoice", true));
                        EventBus.getDefault().post(new EventMessage("refreshCommonInvoice", false));
                    } else {
                        String error = ResponseUtils.getMessage(response);
                        showToast(error);
                        isModifying = false;
                        mSureBtn.setClickable(true);
                    }
                }

            }, error -> mSureBtn.setClickable(true));
        }
    }

    /**
     * Enables or disables the five text fields together. The picture grid and the buttons are not
     * changed.
     */
    public void setFieldsEditable(boolean b) {
        mInvoiceHeader.setEnabled(b);
        mTaxPayer.setEnabled(b);
        mInvoiceReceiverName.setEnabled(b);
        mInvoiceReceiverAddr.setEnabled(b);
        mInvoiceReceiverPhone.setEnabled(b);
    }

    @OnClick(R.id.order_sure_btn)
    public void onClick(View view) {
        // Guards buildInvoice, which reads invoice.id.
        if (this.invoice == null) {
            return;
        }
        submitInvoice(buildInvoice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectInvoice(EventMessage event) {
        // An upload result carries the picked TImage and a map holding its type and hash. Only the
        // qualificationCommonKey type is recorded: the hash is stored under its image, and a URL
        // made of a fixed prefix plus the hash is appended. The progress bar is hidden on any
        // result.
        if (EventMessage.matches(event, "qiNiuImgInfoBean")) {
            ShopImgInfoBean shopImgInfoBean = (ShopImgInfoBean) event.getData();

            HashMap<String, String> stringHashMap = shopImgInfoBean.map;
            String qiNiuImgType = stringHashMap.get("qiNiuImgType");
            String qiNiuImgHash = stringHashMap.get("qiNiuImgHash");

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            if (AppConfig.qualificationCommonKey.equals(qiNiuImgType)) {
                /*将Hash缓存起来*/
                imageHashes.put(shopImgInfoBean.mTImage, qiNiuImgHash);

                /*将地址保存起来*/
                String imgUrl = "http://image.carparts.example/" + qiNiuImgHash;
                imageUrls.add(imgUrl);
            }
        } else if (EventMessage.matches(event, "invoiceNonePic")) {
            // Clears all picture state and frees all 3 slots.
            remainingImageSlots = 3;
            imageHashes.clear();
            imageUrls.clear();
            selectedImages.clear();
            refreshPicAdapter();
        } else if (EventMessage.matches(event, "invoiceDeleteOnePic")) {
            // The event data is a position in selectedImages. The URL is rebuilt from the image's
            // stored hash so it can be found in imageUrls. If no upload result has arrived for
            // that image, the hash is null, no URL matches and imageUrls stays unchanged.
            int position = (int) event.getData();
            TImage tImage = selectedImages.get(position);
            selectedImages.remove(tImage);

            String IMAGE_HEADER = "http://image.carparts.example/";
            String hash = imageHashes.get(tImage);
            String url = IMAGE_HEADER + hash;

            imageHashes.remove(tImage);
            imageUrls.remove(url);

            remainingImageSlots++;
            refreshPicAdapter();
        } else if (EventMessage.matches(event, "refreshCommonInvoice")) {
            // The data is a boolean that decides whether mChange may stay visible; the reload
            // applies it in updateViewState.
            isChangeable = (boolean) event.getData();
            loadInvoice();
        } else if (EventMessage.matches(event, "submitCommonInvoice")) {
            submitInvoice(buildInvoice());
        }
    }


    /*校验数据*/
    private boolean validateInput() {
        // Checks the fields in order and stops at the first whose trimmed text is empty, showing a
        // toast for it. Input made only of spaces counts as empty.
        if ("".equals(mInvoiceHeader.getText().toString().trim())) {
            showToast("发票抬头不能为空");
            return false;
        }

        if ("".equals(mTaxPayer.getText().toString().trim())) {
            showToast("纳税人识别码不能为空");
            return false;
        }

        if ("".equals(mInvoiceReceiverName.getText().toString().trim())) {
            showToast("收票人不能为空");
            return false;
        }

        if ("".equals(mInvoiceReceiverAddr.getText().toString().trim())) {
            showToast("收票人地址不能为空");
            return false;
        }

        if ("".equals(mInvoiceReceiverPhone.getText().toString().trim())) {
            showToast("收票人手机号不能为空");
            return false;
        }

        if ("".equals(mInvoiceHeader.getText().toString().trim())) {
            showToast("发票抬头不能为空");
            return false;
        }

        return true;
    }


    @Override
    public void takeSuccess(TResult result) {
        // Images are appended before the empty check. An empty result adds nothing and leaves the
        // progress bar alone.
        selectedImages.addAll(result.getImages());
        if(ListUtils.isEmpty(result.getImages())){
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        if (pendingImageType.equals(AppConfig.qualificationCommonKey)) {
            // Slots fall by the batch size: with 3 free and 2 picked, 1 remains. A later count of
            // 0 makes refreshPicAdapter mark the grid full.
            remainingImageSlots -= result.getImages().size();
            refreshPicAdapter();
            for (TImage image : result.getImages()) {
                String imagePath = image.getCompressPath();
                // Builds one uploader per image from its compressed file path and the token held
                // by the activity. setSelectInvoice records the result when a matching
                // 'qiNiuImgInfoBean' event arrives.
                ImageUploader qiNiuUploader = new ImageUploader(imagePath, pendingImageType, invoiceActivity.getQiNiuToken());
                qiNiuUploader.uploadWithInfo(image);
            }
        }

    }

    private void refreshPicAdapter() {
        // A new adapter is built over the shared selectedImages list on each change. isFullPic is
        // true only when no slots remain.
        boolean isFullPic = remainingImageSlots == 0 ? true : false;
        picAdapter = new InvoicePicAdapter(invoiceActivity, selectedImages, invoiceActivity.mScreenWidth, invoiceActivity.mScreenHeight, isFullPic);
        mPicContainer.setAdapter(picAdapter);
    }
}
