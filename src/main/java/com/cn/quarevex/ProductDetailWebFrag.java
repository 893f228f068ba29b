/*
 * Shows a product's detail page in a WebView. The fragment joins EventBus in onCreate and leaves
 * in onDestroy. onCreateView binds the view and runs initData, which builds the URL from the
 * "propId" argument, applies settings, loads the page and hooks up the pull-down listener. A
 * refresh event can later load a different product, but only while the stored propId is -1.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.bellatia.R;
import com.cn.bellatia.widget.CustomizeScrollWebview;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.event.EventMessage;

import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 */
public class ProductDetailWebFrag extends BaseFragment {

    @Bind(R.id.webview)
    CustomizeScrollWebview webView;
     long propId;

   WebSettings webSettings;

    String url;

    public void initData() {
        // Bundle.getLong gives 0 for a missing key, so only an explicit -1 reaches the intent
        // fallback in buildUrl.
        propId = getArguments().getLong("propId");
        url = buildUrl(propId);
        configureSettings();
        initWebView();
        setupScrollListener();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

   

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail_web;
    }

    private void setupScrollListener() {

        webView.setOnScrollChangeCustomizeListener(new CustomizeScrollWebview.OnPullDownListener() {
            @Override
            public void onPulledDown() {
                // A pull-down is passed on as a "turnPage2First" event; this fragment does not act
                // on it itself.
                EventBus.getDefault().post(new EventMessage("turnPage2First", null));
            }
        });
    }

    /**
     * 加载webview
     */
    private void initWebView() {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = null;
                // Below API 21 the request's URL is not read, so the fragment's own page URL is
                // loaded instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    url = request.getUrl();
                }else{
                    url = Uri.parse(ProductDetailWebFrag.this.url);
                }
                //然后你就可以开始重定向了
                view.loadUrl(url.toString());
                // Returning true after loading the URL here keeps every navigation inside this
                // WebView.
                return true;

            }

        });

    }

    /**
     * 配置webview的一些基本属性
     */
    private void configureSettings() {
        // 配置webview的一些基本属性
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);// 是否启用javascript

        // Wide viewport with built-in zoom: pinch zoom works while the on-screen zoom buttons stay
        // hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 响应长点击事件，以便保存webview上的图片
        webView.setOnLongClickListener(v -> {
                    WebView.HitTestResult result = webView.getHitTestResult();
                    // Only image hits open the image viewer, with the image's URL taken from
                    // getExtra; both branches return false, so the long press is not marked as
                    // consumed.
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        String url = result.getExtra();
                        IntentLauncher.openImageView((Activity) getActivity(), url);
                        return false;
                    }
                    return false;
        });
    }

    public String buildUrl(long propId) {
        // The parameter is reassigned, not the field: e.g. argument -1 with intent extra "proId"
        // 42 yields detailChildUrl + "42/1" while propId stays -1.
        propId = propId == -1L ? getActivity().getIntent().getLongExtra("proId", -1) : propId;
        if (propId == -1) {
            // No id from either source gives an empty URL.
            return "";
        }
        String url = AppConfig.detailChildUrl + propId + "/1";
        ToastUtil.showDebug("getUrl   " + url);
        return url;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(EventMessage eventBus) {
        if (EventMessage.matches(eventBus, "refresh_auction_product_detail")) {
            // Ignores the event once a real id came from the arguments; the event's data must be a
            // Long.
            if (propId != -1) return;
            propId = (Long) eventBus.getData();
            // Unlike buildUrl, this does not append "/1".
            String url = AppConfig.detailChildUrl + propId;
            ToastUtil.showDebug("OnRefresh   " + url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
