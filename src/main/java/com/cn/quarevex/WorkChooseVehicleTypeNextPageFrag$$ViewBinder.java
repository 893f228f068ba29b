/*
 * ButterKnife view binder for WorkChooseVehicleTypeNextPageFrag. bind assigns the required view
 * with id recyclerView to the fragment's field and fails if the layout lacks it. unbind sets that
 * field back to null.
 */
package com.cn.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class WorkChooseVehicleTypeNextPageFrag$$ViewBinder<T extends WorkChooseVehicleTypeNextPageFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
