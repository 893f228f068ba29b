/*
 * Sets up a com.tencent.smtt.sdk WebView for a host WebViewListener during construction. It turns
 * on JavaScript and exposes a WebAppInterface to page scripts. SSL errors, unhandled link clicks
 * and page-finished events go to the listener, and the listener's URL is loaded. Link clicks are
 * checked in a fixed order: tel: links first, then member-centre links routed through ARouter, and
 * only then the listener. The controller also offers share entry points and a back-press check
 * that steps back through page history for two host activities.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.cn.bellatia.NotificationInfoDetailAct;
import com.cn.bellatia.StoreChartAct;
import com.cn.bellatia.share.ShareDialog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedList;

public class WebViewController {
    WebView webView;
    protected WebAppInterface jsBridge;
    private LinkedList<String> history = new LinkedList<>();
    private WebViewListener listener;

    public WebViewController(WebView webView, WebViewListener listener) {
        this.listener = listener;
        this.webView = webView;
        // Setup runs here, so the listener must already answer getUrl() and supply the bridge with
        // what it needs before the constructor returns.
        this.initWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    public void initWebView() {
        jsBridge = new WebAppInterface(webView.getContext(), listener);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                listener.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Called after the listener is told, so the failing load is cancelled in every
                // case.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true keeps the WebView from loading tel: links itself, even when no
                // app handles them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        WebViewController.this.webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on this device handles tel: links.
                    }
                    return true;
                }
                // Matches anywhere in the URL, so a path ending in /user/member/info also opens
                // the /act_main/member_center route instead of loading. This check runs before the
                // listener, which never sees such URLs.
                if(url.contains("user/member")){
                    ARouter.getInstance().build("/act_main/member_center").navigation();
                    return true;
                }
                // For every remaining URL the listener decides: true consumes it, false lets the
                // WebView load it.
                return listener.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                history.add(url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Notifies the host only after the superclass has processed the finished page.
                listener.onPageLoadFinished();
            }
        });
        // Page scripts see the bridge as appConfig; it is registered before the first loadUrl.
        webView.addJavascriptInterface(jsBridge, "appConfig");
        String url = listener.getUrl();
        // A null or empty URL loads nothing.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Stops loading, detaches child views, then destroys; webView must not be used afterwards.
     */
    public void destroyWebView(){
         webView.stopLoading();
         webView.removeAllViews();
        webView.destroy();
    }

    public void share(Activity context){
        jsBridge.showShareDialog(context, listener);
    }

    /**
     * Like share, but also passes the two ShareDialog callbacks through to the bridge.
     */
    public void shareWithListeners(Activity context, ShareDialog.ShareCloseListener wxFriendLister, ShareDialog.ShareObserver wxTimeLineLister){
        jsBridge.showShareDialogWithCallbacks(context, listener, wxFriendLister, wxTimeLineLister);
    }

    /**
     * Returns false when it has just stepped back inside the page and true otherwise. Only
     * NotificationInfoDetailAct and StoreChartAct hosts step back, and only while history exists
     * and the current URL differs from the "url" extra that opened them. Any other host always
     * gets true.
     */
    public boolean handleBackPress() {
        if(webView.getContext() instanceof NotificationInfoDetailAct){
            String intended = ((NotificationInfoDetailAct)webView.getContext()).getIntent().getStringExtra("url");
            // Example: opened with url A and now on B with history, goBack() runs and false is
            // returned; once back on A it returns true even if older history remains. A null extra
            // never equals the current URL, so then only canGoBack() decides.
            if (webView.canGoBack() && !webView.getUrl().equals(intended)) {
                webView.goBack();// 返回前一个页面
                return false;
            }
        }else if(webView.getContext() instanceof StoreChartAct){
            String intended = ((StoreChartAct)webView.getContext()).getIntent().getStringExtra("url");
            if (webView.canGoBack() && !webView.getUrl().equals(intended)) {
                webView.goBack();// 返回前一个页面
                return false;
            }
        }
        return true;
    }

    public interface WebViewListener {
        String getTitles();
        String getUrl();
        void showFullScreen();
        void exitFullScreen();
        void loadJS(String js);
        void onPageLoadFinished();
        boolean shouldOverrideUrlLoading(WebView webView, String url);
        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);
    }
}
