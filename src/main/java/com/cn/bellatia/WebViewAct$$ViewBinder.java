/*
 * Binds WebViewAct's title text and top bar layout to the views R.id.title and R.id.topBarLayout.
 * findRequiredView makes bind fail when either view is missing from the content view, and unbind
 * clears both fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class WebViewAct$$ViewBinder<T extends com.cn.bellatia.WebViewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topBarLayout, "field 'topBarLayout'");
    target.topBarLayout = finder.castView(view, R.id.topBarLayout, "field 'topBarLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.topBarLayout = null;
  }
}
