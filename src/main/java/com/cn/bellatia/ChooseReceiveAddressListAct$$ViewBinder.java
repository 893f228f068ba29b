/*
 * Binds the list and manage views of a ChooseReceiveAddressListAct layout into its fields, and
 * sends manage clicks to setManage through a debouncing listener; unbind nulls both fields.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseReceiveAddressListAct$$ViewBinder<T extends ChooseReceiveAddressListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    // The manage view is both stored and given a listener, so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.manage, "field 'manage' and method 'setManage'");
    target.manage = finder.castView(view, R.id.manage, "field 'manage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setManage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.manage = null;
  }
}
