/*
 * Binds the title text view and the share icon of StoreChartShareAct from the inflated layout, and
 * sends taps on the share icon to the activity's onClick. unbind clears both references.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class StoreChartShareAct$$ViewBinder<T extends StoreChartShareAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // findRequiredView fails when the layout has no view with this id.
    view = finder.findRequiredView(source, 2131297460, "field 'mShare' and method 'onClick'");
    target.mShare = finder.castView(view, 2131297460, "field 'mShare'");
    // ButterKnife's debouncing listener ignores rapid repeated taps before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.mShare = null;
  }
}
