/*
 * Binds PrivacyDlg's web view and its confirm and cancel text views for ButterKnife by id, casting
 * each to its field type. findRequiredView fails if an id is missing. unbind sets all three fields
 * back to null.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PrivacyDlg$$ViewBinder<T extends PrivacyDlg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'agreeBtn'");
    target.agreeBtn = (TextView) finder.castView(view, R.id.confirm, "field 'agreeBtn'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelBtn'");
    target.cancelBtn = (TextView) finder.castView(view, R.id.cancel, "field 'cancelBtn'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.agreeBtn = null;
    target.cancelBtn = null;
  }
}
