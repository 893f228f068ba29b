/*
 * Wires an android.webkit WebView to a host SimpleWebViewListener: it enables JavaScript, exposes
 * a JsBridge to page scripts, routes link clicks and SSL errors to the listener, and loads the
 * listener's URL. All of this happens during construction, so the listener must already answer
 * getUrl() when the controller is created. tel: links are handled here before the listener sees
 * any URL, and each page start is appended to an in-memory history list.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedList;

public class SimpleWebViewController {
    WebView webView;
    protected JsBridge jsBridge;
    private LinkedList<String> history = new LinkedList<>();
    private SimpleWebViewListener listener;

    public SimpleWebViewController(WebView webView, SimpleWebViewListener listener) {
        this.listener = listener;
        this.webView = webView;
        // Runs inside the constructor, so the bridge is built from the listener and
        // listener.getUrl() is read before the constructor returns.
        this.initWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    public void initWebView() {
        jsBridge = new JsBridge(webView.getContext(), listener);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                listener.onReceivedSslError2(webView, sslErrorHandler, sslError);
                // Runs after the listener returns, so the handler is cancelled in every case.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // tel: links go to whatever app handles ACTION_VIEW for that URI; returning true
                // keeps the WebView from loading them, even when no such app exists and the
                // exception is swallowed.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        SimpleWebViewController.this.webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on this device handles tel: links.
                    }
                    return true;
                }
                // Any other URL is left to the listener: true means the host consumed it, false
                // lets the WebView load it.
                return listener.shouldOverrideUrlLoading2(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                history.add(url);
            }

        });
        // Page JavaScript reaches jsBridge as the object named appConfig; registering it before
        // loadUrl lets the first page see it.
        webView.addJavascriptInterface(jsBridge, "appConfig");
        String url = listener.getUrl();
        // A null or empty URL loads nothing.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Stops loading, detaches child views, then destroys; the WebView must not be used after this.
     */
    public void destroyWebView(){
         webView.stopLoading();
         webView.removeAllViews();
        webView.destroy();
    }

    public void share(Activity context){
        jsBridge.showShareDialog(context, listener);
    }

    public interface SimpleWebViewListener{
        String getTitles();
        String getUrl();
        boolean shouldOverrideUrlLoading2(WebView webView, String url);
        void onReceivedSslError2(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);
    }
}
