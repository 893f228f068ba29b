/*
 * Binds the recycler view, year label, message view and empty view of an AuctionAct into its
 * fields, and routes clicks on the year selector to selectYear with the clicked view; unbind nulls
 * those four fields.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class AuctionAct$$ViewBinder<T extends AuctionAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297325, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131297325, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131297813, "field 'mYear'");
    target.mYear = finder.castView(view, 2131297813, "field 'mYear'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, 2131296646, "field 'emptyView'");
    target.emptyView = finder.castView(view, 2131296646, "field 'emptyView'");
    // This view is looked up only to attach the click handler, so it is neither stored in a field
    // nor cleared in unbind.
    view = finder.findRequiredView(source, 2131297814, "method 'selectYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectYear(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mYear = null;
    target.message = null;
    target.emptyView = null;
  }
}
