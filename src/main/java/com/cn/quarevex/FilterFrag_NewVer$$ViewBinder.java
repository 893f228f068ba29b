/*
 * Sets a debounced click listener on the back button that calls onShutdownDrawerView on the
 * fragment; findRequiredView throws if the id is absent, and unbind has nothing to clear.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterFrag_NewVer$$ViewBinder<T extends FilterFrag_NewVer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297129, "method 'onShutdownDrawerView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShutdownDrawerView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
