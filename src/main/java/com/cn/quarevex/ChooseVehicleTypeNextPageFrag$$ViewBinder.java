/*
 * Binds the single required RecyclerView of the next-page fragment by numeric id, failing through
 * ButterKnife if it is absent, and clears that field on unbind.
 */
package com.cn.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ChooseVehicleTypeNextPageFrag$$ViewBinder<T extends ChooseVehicleTypeNextPageFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297325, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131297325, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
