/*
 * Binds NotificationInfoDetailAct's title view and routes clicks on its back control to clickBack.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class NotificationInfoDetailAct$$ViewBinder<T extends NotificationInfoDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The back control has no field, so only a listener is attached and unbind has nothing of it
    // to clear; a missing view still throws like any required lookup.
    view = finder.findRequiredView(source, 2131296389, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickBack(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
  }
}
