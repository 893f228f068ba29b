/*
 * Shows the payment page's plain invoice form. It receives an invoice over the event bus, then
 * either prefills an editable form for a new invoice or shows an existing one read-only. On
 * confirm it either saves the new invoice through invoiceApi or hands the existing invoice's id to
 * the hosting InvoiceTypeSelectAct. setSelectInvoice feeds showInvoice, which sets isNewInvoice,
 * isVerifying and isVerifyFailed, and onClick reads those flags to choose its path. A successful
 * save sets isNewInvoice to false, so the next confirm selects the saved invoice instead of saving
 * it again.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.InvoiceBean;
import com.cn.bellatia.InvoiceTypeSelectAct;
import com.cn.bellatia.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.event.EventMessage;
import org.apache.commons.lang3.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 付款页普票Fragment
 */
public class InvoiceCommonFragPay extends BaseFragment {
    @Bind(R.id.invoice_header)
    EditText mInvoiceHeader;  //发票抬头
    @Bind(R.id.invoice_receiver_name)
    EditText mInvoiceReceiverName;//收票人姓名
    @Bind(R.id.invoice_receiver_addr)
    EditText mInvoiceReceiverAddr;//收票人地址
    @Bind(R.id.invoice_receiver_phone)
    EditText mInvoiceReceiverPhone;//收票人手机

    @Bind(R.id.select_invoice)
    Button mSelectInvoice;
    @Bind(R.id.btn_sure)
    Button mSureBtn;
    @Bind(R.id.tax_payer)
    EditText mTaxPayer; // 纳税人识别号

    @Bind(R.id.notice)
    TextView mNotice;

    /**
     * The activity's mToChange view, captured when the common invoice arrives; shown or hidden
     * depending on whether an existing invoice is displayed.
     */
    private TextView changeView;
    /**
     * Invoice from the add-tax event, used only to prefill the header and taxpayer id of a new
     * invoice.
     */
    private InvoiceBean addTaxInvoiceBean;
    /**
     * Invoice delivered by the payCommonInvoiceBean event; until it arrives validateForm rejects
     * every confirm.
     */
    InvoiceBean invoiceBean;
    /**
     * True between onResume and onPause; showInvoice changes changeView visibility only while this
     * is set.
     */
    private boolean isResumed;
    /**
     * Set by showInvoice when the verification status is 0 and cleared after a successful save;
     * chooses the save path in onClick.
     */
    boolean isNewInvoice;
    private boolean isVerifying;
    private boolean isVerifyFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView ties event delivery to the lifetime
        // of the bound views.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_invoice_common_pay;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows changeView whenever the page becomes visible with an invoice loaded, whatever that
        // invoice's verification status.
        if (isVisibleToUser && invoiceBean != null && changeView != null) {
            changeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存新发票或选择已有发票
     */
    @OnClick(R.id.btn_sure)
    public void onClick(View view) {
        if (!validateForm())
            return;

        // A new invoice is saved. For an existing one, status 1 (isVerifying) or 2
        // (isVerifyFailed) blocks selection with a toast, and any other existing invoice is passed
        // to the activity, which must be an InvoiceTypeSelectAct.
        if (this.isNewInvoice)
            submitInvoice(buildInvoice());
        else {
            if (this.isVerifying) {
                showToast("当前发票正在审核中");
                return;
            }
            if (this.isVerifyFailed) {
                showToast("当前发票审核不通过,请修改");
                return;
            }

            ((InvoiceTypeSelectAct) getActivity()).selectInvoiceCommon(invoiceBean.id);
        }
    }

    /**
     * Copies the trimmed form text into a fresh bean with invoiceType 1 and keeps the id of the
     * received invoice.
     */
    private InvoiceBean buildInvoice() {
        InvoiceBean invoiceBean = new InvoiceBean();
        invoiceBean.invoiceCname = mInvoiceHeader.getText().toString().trim();
        invoiceBean.invoiceTaxpayerIdcode = mTaxPayer.getText().toString().trim();
        invoiceBean.takerName = mInvoiceReceiverName.getText().toString().trim();
        invoiceBean.takerAddress = mInvoiceReceiverAddr.getText().toString().trim();
        invoiceBean.takerPhone = mInvoiceReceiverPhone.getText().toString().trim();
        invoiceBean.invoiceType = 1;
        invoiceBean.id = this.invoiceBean.id;
        return invoiceBean;
    }

    private void submitInvoice(InvoiceBean invoiceBean) {
        if (!validateForm())
            return;
        // Disables the button while the request is in flight so that repeated taps do not send
        // duplicate saves; every response path enables it again.
        mSureBtn.setClickable(false);
        invoiceApi.saveInvoice(invoiceBean, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    showToast("保存成功");
                    int id = ResponseUtils.getId(response);
                    // The returned id is written into the received invoice, so the next confirm
                    // selects it by this id through onClick's existing-invoice path.
                    InvoiceCommonFragPay.this.invoiceBean.id = id;
                    isNewInvoice = false;
                    // mSureBtn is null if the view was unbound before the response came back, and
                    // the form is left alone in that case.
                    if (mSureBtn != null) {
                        setFormEditable(false);
                        mSureBtn.setClickable(true);
                    }
                    if (changeView != null)
                        changeView.setVisibility(View.VISIBLE);
                    // Other subscribers learn of the save through this event; this fragment's own
                    // handler ignores this message name.
                    EventBus.getDefault().post(new EventMessage("saveInvoiceSuccess", null));
                } else {
                    String errorMsg = ResponseUtils.getMessage(response);
                    if (mSureBtn != null)
                        mSureBtn.setClickable(true);
                    showToast(errorMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only enables the button again; no message is shown.
                if (mSureBtn != null)
                    mSureBtn.setClickable(true);
            }
        });
    }

