/*
 * Connects the privacy policy screen's WebView field to the view with id web_view on bind, and
 * clears that field on unbind.
 */
package com.cn.bellatia;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class PrivacyPolicyAct$$ViewBinder<T extends PrivacyPolicyAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup makes binding fail when the layout has no web_view.
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
    }
}
