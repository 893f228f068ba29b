/*
 * Binder that ButterKnife uses for ClassificationDrawerFrag. It binds the back ImageView and the
 * drawer RecyclerView by id, and makes the back view forward clicks to onShutdownDrawerView.
 * unbind clears both fields.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ClassificationDrawerFrag$$ViewBinder<T extends ClassificationDrawerFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297129, "field 'onBack' and method 'onShutdownDrawerView'");
    target.onBack = finder.castView(view, 2131297129, "field 'onBack'");
    // DebouncingOnClickListener passes only one click through a quick burst, so the drawer is not
    // closed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShutdownDrawerView(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296508, "field 'classificationDrawerRecyclerview'");
    target.classificationDrawerRecyclerview = finder.castView(view, 2131296508, "field 'classificationDrawerRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.onBack = null;
    target.classificationDrawerRecyclerview = null;
  }
}
