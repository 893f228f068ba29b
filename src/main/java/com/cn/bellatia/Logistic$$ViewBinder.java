/*
 * Binds Logistic's timeline and three text views, and connects its back control. bind looks up
 * each required view and casts it into the target's field. The fifth lookup is never stored; it
 * only gets a debounced listener that calls back(p0). unbind nulls the four stored fields.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Logistic$$ViewBinder<T extends Logistic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297628, "field 'timeLine'");
    target.timeLine = finder.castView(view, 2131297628, "field 'timeLine'");
    view = finder.findRequiredView(source, 2131297132, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, 2131297132, "field 'orderNumber'");
    view = finder.findRequiredView(source, 2131296963, "field 'logisticCompany'");
    target.logisticCompany = finder.castView(view, 2131296963, "field 'logisticCompany'");
    view = finder.findRequiredView(source, 2131296969, "field 'logisticStatus'");
    target.logisticStatus = finder.castView(view, 2131296969, "field 'logisticStatus'");
    // This view has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131296389, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.back(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.timeLine = null;
    target.orderNumber = null;
    target.logisticCompany = null;
    target.logisticStatus = null;
  }
}
