/*
 * Edits the common invoice held by InvoiceAct in mCommomInvoiceBean. onCreateView fills the form
 * from that bean. EventBus messages either refill the form from a posted list or from the
 * activity's bean, or start a save. submitInvoice builds a new InvoiceBean of type 1 from the
 * trimmed fields, keeping only the stored id, and requires a header and a taxpayer code. After a
 * successful save it sets the activity's change button to 修改 and posts "saveInvoiceSuccess".
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.cn.bellatia.InvoiceAct;
import com.cn.bellatia.R;
import com.cn.jalnenex.InvoiceBean;

import app.common.ResponseUtils;
import app.event.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通发票 page of the older InvoiceAct: shows the common invoice the screen was started with,
 * opens it for editing and saves it.
 */
public class InvoiceCommonFrag extends BaseFragment {

    EditText mInvoiceHeader;
    EditText mTaxPayer;
    EditText mInvoiceReceiverName;
    EditText mInvoiceReceiverAddr;
    EditText mInvoiceReceiverPhone;
    public Button mSureBtn;

    public boolean isEditable;
    private InvoiceAct invoiceAct;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invocie_pic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInvoiceHeader = rootView.findViewById(R.id.invoice_header);
        mTaxPayer = rootView.findViewById(R.id.invoice_taxPayer);
        mInvoiceReceiverName = rootView.findViewById(R.id.invoice_receiver_name);
        mInvoiceReceiverAddr = rootView.findViewById(R.id.invoice_receiver_addr);
        mInvoiceReceiverPhone = rootView.findViewById(R.id.invoice_receiver_phone);
        mSureBtn = rootView.findViewById(R.id.order_sure_btn);
        mSureBtn.setOnClickListener(v -> submitInvoice());
        EventBus.getDefault().register(this);
        // The host must be InvoiceAct, or this cast throws. showInvoice, submitInvoice and the
        // event handler all read the host's bean.
        invoiceAct = (InvoiceAct) getActivity();
        showInvoice(invoiceAct.mCommomInvoiceBean);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** Status 0 (not filled in) opens the form; any other status shows it read-only. */
    private void showInvoice(InvoiceBean invoice) {
        mInvoiceHeader.setText(invoice.invoiceCname);
        mTaxPayer.setText(invoice.invoiceTaxpayerIdcode);
        mInvoiceReceiverName.setText(invoice.takerName);
        mInvoiceReceiverAddr.setText(invoice.takerAddress);
        mInvoiceReceiverPhone.setText(invoice.takerPhone);
        // The fields and the confirm button follow the same status check, so a read-only invoice
        // cannot be submitted from this button.
        setFieldsEnabled(invoice.invoiceVerifiedStatus == 0);
        mSureBtn.setVisibility(invoice.invoiceVerifiedStatus == 0 ? View.VISIBLE : View.GONE);
    }

    public void setFieldsEnabled(boolean enabled) {
        mInvoiceHeader.setEnabled(enabled);
        mTaxPayer.setEnabled(enabled);
        mInvoiceReceiverName.setEnabled(enabled);
        mInvoiceReceiverAddr.setEnabled(enabled);
        mInvoiceReceiverPhone.setEnabled(enabled);
    }

    private void submitInvoice() {
        InvoiceBean invoice = new InvoiceBean();
        // Only the id comes from the activity's bean; every other field comes from the form, so
        // the save sends what is on screen.
        invoice.id = invoiceAct.mCommomInvoiceBean.id;
        // This page always saves type 1, whatever type the stored bean holds.
        invoice.invoiceType = 1;
        invoice.invoiceCname = mInvoiceHeader.getText().toString().trim();
        invoice.invoiceTaxpayerIdcode = mTaxPayer.getText().toString().trim();
        invoice.takerName = mInvoiceReceiverName.getText().toString().trim();
        invoice.takerAddress = mInvoiceReceiverAddr.getText().toString().trim();
        invoice.takerPhone = mInvoiceReceiverPhone.getText().toString().trim();
        // The header and the taxpayer code are checked after trimming, so input made only of
        // spaces is rejected; the receiver fields are not checked.
        if ("".equals(invoice.invoiceCname)) {
            showToast("发票抬头不能为空");
            return;
        }
        if ("".equals(invoice.invoiceTaxpayerIdcode)) {
            showToast("纳税人识别码不能为空");
            return;
        }
        InvoiceApi.saveInvoice(invoice, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The server's message is toasted whatever the outcome.
                showToast(ResponseUtils.getMessage(response));
                if (ResponseUtils.isSuccess(response)) {
                    isEditable = false;
                    invoiceAct.mChange.setText("修改");
                    EventBus.getDefault().post(new EventMessage("saveInvoiceSuccess", null));
                }
            }
        }, error -> showToast("发票保存失败，请稍后重试"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceEvent(EventMessage event) {
        if (EventMessage.matches(event, "invoiceBeanList")) {
            // Only the first element is shown, so the event's data must be a non-empty List of
            // InvoiceBean.
            showInvoice(((List<InvoiceBean>) event.getData()).get(0));
        } else if (EventMessage.matches(event, "refreshCommonInvoice")) {
            showInvoice(invoiceAct.mCommomInvoiceBean);
        } else if (EventMessage.matches(event, "submitCommonInvoice")) {
            // Lets other code start a save by posting this message, with no click on this
            // fragment's button.
            submitInvoice();
        }
    }
}
