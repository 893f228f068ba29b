/*
 * Binds the title text view and top bar layout of a JiFenWebViewAct to its fields on bind, and
 * sets both fields back to null on unbind.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class JiFenWebViewAct$$ViewBinder<T extends JiFenWebViewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the string names the field
    // in that failure.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'topBarLayout'");
    target.topBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'topBarLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.topBarLayout = null;
  }
}
