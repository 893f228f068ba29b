/*
 * Binder that ButterKnife uses for FilterFrag. It attaches click listeners by id for cancel,
 * submit and the back view, each calling the fragment method of the same name. No fields are bound
 * on the fragment itself.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterFrag$$ViewBinder<T extends FilterFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296463, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297551, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297129, "method 'onShutdownDrawerView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShutdownDrawerView(p0);
      }
    });
  }

  /**
   * Empty because bind sets no fields; FilterFrag's views live in its ViewHolder, which has its
   * own binder.
   */
  @Override public void unbind(T target) {
  }
}
