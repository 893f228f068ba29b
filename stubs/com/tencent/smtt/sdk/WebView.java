// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.WebView: X5 is a whole browser engine that downloads its
// core at run time; this is the system WebView under the X5 names, with X5's client types adapted to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client == null ? null : client.forView(this));
    }

    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client == null ? null : client.forView(this));
    }
}
