/*
 * Binder that ButterKnife uses for FilterFrag.ViewHolder. It fills the holder's six view fields by
 * id, and the ready-goods view also gets a debounced click listener that calls setReadiedGood.
 * Some of these ids are the same ones FilterFrag's own binder uses for its click handlers, so one
 * view can have a holder field here and a fragment handler there.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterFrag$ViewHolder$$ViewBinder<T extends FilterFrag.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297129, "field 'onBack'");
    target.onBack = finder.castView(view, 2131297129, "field 'onBack'");
    view = finder.findRequiredView(source, 2131296682, "field 'filterRecyclerView'");
    target.filterRecyclerView = finder.castView(view, 2131296682, "field 'filterRecyclerView'");
    view = finder.findRequiredView(source, 2131296463, "field 'cancel'");
    target.cancel = finder.castView(view, 2131296463, "field 'cancel'");
    view = finder.findRequiredView(source, 2131297551, "field 'submit'");
    target.submit = finder.castView(view, 2131297551, "field 'submit'");
    view = finder.findRequiredView(source, 2131296683, "field 'filterSecondFragContainer'");
    target.filterSecondFragContainer = finder.castView(view, 2131296683, "field 'filterSecondFragContainer'");
    // This view is both a field and a click target; its listener flips the view's selected state.
    view = finder.findRequiredView(source, 2131297311, "field 'readiedGood' and method 'setReadiedGood'");
    target.readiedGood = finder.castView(view, 2131297311, "field 'readiedGood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setReadiedGood(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.onBack = null;
    target.filterRecyclerView = null;
    target.cancel = null;
    target.submit = null;
    target.filterSecondFragContainer = null;
    target.readiedGood = null;
  }
}
