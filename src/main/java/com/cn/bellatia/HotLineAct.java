/*
 * Help-line screen built on BaseWebViewAct. It inflates its layout, names the view id holding the
 * WebView and the URL to load from AppConfig, and goes back when the back button is tapped.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import app.common.AppConfig;

public class HotLineAct extends BaseWebViewAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hotline);
    }

    @OnClick(R.id.back)
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected int getWebViewId() {
        return R.id.webView;
    }

    @Override
    public String getUrl() {
        return AppConfig.contactUrl;
    }
}
