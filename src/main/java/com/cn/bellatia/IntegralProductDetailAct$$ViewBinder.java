/*
 * Extends BaseViewPagerAct's binder for IntegralProductDetailAct: after the base binding it only
 * routes back clicks to setBack. unbind defers wholly to the base, since this class binds no
 * fields of its own.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IntegralProductDetailAct$$ViewBinder<T extends com.cn.bellatia.IntegralProductDetailAct> extends BaseViewPagerAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131296389, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
