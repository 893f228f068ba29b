/*
 * Binds ECUAfterSaleAct's back and share buttons and its after-sale list to their layout views.
 * Taps on both buttons go through a debouncing listener to the activity's onClick. Each id must be
 * present in the layout or the required lookup fails. unbind nulls all three fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ECUAfterSaleAct$$ViewBinder<T extends ECUAfterSaleAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is looked up and stored only; it gets no click listener.
    view = finder.findRequiredView(source, R.id.rv_aftersale, "field 'mRvAftersale'");
    target.mRvAftersale = finder.castView(view, R.id.rv_aftersale, "field 'mRvAftersale'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mShare = null;
    target.mRvAftersale = null;
  }
}
