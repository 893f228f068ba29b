/*
 * Shows an invoice form of type 2 whose contents arrive as sticky EventBus messages.
 * showInvoiceData fills the form and either locks or unlocks it based on the invoice's
 * verification status. On submit, a new invoice is saved through InvoiceApi, while an existing one
 * has its id passed to the host InvoiceTypeSelectAct. selectedInvoice, commonInvoice and the three
 * status flags are shared state: showInvoiceData sets them, and submite and submitInvoice read
 * them. Views are bound in onCreateView before the bus registration that can deliver events.
 */
package com.cn.quarevex;

import android.content.Context;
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

import com.cn.jalnenex.InvoiceBean;
import com.cn.bellatia.InvoiceAct;
import com.cn.bellatia.InvoiceTypeSelectAct;
import com.cn.bellatia.R;

import app.common.ResponseUtils;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceAddTaxFragPay extends BaseFragment {

     @Bind(R.id.invoice_orgnatin_name)       EditText orginationName;
     @Bind(R.id.invoice_register_addr)       EditText mRegisterAddr;
     @Bind(R.id.invoice_register_phone)      EditText registerPhone;
     @Bind(R.id.invoice_tax_bank)            EditText taxBank;
     @Bind(R.id.invoice_tax_banknum)         EditText taxtBankNum;
     @Bind(R.id.invoice_receiver_name)       EditText receiverName;
     @Bind(R.id.invoice_receiver_phone)      EditText invoiceReceiverPhone;
     @Bind(R.id.invoice_receive_addr)        EditText receiveAddress;
     @Bind(R.id.invoice_tax_payer)           EditText mTaxPayer;
     @Bind(R.id.invoice_submit)              Button   mSubmit;
    private InvoiceBean selectedInvoice;
    private boolean isNewInvoice;
    private boolean isAuditing;
    private boolean isAuditRejected;
    private boolean isResumed;
    private TextView   changeHintView;
    private InvoiceBean commonInvoice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before registering, because sticky events are delivered during
        // register and the handler writes to the bound fields.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invoice_add_tax_order_frag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering stops later events from reaching showInvoiceData once unbind has nulled
        // the fields.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InvoiceAct || context instanceof InvoiceTypeSelectAct) {
        }
    }

    /**
     * As a sticky subscriber it receives the last matching posted message as soon as it registers,
     * even if that message was posted earlier. MAIN delivery lets it touch views, and messages
     * with any other tag are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setSelectInvoice(EventMessage ev) {
        if (EventMessage.matches(ev, "payAddTaxInvoiceBean")) {
            selectedInvoice = (InvoiceBean) ev.getData();
            // This cast requires the host activity to be an InvoiceTypeSelectAct.
            changeHintView = ((InvoiceTypeSelectAct)getActivity()).mToChange;
            if (isAdded()) {
                showInvoiceData();

            }
        } else if (EventMessage.matches(ev, "payCommonInvoiceBean")) {
            commonInvoice = (InvoiceBean) ev.getData();
            // If commonInvoice arrives after selectedInvoice, this reruns the fill so its name and
            // taxpayer code can prefill a new invoice; without selectedInvoice it returns at once.
            showInvoiceData();
        }
    }

    /**
     * Status 0 marks a new invoice and leaves the fields editable. Status 1 sets isAuditing, and
     * status 2 sets isAuditRejected. Any nonzero status fills every field from selectedInvoice and
     * disables them all; for example, status 2 shows the saved data, locks the form and makes
     * submit show the rejection message.
     */
    private void showInvoiceData() {
        if (selectedInvoice == null) {
            return;
        }
        int status = selectedInvoice.invoiceVerifiedStatus;
        if (status == 0) {
            isNewInvoice = true;

            // The prefill happens only when the common invoice has a non-empty taxpayer code;
            // otherwise both fields keep whatever they already hold.
            if (commonInvoice != null && org.apache.commons.lang3.StringUtils.isNotEmpty(commonInvoice.invoiceTaxpayerIdcode)) {
                orginationName.setText(commonInvoice.invoiceCname);
                mTaxPayer.setText(commonInvoice.invoiceTaxpayerIdcode);
            }
            // The hint is toggled only while the fragment is resumed.
            if (isResumed) if (changeHintView != null) changeHintView.setVisibility(View
                .GONE);
            return;
        }
        if (status == 1) {
            isAuditing = true;
        }
        if (status == 2) {
            isAuditRejected = true;
        }
        orginationName.setText(selectedInvoice.invoiceCname);
        mTaxPayer.setText(selectedInvoice.invoiceTaxpayerIdcode);
        mRegisterAddr.setText(selectedInvoice.invoiceRegisteredAddress);
        registerPhone.setText(selectedInvoice.invoiceRegisteredPhone);
        taxBank.setText(selectedInvoice.invoiceBankName);
        taxtBankNum.setText(selectedInvoice.invoiceBankAccount);
        receiverName.setText(selectedInvoice.takerName);
        receiveAddress.setText(selectedInvoice.takerAddress);
        invoiceReceiverPhone.setText(selectedInvoice.takerPhone);
        if (isResumed) if (changeHintView != null) changeHintView.setVisibility(View
            .VISIBLE);

        setFieldsEditable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResumed gates whether showInvoiceData changes the hint's visibility.
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    public void setFieldsEditable(boolean isEditable) {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (selectedInvoice != null) {
                if (changeHintView != null) changeHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.invoice_submit)
    public void submite(View view) {
        if (validateInput()) {
            if (isNewInvoice) {
                InvoiceBean invoiceBean = buildInvoiceBean();
                submitInvoice(invoiceBean);
            } else {
                if (isAuditing) {
                    showToast("当前发票正在审核中");
                    return;
                }
                if (isAuditRejected) {
                    showToast("当前发票审核不通过,请修改");
                    return;
                }
                ((InvoiceTypeSelectAct)getActivity()).selectAddTaxInvoice(selectedInvoice
                    .id);
            }
        }
    }

    /**
     * Stops at the first empty field and shows its message. It checks the trimmed text, so
     * whitespace-only input counts as empty.
     */
    private boolean validateInput() {
        // This check comes first, so the field checks never run before an invoice has arrived.
        // Because the checks run in this order, only the first empty field's message is shown.
        if (selectedInvoice == null) {
            showToast("当前数据未加载完成");
            return false;
        }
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
        invoiceBean.invoiceType = 2;//2增值税发票
        // The loaded invoice's id is copied into the bean sent to saveInvoice, and a successful
        // response replaces it.
        invoiceBean.id = selectedInvoice.id;
        return invoiceBean;
    }

    private void submitInvoice(InvoiceBean invoiceBean) {
        if (!validateInput()) {
            return;
        }
        // Clicks stay disabled while the request is pending, and both callbacks turn them back on.
        mSubmit.setClickable(false);
        InvoiceApi.saveInvoice(invoiceBean,
            response -> {
                // A null mSubmit means unbind already ran, so the callback leaves the views alone.
                if (mSubmit == null) {
                    return;
                }
                if (ResponseUtils.isSuccess(response)) {
                    showToast("保存成功");
                    int resultId = ResponseUtils.getResultId(response);
                    selectedInvoice.id = resultId;
                    setFieldsEditable(false);
                    // With the new id stored and this flag cleared, the next submit takes the
                    // selectAddTaxInvoice path with that id.
                    isNewInvoice = false;
                    mSubmit.setClickable(true);
                    if (changeHintView != null)
                        changeHintView.setVisibility(View.VISIBLE);
                    // Tells other subscribers that a save succeeded.
                    EventBus.getDefault().post(new EventMessage("saveInvoiceSuccess", null));
                } else {
                    String message = ResponseUtils.getErrorMessage(response);
                    showToast(message);
                    mSubmit.setClickable(true);
                }
            },
            error -> {
                // The error path shows no message and only re-enables the button if it is still
                // bound.
                if (mSubmit != null) mSubmit.setClickable(true);
            });
    }
}
