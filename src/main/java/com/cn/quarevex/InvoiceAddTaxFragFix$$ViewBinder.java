/*
 * Binds the tax invoice fragment's view fields to the views with matching resource ids in the
 * inflated layout, attaches debounced click handlers for the submit button and the
 * confirmation-book link, and clears those fields again on unbind. bind must run before the
 * fragment touches any of these fields, and unbind pairs with it when the view goes away.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

/**
 * The type bound lets bind assign package-visible fields of the fragment directly and call its
 * submite and toConfirmBook methods.
 */
public class InvoiceAddTaxFragFix$$ViewBinder<T extends InvoiceAddTaxFragFix> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below must be attached right
        // after its own lookup, before the variable is overwritten.
        View view;
        // findRequiredView fails, using the quoted description in its message, when the id is
        // absent from source; castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.organization_name, "field 'orginationName'");
        target.orginationName = finder.castView(view, R.id.organization_name, "field 'orginationName'");
        view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
        target.registerPhone = finder.castView(view, R.id.register_phone, "field 'registerPhone'");
        view = finder.findRequiredView(source, R.id.tax_bank, "field 'taxBank'");
        target.taxBank = finder.castView(view, R.id.tax_bank, "field 'taxBank'");
        view = finder.findRequiredView(source, R.id.tax_bank_num, "field 'taxtBankNum'");
        target.taxtBankNum = finder.castView(view, R.id.tax_bank_num, "field 'taxtBankNum'");
        view = finder.findRequiredView(source, R.id.receiver_name, "field 'receiverName'");
        target.receiverName = finder.castView(view, R.id.receiver_name, "field 'receiverName'");
        view = finder.findRequiredView(source, R.id.invoice_receiver_phone, "field 'invoiceReceiverPhone'");
        target.invoiceReceiverPhone = finder.castView(view, R.id.invoice_receiver_phone, "field 'invoiceReceiverPhone'");
        view = finder.findRequiredView(source, R.id.receive_address, "field 'receiveAddress'");
        target.receiveAddress = finder.castView(view, R.id.receive_address, "field 'receiveAddress'");
        view = finder.findRequiredView(source, R.id.pic_container, "field 'mPicContainer'");
        target.mPicContainer = finder.castView(view, R.id.pic_container, "field 'mPicContainer'");
        view = finder.findRequiredView(source, R.id.upload_container, "field 'mUploadContainer'");
        target.mUploadContainer = finder.castView(view, R.id.upload_container, "field 'mUploadContainer'");
        // The submit view serves both as the mSubmit field and as the click target, so a single
        // lookup covers both.
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submite'");
        target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap does not call submite twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submite(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_accept, "field 'mCbAccept'");
        target.mCbAccept = finder.castView(view, R.id.cb_accept, "field 'mCbAccept'");
        view = finder.findRequiredView(source, R.id.tax_payer, "field 'mTaxPayer'");
        target.mTaxPayer = finder.castView(view, R.id.tax_payer, "field 'mTaxPayer'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.register_addr, "field 'mRegisterAddr'");
        target.mRegisterAddr = finder.castView(view, R.id.register_addr, "field 'mRegisterAddr'");
        view = finder.findRequiredView(source, R.id.accept_container, "field 'mAcceptContainer'");
        target.mAcceptContainer = finder.castView(view, R.id.accept_container, "field 'mAcceptContainer'");
        // textView9 has no field on the fragment, only a click handler, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.textView9, "method 'toConfirmBook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toConfirmBook(p0);
            }
        });
    }

    /**
     * Clearing every bound field stops the fragment from holding destroyed views; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.orginationName = null;
        target.registerPhone = null;
        target.taxBank = null;
        target.taxtBankNum = null;
        target.receiverName = null;
        target.invoiceReceiverPhone = null;
        target.receiveAddress = null;
        target.mPicContainer = null;
        target.mUploadContainer = null;
        target.mSubmit = null;
        target.mCbAccept = null;
        target.mTaxPayer = null;
        target.progressBar = null;
        target.mRegisterAddr = null;
        target.mAcceptContainer = null;
    }
}
