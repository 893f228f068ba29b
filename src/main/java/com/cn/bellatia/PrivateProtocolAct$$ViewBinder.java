/*
 * Binds the title text, WebView and share icon by id, in that order, and nulls all three on
 * unbind. A missing id makes binding fail rather than leave a field null.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

public class PrivateProtocolAct$$ViewBinder<T extends PrivateProtocolAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references stops the target from holding views after it is unbound.
    target.name = null;
    target.webView = null;
    target.share = null;
  }
}
