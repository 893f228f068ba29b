/*
 * Binder that ButterKnife uses for ClasificationLeftFrag. bind looks up the two required
 * RecyclerViews in the source by id and casts them into the target's fields. unbind sets both
 * fields back to null so the fragment stops holding the views.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;

public class ClasificationLeftFrag$$ViewBinder<T extends ClasificationLeftFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297325, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131297325, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131297094, "field 'navigation'");
    target.navigation = finder.castView(view, 2131297094, "field 'navigation'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.navigation = null;
  }
}
