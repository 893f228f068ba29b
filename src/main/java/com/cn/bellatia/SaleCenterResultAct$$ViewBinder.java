/*
 * Binds the result screen's back button, title and frame container into a SaleCenterResultAct,
 * sends back clicks through a debouncing listener to target.back, and unbind clears the three
 * fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class SaleCenterResultAct$$ViewBinder<T extends SaleCenterResultAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'back'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Uses R.id.title from the imported com.cn.bellatia.R.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // frame is the container the activity adds its results fragment into, so the layout must
    // provide it when bind runs.
    view = finder.findRequiredView(source, 2131296718, "field 'frame'");
    target.frame = finder.castView(view, 2131296718, "field 'frame'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.frame = null;
  }
}
