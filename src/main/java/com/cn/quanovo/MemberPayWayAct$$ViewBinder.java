/*
 * Binds MemberPayWayAct's views for ButterKnife. It finds the pay-way container and the order
 * amount view by id and casts each to its field type. It routes confirm_pay clicks to onSurePay
 * through a debouncing listener. findRequiredView fails when an id is missing from the layout.
 * unbind clears the two view fields but leaves the click listener on the view.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.SelectecableLinearLayout;

public class MemberPayWayAct$$ViewBinder<T extends MemberPayWayAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_ways_container, "field 'payWayContainer'");
    target.payWayContainer = (SelectecableLinearLayout) finder.castView(view, R.id.pay_ways_container, "field 'payWayContainer'");
    view = finder.findRequiredView(source, R.id.order_amount, "field 'orderAmountView'");
    target.orderAmountView = (TextView) finder.castView(view, R.id.order_amount, "field 'orderAmountView'");
    view = finder.findRequiredView(source, R.id.confirm_pay, "method 'onSurePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSurePay(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.payWayContainer = null;
    target.orderAmountView = null;
  }
}
