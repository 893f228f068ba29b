/*
 * Attaches PartClassificationFrag's two lists, the category grid and the navigation column: bind
 * looks up and casts each required id from the source, and unbind nulls both fields.
 */
package com.cn.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class PartClassificationFrag$$ViewBinder<T extends PartClassificationFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a layout missing either fails binding.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.navigation = null;
  }
}
