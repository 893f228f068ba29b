/*
 * Attaches PartsBrandFrag's brand list: bind finds the required recycle_view id in the source and
 * casts it into recycleView, and unbind sets the field to null.
 */
package com.cn.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class PartsBrandFrag$$ViewBinder<T extends PartsBrandFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
  }
}
