/*
 * Shows an HTML page passed in the intent inside a WebView and watches its navigation for the
 * payment result. onCreate inflates the layout and binds mWebView. initWebView then reads the
 * "html" extra, enables JavaScript, loads the markup and exposes this activity to page scripts as
 * "payResult", whose paySucceed and payFailed methods show toasts. When the page navigates to a
 * URL containing AppConfig.payResultUrl, the activity returns result code 1 to its caller and
 * closes.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.common.AppConfig;

public class WebPayResultAct extends BaseAct {

    @Bind(R.id.mWebView)
    protected WebView mWebView;
    private String html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web_pay_result);
        // Binding must come before initWebView, because mWebView stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {

        getIntent().getIntExtra("type", -1);
        html = getIntent().getStringExtra("html");
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // reaching the pay result page reports back and closes this screen
                if (url.indexOf(AppConfig.payResultUrl) > -1) {
                    setResult(1);
                    finish();
                }
                // False in both branches, so the WebView loads every URL itself, including the
                // result page just before the activity finishes.
                return false;
            }
        });

        mWebView.loadData(html, "text/html", "UTF-8");
        mWebView.addJavascriptInterface(this, "payResult");

    }


    @JavascriptInterface
    public void paySucceed() {
        showToast("支付成功");
    }

    @JavascriptInterface
    public void payFailed() {
        showToast("支付失败");
    }
}
