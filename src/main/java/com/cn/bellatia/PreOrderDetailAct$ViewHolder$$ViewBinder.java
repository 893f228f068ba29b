/*
 * Binds the view fields of PreOrderDetailAct.ViewHolder to the views with matching layout ids, and
 * later clears them. bind looks up each id in the given source through the Finder, casts the view
 * to the field's declared type and stores it on the holder. It also attaches a click handler to
 * the contact_server view that forwards to the holder's setContactServer. unbind nulls the same
 * fields. Every field must be bound before the activity's code reads it, which happens when the
 * ViewHolder constructor calls ButterKnife.bind.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

/**
 * ButterKnife pairs a target class with its binder named Target$$ViewBinder. The type bound on T
 * lets bind and unbind write the holder's package-private fields directly.
 */
public class PreOrderDetailAct$ViewHolder$$ViewBinder<T extends PreOrderDetailAct.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is only needed until it is cast and
        // stored.
        View view;
        view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
        target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
        view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
        target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
        view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
        target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
        view = finder.findRequiredView(source, R.id.receiver, "field 'receiver'");
        target.receiver = finder.castView(view, R.id.receiver, "field 'receiver'");
        view = finder.findRequiredView(source, R.id.receiver_mobilenum, "field 'receiverMobilenum'");
        target.receiverMobilenum = finder.castView(view, R.id.receiver_mobilenum, "field 'receiverMobilenum'");
        view = finder.findRequiredView(source, R.id.receive_address, "field 'receiveAddress'");
        target.receiveAddress = finder.castView(view, R.id.receive_address, "field 'receiveAddress'");
        view = finder.findRequiredView(source, R.id.product_pay_amount, "field 'productPayAmount'");
        target.productPayAmount = finder.castView(view, R.id.product_pay_amount, "field 'productPayAmount'");
        view = finder.findRequiredView(source, R.id.freight, "field 'freight'");
        target.freight = finder.castView(view, R.id.freight, "field 'freight'");
        view = finder.findRequiredView(source, R.id.all_amount, "field 'allAmount'");
        target.allAmount = finder.castView(view, R.id.all_amount, "field 'allAmount'");
        view = finder.findRequiredView(source, R.id.logistic_compay, "field 'logisticCompay'");
        target.logisticCompay = finder.castView(view, R.id.logistic_compay, "field 'logisticCompay'");
        view = finder.findRequiredView(source, R.id.invoice_information, "field 'invoiceInformation'");
        target.invoiceInformation = finder.castView(view, R.id.invoice_information, "field 'invoiceInformation'");
        view = finder.findRequiredView(source, R.id.invoice_header, "field 'invoiceHeader'");
        target.invoiceHeader = finder.castView(view, R.id.invoice_header, "field 'invoiceHeader'");
        view = finder.findRequiredView(source, R.id.invoice_content, "field 'invoiceContent'");
        target.invoiceContent = finder.castView(view, R.id.invoice_content, "field 'invoiceContent'");
        view = finder.findRequiredView(source, R.id.product_list, "field 'productList'");
        target.productList = finder.castView(view, R.id.product_list, "field 'productList'");
        // The ids delete and buy_again are bound here, but the activity changes their text, style
        // and listeners at runtime depending on the order state.
        view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view = finder.findRequiredView(source, R.id.buy_again, "field 'buyAgain'");
        target.buyAgain = finder.castView(view, R.id.buy_again, "field 'buyAgain'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.attr, "field 'attr'");
        target.attr = finder.castView(view, R.id.attr, "field 'attr'");
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.count = finder.castView(view, R.id.count, "field 'count'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.stage_1, "field 'stage_1'");
        target.stage_1 = finder.castView(view, R.id.stage_1, "field 'stage_1'");
        view = finder.findRequiredView(source, R.id.stage_1_result, "field 'stage_1_result'");
        target.stage_1_result = finder.castView(view, R.id.stage_1_result, "field 'stage_1_result'");
        view = finder.findRequiredView(source, R.id.stage_2, "field 'stage_2'");
        target.stage_2 = finder.castView(view, R.id.stage_2, "field 'stage_2'");
        view = finder.findRequiredView(source, R.id.stage_2_result, "field 'stage_2_result'");
        target.stage_2_result = finder.castView(view, R.id.stage_2_result, "field 'stage_2_result'");
        // Note the naming mismatch: the field is stage1Layout while the id is stage1_layout.
        // fillOrderDetail hides this row when there is no second payment.
        view = finder.findRequiredView(source, R.id.stage1_layout, "field 'stage1Layout'");
        target.stage1Layout = finder.castView(view, R.id.stage1_layout, "field 'stage1Layout'");
        view = finder.findRequiredView(source, R.id.after_sale, "field 'afterSale'");
        target.afterSale = finder.castView(view, R.id.after_sale, "field 'afterSale'");
        view = finder.findRequiredView(source, R.id.has_invoice_info, "field 'hasInvoiceInfo'");
        target.hasInvoiceInfo = finder
                .castView(view, R.id.has_invoice_info, "field 'hasInvoiceInfo'");
        view = finder.findRequiredView(source, R.id.invoice_container, "field 'mInvoiceContainer'");
        target.mInvoiceContainer = finder
                .castView(view, R.id.invoice_container, "field 'mInvoiceContainer'");
        view = finder.findRequiredView(source, R.id.preorder_detail_card_view, "field 'cardView'");
        target.cardView = finder
                .castView(view, R.id.preorder_detail_card_view, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.finish_order_time, "field 'finishOrderTime'");
        target.finishOrderTime = finder
                .castView(view, R.id.finish_order_time, "field 'finishOrderTime'");
        view = finder.findRequiredView(source, R.id.finish_order_time_layout, "field 'finishOrderTimeLayout'");
        target.finishOrderTimeLayout = finder
                .castView(view, R.id.finish_order_time_layout, "field 'finishOrderTimeLayout'");
        view = finder.findRequiredView(source, R.id.pay_order_time, "field 'payOrderTime'");
        target.payOrderTime = finder
                .castView(view, R.id.pay_order_time, "field 'payOrderTime'");
        view = finder.findRequiredView(source, R.id.pay_order_time_layout, "field 'payOrderTimeLayout'");
        target.payOrderTimeLayout = finder
                .castView(view, R.id.pay_order_time_layout, "field 'payOrderTimeLayout'");
        // The id remove_payment_amount is stored in a field named couponValue. Renaming either
        // side means updating both the id and the description string here.
        view = finder.findRequiredView(source, R.id.remove_payment_amount, "field 'couponValue'");
        target.couponValue = finder
                .castView(view, R.id.remove_payment_amount, "field 'couponValue'");

        // The contact_server view is looked up only to attach a listener and is not kept in a
        // field. The "method" description makes a missing view report the handler name instead.
        view = finder.findRequiredView(source, R.id.contact_server, "method 'setContactServer'");
        // DebouncingOnClickListener ignores further clicks that arrive before the current one has
        // been handled, so rapid taps do not open customer service twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // The clicked view is passed through unchanged. setContactServer itself checks
                // whether the order detail has loaded.
                target.setContactServer(p0);
            }
        });
    }

    /**
     * Every field assigned in bind is reset to null, so a holder kept after its views are gone
     * does not hold onto them. The contact_server listener set in bind is left on its view.
     */
    @Override
    public void unbind(T target) {
        target.orderNumber = null;
        target.orderStatus = null;
        target.orderTime = null;
        target.receiver = null;
        target.receiverMobilenum = null;
        target.receiveAddress = null;
        target.productPayAmount = null;
        target.freight = null;
        target.allAmount = null;
        target.logisticCompay = null;
        target.invoiceInformation = null;
        target.invoiceHeader = null;
        target.invoiceContent = null;
        target.productList = null;
        target.delete = null;
        target.buyAgain = null;
        target.img = null;
        target.title = null;
        target.attr = null;
        target.count = null;
        target.price = null;
        target.remark = null;
        target.stage_1 = null;
        target.stage_1_result = null;
        target.stage_2 = null;
        target.stage_2_result = null;
        target.stage1Layout = null;
        target.afterSale = null;
        target.hasInvoiceInfo = null;
        target.mInvoiceContainer = null;
        target.cardView = null;
        target.finishOrderTime = null;
        target.finishOrderTimeLayout = null;
        target.payOrderTime = null;
        target.payOrderTimeLayout = null;
        target.couponValue = null;
    }
}
