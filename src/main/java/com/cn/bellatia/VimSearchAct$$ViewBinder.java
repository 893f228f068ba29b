/*
 * Binds the vehicle search screen's list and search field by resource id. It attaches a debounced
 * click listener that calls exite on the target, so rapid repeated taps close the screen only
 * once. unbind nulls just the two fields, because the click listener is set on the found view and
 * is not held in a field.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class VimSearchAct$$ViewBinder<T extends VimSearchAct> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297325, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131297325, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131297417, "field 'mEditText'");
    target.mEditText = finder.castView(view, 2131297417, "field 'mEditText'");
    view = finder.findRequiredView(source, 2131296663, "method 'exite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exite();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mEditText = null;
  }
}
