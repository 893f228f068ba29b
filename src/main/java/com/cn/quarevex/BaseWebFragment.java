/*
 * Base for fragments that host a WebView. After the superclass has built rootView, onViewCreated
 * finds the WebView by the id a subclass supplies from getWebViewId. It then wraps the WebView in
 * a WebViewController, with this fragment as its listener. The listener callbacks do nothing by
 * default, and loadJS hands its expression to loadUrl. Sharing and teardown both go through the
 * controller.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;

import app.common.WebViewController;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

/**
 * 用于web的fragment
 */

public abstract class BaseWebFragment extends BaseFragment implements WebViewController.WebViewListener {

    protected WebView webView;

    WebViewController jsBridge;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is only set by the super call, so this lookup must stay after it.
        webView = rootView.findViewById(getWebViewId());
        jsBridge = new WebViewController(webView, this);
    }


    @Override
    public void loadJS(String jsExp) {
        webView.loadUrl(jsExp);
    }

    @Override
    public void showFullScreen() {

    }

    @Override
    public void exitFullScreen() {

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false leaves every URL to the WebView's own loading.
        return false;
    }

    @Override
    public void onPageLoadFinished() {

    }

    public void sharePage(View view) {
        jsBridge.share(getActivity());
    }



    protected abstract int getWebViewId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers onDestroy running when onViewCreated never did, which leaves jsBridge
        // unset.
        if (jsBridge != null) {
            jsBridge.destroyWebView();
        }
    }

    @Override
    public String getTitles() {
        return "";
    }
}
