/*
 * Wires the success screen's two clickable views to its back and complete methods. No fields are
 * bound, so unbind has nothing to clear.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MerchantCertificationSuccessAct$$ViewBinder<T extends MerchantCertificationSuccessAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296389, "method 'back'");
    // DebouncingOnClickListener guards against rapid repeated taps triggering the callback more
    // than once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.back(p0);
          }
        });
    view = finder.findRequiredView(source, 2131296529, "method 'complete'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.complete(p0);
          }
        });
  }

  @Override public void unbind(T target) {
  }
}
