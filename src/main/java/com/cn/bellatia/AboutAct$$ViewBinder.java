/*
 * Binds AboutAct's views for ButterKnife: bind finds the back button and the version text in
 * source, stores them in the target's fields, and routes back's clicks to setBack through a
 * debouncing listener. unbind sets both fields back to null.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AboutAct$$ViewBinder<T extends AboutAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from source, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297748, "field 'versionCode'");
    target.versionCode = finder.castView(view, 2131297748, "field 'versionCode'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.versionCode = null;
  }
}
