/*
 * Attaches ProductDetailWebFrag's web view: bind finds the required webview id in the source and
 * casts it into webView, and unbind sets the field to null.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.bellatia.R;
import com.cn.bellatia.widget.CustomizeScrollWebview;

public class ProductDetailWebFrag$$ViewBinder<T extends ProductDetailWebFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
