/*
 * Wires the click handlers of a MainFragment. bind looks up four views in the source and gives
 * each a listener that forwards the click to the matching target method. unbind is empty because
 * no view references are stored on the target.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted method name
    // appears only in that error. DebouncingOnClickListener drops clicks that come in quick
    // succession, so a fast double tap reaches the target once.
    view = finder.findRequiredView(source, R.id.btn_a1_main_vincode_search, "method 'vinSearch'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.vinSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_a1_main_search, "method 'onSearch'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSearch(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_a1_main_search_text, "method 'setSearchContainer'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setSearchContainer(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_title_right, "method 'choose_vehicle_top'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.choose_vehicle_top(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
