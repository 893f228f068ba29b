/*
 * Connects the views of an InvoiceCommonFragFix layout to the fragment's fields. bind looks up
 * each required id in source, casts the view and assigns it to the target, and gives the order
 * button a click handler. unbind clears the same eleven fields, so the fragment holds no views
 * once its own view is gone.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class InvoiceCommonFragFix$$ViewBinder<T extends InvoiceCommonFragFix> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required-view search. A layout that lacks any of these ids fails here with
   * the quoted field name, rather than leaving a null field that breaks later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoice_receiver_name, "field 'mInvoiceReceiverName'");
    target.mInvoiceReceiverName = finder.castView(view, R.id.invoice_receiver_name, "field 'mInvoiceReceiverName'");
    view = finder.findRequiredView(source, R.id.invoice_receiver_addr, "field 'mInvoiceReceiverAddr'");
    target.mInvoiceReceiverAddr = finder.castView(view, R.id.invoice_receiver_addr, "field 'mInvoiceReceiverAddr'");
    view = finder.findRequiredView(source, R.id.invoice_receiver_phone, "field 'mInvoiceReceiverPhone'");
    target.mInvoiceReceiverPhone = finder.castView(view, R.id.invoice_receiver_phone, "field 'mInvoiceReceiverPhone'");
    view = finder.findRequiredView(source, R.id.select_invoice, "field 'mSelectInvoice'");
    target.mSelectInvoice = finder.castView(view, R.id.select_invoice, "field 'mSelectInvoice'");
    // One lookup serves both the mSureBtn field and its click method, which is why this
    // description names both.
    view = finder.findRequiredView(source, R.id.order_sure_btn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.order_sure_btn, "field 'mSureBtn'");
    // The debouncing listener drops taps that follow too quickly on one another. It then passes
    // the clicked view to target.onClick, which builds and saves the invoice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.notice, "field 'mNotice'");
    target.mNotice = finder.castView(view, R.id.notice, "field 'mNotice'");
    view = finder.findRequiredView(source, R.id.invoice_pic_container, "field 'mPicContainer'");
    target.mPicContainer = finder.castView(view, R.id.invoice_pic_container, "field 'mPicContainer'");
    view = finder.findRequiredView(source, R.id.invoice_upload_container, "field 'mUploadContainer'");
    target.mUploadContainer = finder.castView(view, R.id.invoice_upload_container, "field 'mUploadContainer'");
    view = finder.findRequiredView(source, R.id.invoice_header, "field 'mInvoiceHeader'");
    target.mInvoiceHeader = finder.castView(view, R.id.invoice_header, "field 'mInvoiceHeader'");
    view = finder.findRequiredView(source, R.id.invoice_taxPayer, "field 'mTaxPayer'");
    target.mTaxPayer = finder.castView(view, R.id.invoice_taxPayer, "field 'mTaxPayer'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView. Keep this list matched to bind
   * whenever a binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.mInvoiceReceiverName = null;
    target.mInvoiceReceiverAddr = null;
    target.mInvoiceReceiverPhone = null;
    target.mSelectInvoice = null;
    target.mSureBtn = null;
    target.progressBar = null;
    target.mNotice = null;
    target.mPicContainer = null;
    target.mUploadContainer = null;
    target.mInvoiceHeader = null;
    target.mTaxPayer = null;
  }
}
