/*
 * Binds the fragment's nine EditText fields and its submit Button to views in the inflated layout
 * by id, and connects the submit button's clicks to the fragment's submite method. bind looks up
 * each view with findRequiredView, casts it, and stores it on the target; the string argument
 * names the field in the failure message if the id is not found. unbind clears the same fields, so
 * it belongs after the views are gone and before any reuse, while bind must run before the
 * fragment reads its fields.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class InvoiceAddTaxFragPay$$ViewBinder<T extends InvoiceAddTaxFragPay> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for every lookup, and each cast checks the found view
        // against the field's declared type.
        view = finder.findRequiredView(source, R.id.invoice_orgnatin_name, "field 'orginationName'");
        target.orginationName = finder.castView(view, R.id.invoice_orgnatin_name, "field 'orginationName'");
        view = finder.findRequiredView(source, R.id.invoice_register_addr, "field 'mRegisterAddr'");
        target.mRegisterAddr = finder.castView(view, R.id.invoice_register_addr, "field 'mRegisterAddr'");
        view = finder.findRequiredView(source, R.id.invoice_register_phone, "field 'registerPhone'");
        target.registerPhone = finder.castView(view, R.id.invoice_register_phone, "field 'registerPhone'");
        view = finder.findRequiredView(source, R.id.invoice_tax_bank, "field 'taxBank'");
        target.taxBank = finder.castView(view, R.id.invoice_tax_bank, "field 'taxBank'");
        view = finder.findRequiredView(source, R.id.invoice_tax_banknum, "field 'taxtBankNum'");
        target.taxtBankNum = finder.castView(view, R.id.invoice_tax_banknum, "field 'taxtBankNum'");
        view = finder.findRequiredView(source, R.id.invoice_receiver_name, "field 'receiverName'");
        target.receiverName = finder.castView(view, R.id.invoice_receiver_name, "field 'receiverName'");
        view = finder.findRequiredView(source, R.id.invoice_receiver_phone, "field 'invoiceReceiverPhone'");
        target.invoiceReceiverPhone = finder.castView(view, R.id.invoice_receiver_phone, "field 'invoiceReceiverPhone'");
        view = finder.findRequiredView(source, R.id.invoice_receive_addr, "field 'receiveAddress'");
        target.receiveAddress = finder.castView(view, R.id.invoice_receive_addr, "field 'receiveAddress'");
        view = finder.findRequiredView(source, R.id.invoice_tax_payer, "field 'mTaxPayer'");
        target.mTaxPayer = finder.castView(view, R.id.invoice_tax_payer, "field 'mTaxPayer'");
        // The submit view is looked up once but serves as both a field and a click source, so its
        // description names both.
        view = finder.findRequiredView(source, R.id.invoice_submit, "field 'mSubmit' and method 'submite'");
        target.mSubmit = finder.castView(view, R.id.invoice_submit, "field 'mSubmit'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submite(p0);
            }
        });
    }

    /**
     * Nulls each field that bind assigned, including mSubmit, so the fragment holds no view
     * references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.orginationName = null;
        target.mRegisterAddr = null;
        target.registerPhone = null;
        target.taxBank = null;
        target.taxtBankNum = null;
        target.receiverName = null;
        target.invoiceReceiverPhone = null;
        target.receiveAddress = null;
        target.mTaxPayer = null;
        target.mSubmit = null;
    }
}
