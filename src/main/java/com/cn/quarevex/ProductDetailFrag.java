/*
 * Fragment that shows one product's detail page inside the web view managed by BaseWebFragment.
 * getUrl reads the product id from the host intent's "proId" extra and builds the page address
 * from AppConfig.detailChildUrl. If the intent has no id, either of two EventBus messages can
 * supply one and load the page directly. Long-pressing an image in the page opens an image viewer.
 * The fragment registers with EventBus in onCreateView, unregisters in onDestroy, and reports page
 * start and end to analytics on resume and pause.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cn.bellatia.ProductDetailNewVerAct;
import com.cn.bellatia.R;
import com.tencent.smtt.sdk.WebView;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.event.EventMessage;
import app.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailFrag extends BaseWebFragment {
    /**
     * -1 means no product id is known yet. getUrl and the event handler each fill it in only while
     * it is still -1, so the first id found is the one kept.
     */
    private long productId = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The check stops a second registration when the view is created again while the fragment
        // is still registered. EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_detail;
    }

    public static ProductDetailFrag newInstance() {
        ProductDetailFrag fragment = new ProductDetailFrag();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener returns false, so the web view's own long-press handling still runs. Only a
        // hit on an image opens the viewer, using the image URL from getExtra.
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                String imgUrl = result.getExtra();
                IntentLauncher.openImageView((Activity) getActivity(), imgUrl);
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause so the pair brackets
        // the time spent on the page.
        MobclickAgent.onPageStart("产品详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("产品详情");
    }

    @Override
    protected int getWebViewId() {
        return R.id.mWebView;
    }

    @Override
    public String getUrl() {
        // Looks up the intent only once. If the "proId" extra is absent, the default -1 is kept.
        if(productId == -1){
            productId = getActivity().getIntent().getLongExtra("proId",-1);
        }

        if(productId == -1){
            // Without an id the address is empty; a later event can still supply the id and load
            // the page.
            return "";
        }
        String url = "";
        // For example, id 42 gives detailChildUrl + "42/1" inside ProductDetailNewVerAct and
        // detailChildUrl + "42" in any other activity.
        if(getActivity() instanceof ProductDetailNewVerAct){
            url = AppConfig.detailChildUrl + productId+"/"+1;
        }else {
              url = AppConfig.detailChildUrl + productId;
        }
        ToastUtil.show("getUrl   " + url);
        return url;
    }

    /**
     * The handler runs on the main thread because it drives the web view. Both branches require
     * the message data to be a Long, and both skip if an id is already set, so an id from the
     * intent is never replaced. The address built here has no "/1" suffix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(EventMessage message) {
        if (EventMessage.matches(message, "refresh_auction_product_detail")) {
            if (productId != -1) return;
            productId =  (Long) message.getData();
            String url = AppConfig.detailChildUrl + productId;
            ToastUtil.show("OnRefresh   " + url);
            webView.loadUrl(url);
        } else if (EventMessage.matches(message, "proId2Detail")) {
            if (productId != -1) return;
            productId = (Long) message.getData();
            String url = AppConfig.detailChildUrl + productId;
            ToastUtil.show("OnRefresh   " + url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
