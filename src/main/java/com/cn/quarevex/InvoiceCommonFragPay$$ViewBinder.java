/*
 * Binds the invoice fragment's annotated fields to views found by resource id in the given source,
 * and sends confirm-button clicks to the fragment's onClick through a debounced listener. bind
 * runs when the fragment's view is inflated. unbind clears every bound field when the view is
 * destroyed, so the fragment must tolerate null views after that.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class InvoiceCommonFragPay$$ViewBinder<T extends InvoiceCommonFragPay> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.invoice_header, "field 'mInvoiceHeader'");
    target.mInvoiceHeader = finder.castView(view, R.id.invoice_header, "field 'mInvoiceHeader'");
    view = finder.findRequiredView(source, R.id.invoice_receiver_name, "field 'mInvoiceReceiverName'");
    target.mInvoiceReceiverName = finder.castView(view, R.id.invoice_receiver_name, "field 'mInvoiceReceiverName'");
    view = finder.findRequiredView(source, R.id.invoice_receiver_addr, "field 'mInvoiceReceiverAddr'");
    target.mInvoiceReceiverAddr = finder.castView(view, R.id.invoice_receiver_addr, "field 'mInvoiceReceiverAddr'");
    view = finder.findRequiredView(source, R.id.invoice_receiver_phone, "field 'mInvoiceReceiverPhone'");
    target.mInvoiceReceiverPhone = finder.castView(view, R.id.invoice_receiver_phone, "field 'mInvoiceReceiverPhone'");
    view = finder.findRequiredView(source, R.id.select_invoice, "field 'mSelectInvoice'");
    target.mSelectInvoice = finder.castView(view, R.id.select_invoice, "field 'mSelectInvoice'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.btn_sure, "field 'mSureBtn'");
    // The view that fills mSureBtn is the one that gets the listener, so each click reaches
    // onClick with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tax_payer, "field 'mTaxPayer'");
    target.mTaxPayer = finder.castView(view, R.id.tax_payer, "field 'mTaxPayer'");
    view = finder.findRequiredView(source, R.id.notice, "field 'mNotice'");
    target.mNotice = finder.castView(view, R.id.notice, "field 'mNotice'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the view tree; callbacks that outlive the view must null-check,
    // as submitInvoice does for mSureBtn.
    target.mInvoiceHeader = null;
    target.mInvoiceReceiverName = null;
    target.mInvoiceReceiverAddr = null;
    target.mInvoiceReceiverPhone = null;
    target.mSelectInvoice = null;
    target.mSureBtn = null;
    target.mTaxPayer = null;
    target.mNotice = null;
  }
}
