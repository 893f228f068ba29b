/*
 * Connects WebPayResultAct to its layout: bind finds the required R.id.mWebView view, casts it and
 * stores it in the target's mWebView field, and unbind clears that field again.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;

public class WebPayResultAct$$ViewBinder<T extends com.cn.bellatia.WebPayResultAct>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    }

    @Override public void unbind(T target) {
        target.mWebView = null;
    }
}
