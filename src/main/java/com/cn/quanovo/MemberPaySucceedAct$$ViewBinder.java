/*
 * Binds MemberPaySucceedAct. bind stores the required title view, then finds two more required
 * views by numeric id and gives each a debounced click listener, calling toSeeOrder and toGoToBuy.
 * unbind clears only title; the listeners stay on their views.
 */
package com.cn.quanovo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class MemberPaySucceedAct$$ViewBinder<T extends com.cn.quanovo.MemberPaySucceedAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131297430, "method 'toSeeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toSeeOrder(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296739, "method 'toGoToBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toGoToBuy(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
  }
}
