/*
 * Edits the user's common invoice (type 1) and saves it to the server. onCreate fills the form
 * from a ResInvoiceInfo passed in the intent, if any, and then always calls loadInvoice.
 * loadInvoice fetches the saved invoices and keeps the common one in the invoice field, filling
 * the form from it only when nothing was passed. save validates the form and sends an InvoiceBean
 * that carries the found invoice's id, or no id when the user has no common invoice.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.InvoiceBean;
import com.cn.jalnenex.ResInvoiceInfo;

import app.common.ResponseUtils;

import com.android.volley.Response;

import java.util.List;

/**
 * 普通发票编辑: the user's common invoice (header, taxpayer id, receiver). The saved invoice is
 * loaded; an invoice passed as "invoice_common" fills the form instead.
 */
public class InvoiceCommonEditAct extends BaseAct {
    /**
     * Value of invoiceType for a common invoice; loadInvoice selects by it and save writes it.
     */
    private static final int INVOICE_TYPE_COMMON = 1;

    private EditText header;
    private EditText taxPayer;
    private EditText receiverName;
    private EditText receiverPhone;
    private EditText receiverAddr;
    /**
     * The saved common invoice from the server, or null until loadInvoice finds one; save reads
     * only its id.
     */
    private InvoiceBean invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_common_edit);
        header = findViewById(R.id.invoice_edit_header);
        taxPayer = findViewById(R.id.invoice_edit_tax_payer);
        receiverName = findViewById(R.id.invoice_edit_receiver_name);
        receiverPhone = findViewById(R.id.invoice_edit_receiver_phone);
        receiverAddr = findViewById(R.id.invoice_edit_receiver_addr);
        findViewById(R.id.invoice_edit_save).setOnClickListener(v -> save());

        ResInvoiceInfo info = (ResInvoiceInfo) getIntent().getSerializableExtra("invoice_common");
        if (info != null) {
            header.setText(info.getInvoiceTitle());
            taxPayer.setText(info.getCode());
            receiverName.setText(info.getTakerName());
            receiverPhone.setText(info.getTakerPhone());
            receiverAddr.setText(info.getTakerAddress());
        }
        // Loads even when an invoice was passed, since only the server copy supplies the id;
        // fillForm false keeps the passed values from being overwritten.
        loadInvoice(info == null);
    }

    // the saved invoice gives the id to save under; its fields fill the form when nothing was passed
    private void loadInvoice(final boolean fillForm) {
        apiClient.getInvoiceList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!ResponseUtils.isSuccess(response)) {
                    showToast(ResponseUtils.getMessage(response));
                    return;
                }
                List<InvoiceBean> list = JSON.parseArray(ResponseUtils.getListData(response), InvoiceBean.class);
                if (list == null) {
                    return;
                }
                // There is no break, so with several common invoices the last one in the list
                // wins; a list with none of type 1 leaves invoice null.
                for (InvoiceBean bean : list) {
                    if (bean.invoiceType == INVOICE_TYPE_COMMON) {
                        invoice = bean;
                    }
                }
                if (invoice != null && fillForm) {
                    header.setText(invoice.invoiceCname);
                    taxPayer.setText(invoice.invoiceTaxpayerIdcode);
                    receiverName.setText(invoice.takerName);
                    receiverPhone.setText(invoice.takerPhone);
                    receiverAddr.setText(invoice.takerAddress);
                }
            }
        }, this);
    }

    private void save() {
        // Required fields are checked in the order header, receiver name, phone and address, and
        // the first empty one stops the save with its toast; the taxpayer id may be empty.
        String headerText = header.getText().toString().trim();
        if (headerText.isEmpty()) {
            showToast("发票抬头不能为空");
            return;
        }
        if (receiverName.getText().toString().trim().isEmpty()) {
            showToast("收票人不能为空");
            return;
        }
        if (receiverPhone.getText().toString().trim().isEmpty()) {
            showToast("收票人手机号不能为空");
            return;
        }
        if (receiverAddr.getText().toString().trim().isEmpty()) {
            showToast("收票人地址不能为空");
            return;
        }
        InvoiceBean bean = new InvoiceBean();
        if (invoice != null) {
            bean.id = invoice.id;
        }
        bean.invoiceType = INVOICE_TYPE_COMMON;
        bean.invoiceCname = headerText;
        bean.invoiceTaxpayerIdcode = taxPayer.getText().toString().trim();
        bean.takerName = receiverName.getText().toString().trim();
        bean.takerPhone = receiverPhone.getText().toString().trim();
        bean.takerAddress = receiverAddr.getText().toString().trim();
        // The dialog is dismissed in the response listener; a success closes the screen, while a
        // failure toast leaves the form as typed for another try.
        showProgressDlg();
        apiClient.saveInvoice(bean, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    showToast("保存成功");
                    finish();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, this);
    }
}
