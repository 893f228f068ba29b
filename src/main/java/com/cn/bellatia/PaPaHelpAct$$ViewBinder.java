/*
 * Binds PaPaHelpAct's back button to its field and sends its clicks to setBack through a
 * debouncing listener; unbind clears only that field.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaPaHelpAct$$ViewBinder<T extends PaPaHelpAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view must exist in the layout, or the lookup throws before the listener is set.
    view = finder.findRequiredView(source, R.id.button_back, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, R.id.button_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
  }
}
