/*
 * ButterKnife binder for MemberCouponPayWayAct. bind looks up the pay-way container and amount
 * text by id and fails with the quoted field name if either is missing. It also wires the pay
 * button to onSurePay through a debouncing click listener. unbind nulls only the two fields; the
 * listener stays on the button.
 */
package com.cn.ralvera;

import com.cn.bellatia.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.SelectecableLinearLayout;

public class MemberCouponPayWayAct$$ViewBinder<T extends MemberCouponPayWayAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_way_container, "field 'payWayContainer'");
    target.payWayContainer = finder.castView(view, R.id.pay_way_container, "field 'payWayContainer'");
    view = finder.findRequiredView(source, R.id.order_amount_tv, "field 'orderAmountTv'");
    target.orderAmountTv = finder.castView(view, R.id.order_amount_tv, "field 'orderAmountTv'");
    // The pay button has no field and is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.pay_bt, "method 'onSurePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSurePay(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.payWayContainer = null;
    target.orderAmountTv = null;
  }
}
