/*
 * Finds the back view in HotLineAct's layout and passes its debounced clicks, with the clicked
 * view, to the activity's back method. No fields are bound, so unbind has nothing to clear.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HotLineAct$$ViewBinder<T extends HotLineAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
