/*
 * Binds ECUCarDataSearchAct's back and share buttons, search box and car type list to their layout
 * views. Taps on the two buttons go through a debouncing listener to the activity's onClick.
 * unbind sets all four fields back to null.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ECUCarDataSearchAct$$ViewBinder<T extends ECUCarDataSearchAct> implements ButterKnife.ViewBinder<T> {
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
    // Here the search_box id is stored as a TextView in the field mSearchEditText and gets no
    // click listener. In the ECU index screen the same id opens the web search instead.
    view = finder.findRequiredView(source, R.id.search_box, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.search_box, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.car_type_container, "field 'mCarTypeContainer'");
    target.mCarTypeContainer = finder.castView(view, R.id.car_type_container, "field 'mCarTypeContainer'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mShare = null;
    target.mSearchEditText = null;
    target.mCarTypeContainer = null;
  }
}
