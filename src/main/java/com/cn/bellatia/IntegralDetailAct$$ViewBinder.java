/*
 * Adds the integral detail screen's views on top of the binding done by BaseViewPagerAct's binder,
 * which runs first. It binds totalIntegral and routes back clicks to setBack, passing the clicked
 * view. unbind clears the base bindings, then totalIntegral; back has no field to clear.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IntegralDetailAct$$ViewBinder<T extends com.cn.bellatia.IntegralDetailAct> extends BaseViewPagerAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131297651, "field 'totalIntegral'");
    target.totalIntegral = finder.castView(view, 2131297651, "field 'totalIntegral'");
    view = finder.findRequiredView(source, 2131296389, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.totalIntegral = null;
  }
}
