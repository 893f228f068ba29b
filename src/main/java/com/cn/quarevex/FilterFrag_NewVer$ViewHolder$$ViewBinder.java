/*
 * Finds the drawer's six views in the source, stores each on the holder, and attaches debounced
 * click handlers that call setAllClassification, setCancel and setSubmit. findRequiredView throws
 * when an id is missing, so the layout must contain all six; unbind nulls the same six fields.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterFrag_NewVer$ViewHolder$$ViewBinder<T extends FilterFrag_NewVer.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is only stored here; its click reaches the fragment through the fragment's
    // own binder, which looks up the same id.
    view = finder.findRequiredView(source, 2131297129, "field 'onBack'");
    target.onBack = finder.castView(view, 2131297129, "field 'onBack'");
    view = finder.findRequiredView(source, 2131297223, "field 'priceBar'");
    target.priceBar = finder.castView(view, 2131297223, "field 'priceBar'");
    view = finder.findRequiredView(source, 2131296366, "field 'allClassification' and method 'setAllClassification'");
    target.allClassification = finder.castView(view, 2131296366, "field 'allClassification'");
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread turn, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAllClassification(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296682, "field 'filterRecyclerView'");
    target.filterRecyclerView = finder.castView(view, 2131296682, "field 'filterRecyclerView'");
    view = finder.findRequiredView(source, 2131296463, "field 'cancel' and method 'setCancel'");
    target.cancel = finder.castView(view, 2131296463, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCancel(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297551, "field 'submit' and method 'setSubmit'");
    target.submit = finder.castView(view, 2131297551, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSubmit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.onBack = null;
    target.priceBar = null;
    target.allClassification = null;
    target.filterRecyclerView = null;
    target.cancel = null;
    target.submit = null;
  }
}
