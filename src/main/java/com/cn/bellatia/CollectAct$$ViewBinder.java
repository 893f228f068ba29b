/*
 * Binds collectBack to its view in source and makes a debounced click on it call setCollectBack,
 * which takes no view argument; unbind clears the field.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CollectAct$$ViewBinder<T extends CollectAct> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_back, "field 'collectBack' and method 'setCollectBack'");
    target.collectBack = finder.castView(view, R.id.collect_back, "field 'collectBack'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls setCollectBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.setCollectBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.collectBack = null;
  }
}
