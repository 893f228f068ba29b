/*
 * Fragment that loads the "url" extra of the host activity's intent into a WebView. It shows page
 * titles in the host's title view and shares the page from the host's share button, so the host
 * must be WorkDetailAct. HTML5 fullscreen views are moved into a separate container while the
 * orientation flips. Downloads are handed off as ACTION_VIEW intents, and a script from
 * ScriptUtils runs after each page finishes. onCreateView reads the url and host views that
 * initWebView, called from onViewCreated, later uses.
 */
package com.cn.quarevex;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;
import com.cn.bellatia.WorkDetailAct;

import app.common.SimpleWebViewController;

import app.event.ScriptUtils;

/**
 * 加载传入url的网页界面
 */

public class WebViewFragment extends BaseFragment implements SimpleWebViewController.SimpleWebViewListener {
    private TextView titleView;
    private ImageView shareButton;

    SimpleWebViewController webHelper;

    private WebView webView;

    private String url;

    private FrameLayout fullscreenContainer;

    private WebChromeClient.CustomViewCallback fullscreenCallback;

    public static WebViewFragment newInstance() {
        WebViewFragment fragment = new WebViewFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets hardware acceleration on the whole host window, not just this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value returned by super is ignored; the method binds and returns rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // If the intent has no "url" extra, this is null and is passed as-is to loadUrl.
        url = getActivity().getIntent().getStringExtra("url");
        // These views belong to the host activity, so the cast throws a ClassCastException under
        // any other activity.
        titleView = ((WorkDetailAct) getActivity()).mTitle;
        shareButton = ((WorkDetailAct) getActivity()).mShare;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    public void sharePage(View view) {
        webHelper.share(getActivity());
    }


    private void initWebView() {
        webView = rootView.findViewById(R.id.webView);
        fullscreenContainer = rootView.findViewById(R.id.fullscreen_container);

        webHelper = new SimpleWebViewController(webView, this);

        WebSettings webSettings = webView.getSettings();

        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Pages reach fullscreen() through a JavaScript object named "onClick"; each call flips
        // the orientation.
        webView.addJavascriptInterface(new FullscreenJsInterface(), "onClick");
        webView.setDownloadListener(new ExternalDownloadListener());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only titles longer than 20 characters are cut, and they keep their first 10
                // characters plus "...". A 25-character title becomes 13 characters, while an
                // 18-character title is kept whole.
                if (title.length() > 20) {
                    title = title.substring(0, 10) + "...";
                }
                titleView.setText(title);
            }

            // Flips the orientation, hides the WebView, moves the page's custom view into the
            // fullscreen container, and keeps the callback so onHideCustomView can report the
            // exit.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                toggleOrientation();
                webView.setVisibility(View.GONE);
                fullscreenContainer.setVisibility(View.VISIBLE);
                fullscreenContainer.addView(view);
                fullscreenCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Reverses onShowCustomView: it tells the saved callback, shows the WebView again,
                // and clears and hides the container.
                toggleOrientation();
                if (fullscreenCallback != null) {
                    fullscreenCallback.onCustomViewHidden();
                }
                webView.setVisibility(View.VISIBLE);
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.GONE);

                super.onHideCustomView();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePage(v);
            }
        });


        webView.setWebViewClient(new PageFinishedWebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Decides from the current configuration: portrait requests landscape, and every other
     * orientation requests portrait.
     */
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is torn down through the controller that wraps it.
        webHelper.destroyWebView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onReceivedSslError2(WebView view, SslErrorHandler handler, SslError error) {

    }

    /**
     * Returns false for every url.
     */
    @Override
    public boolean shouldOverrideUrlLoading2(WebView view, String url) {
        return false;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitles() {
        // Always returns an empty string.
        return "";
    }


    private class PageFinishedWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after each page finish, including pages reached by following links, with a
            // script chosen for that page's url.
            String js = ScriptUtils.getPageScript(url);
            view.loadUrl(js);
        }
    }

    private class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // The WebView does not download the file; the url is opened by whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    private class FullscreenJsInterface {
        @JavascriptInterface
        public void fullscreen() {
            toggleOrientation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife is unbound here and again in onDestroy.
        ButterKnife.unbind(this);
    }
}
