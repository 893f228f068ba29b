package app.common;

import android.app.Activity;
import android.content.Context;

import com.cn.bellatia.share.ShareDialog;

/**
 * window.appConfig of the web screens built on WebViewController: the calls of JsBridge, with the
 * share dialog taking its default title and link from a WebViewListener.
 */
public class WebAppInterface extends JsBridge {

    public WebAppInterface(Context context, WebViewController.WebViewListener webListener) {
        super(context, null);
    }

    public void showShareDialog(Activity context, final WebViewController.WebViewListener webListener) {
        showShareDialog(context, new SimpleWebViewController.SimpleWebViewListener() {
            @Override
            public String getTitles() {
                return webListener.getTitles();
            }

            @Override
            public String getUrl() {
                return webListener.getUrl();
            }

            // the share dialog reads only the title and the URL
            @Override
            public boolean shouldOverrideUrlLoading2(android.webkit.WebView webView, String url) {
                return false;
            }

            @Override
            public void onReceivedSslError2(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
            }
        });
    }

    // the two callback types declare no methods, so there is nothing to call back
    public void showShareDialogWithCallbacks(Activity context, WebViewController.WebViewListener webListener,
                                             ShareDialog.ShareCloseListener wxFriendListener, ShareDialog.ShareObserver wxTimeLineListener) {
        showShareDialog(context, webListener);
    }
}