    /**
     * 表单是否可编辑
     */
    public void setFormEditable(boolean flag) {
        mInvoiceHeader.setEnabled(flag);
        mInvoiceReceiverName.setEnabled(flag);
        mInvoiceReceiverAddr.setEnabled(flag);
        mInvoiceReceiverPhone.setEnabled(flag);
        mTaxPayer.setEnabled(flag);
    }

    /**
     * 接收发票信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectInvoice(EventMessage eventMsg) {
        // Dispatches on message name. The common invoice also captures changeView from the
        // activity and is shown only if the fragment is attached. The add-tax invoice triggers a
        // redraw, so a taxpayer id that arrives later can still be prefilled.
        if (EventMessage.matches(eventMsg, "payCommonInvoiceBean")) {
            this.invoiceBean = (InvoiceBean) eventMsg.getData();
            this.changeView = ((InvoiceTypeSelectAct) getActivity()).mToChange;
            if (isAdded()) {
                showInvoice();
            }
        } else if (EventMessage.matches(eventMsg, "payAddTaxInvoiceBean")) {
            this.addTaxInvoiceBean = (InvoiceBean) eventMsg.getData();
            showInvoice();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResumed = false;
    }

    /**
     * Example: if the add-tax event arrives first, invoiceBean is null and this returns. When the
     * common invoice then arrives with status 0, the stored header and tax id are copied into the
     * form.
     */
    private void showInvoice() {
        if (invoiceBean == null)
            return;
        if (this.invoiceBean.invoiceVerifiedStatus == 0) {
            this.isNewInvoice = true;
            this.isVerifying = false;
            this.isVerifyFailed = false;
            // Prefills header and tax id from the add-tax invoice only when it has arrived and
            // StringUtils.isNotEmpty accepts its taxpayer id.
            if (this.addTaxInvoiceBean != null
                    && StringUtils.isNotEmpty(this.addTaxInvoiceBean.invoiceTaxpayerIdcode)) {
                mInvoiceHeader.setText(this.addTaxInvoiceBean.invoiceCname);
                mTaxPayer.setText(this.addTaxInvoiceBean.invoiceTaxpayerIdcode);
            }
            if (isResumed) {
                if (changeView != null)
                    changeView.setVisibility(View.GONE);
            }
        } else {
            this.isNewInvoice = false;
            // Status 1 marks the invoice as under review and 2 as rejected; any other non-zero
            // value leaves both false, so onClick selects it directly.
            this.isVerifying = this.invoiceBean.invoiceVerifiedStatus == 1;
            this.isVerifyFailed = this.invoiceBean.invoiceVerifiedStatus == 2;
            mInvoiceHeader.setText(invoiceBean.invoiceCname);
            mInvoiceReceiverName.setText(invoiceBean.takerName);
            mInvoiceReceiverAddr.setText(invoiceBean.takerAddress);
            mInvoiceReceiverPhone.setText(invoiceBean.takerPhone);
            mTaxPayer.setText(invoiceBean.invoiceTaxpayerIdcode);
            if (isResumed) {
                if (changeView != null)
                    changeView.setVisibility(View.VISIBLE);
            }
            mNotice.setText(getResources().getString(R.string.txt_highlight_view_notice));
            setFormEditable(false);
        }
    }


    /****
     * 页面限制
     *****/
    private boolean validateForm() {
        // Checks run in order and stop at the first failure, each with its own toast; the taxpayer
        // id field is not checked.
        if (invoiceBean == null) {
            showToast("当前数据未加载完成");
            return false;
        }
        if ("".equals(mInvoiceHeader.getText().toString().trim())) {
            showToast("发票抬头不能为空");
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
}
