/*
 * Shows a web page in Tencent's WebView under a native title bar, opened at route /act/MeiCheDiAct
 * with the address passed in a url extra. onCreate injects url, binds views, sets up the web view
 * and sizes a placeholder to the status bar's height. The base class reads the address through
 * getUrl and the title through getTitles. Share and back taps go to onClick.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/act/MeiCheDiAct")
public class MeiCheDiAct extends BaseWebViewAct {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.share)
    ImageView mShare;
    @Bind(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getWebViewId() {
        return R.id.web_view;
    }

    @Bind(R.id.title_bar)
    View titleBar;
    @Bind(R.id.status_bar_view)
    View statusBarView;

    @Override
    protected boolean isNativeTitleEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout and web view are set up, so url already holds the extra
        // by the time anything reads getUrl.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_mcd);
        ButterKnife.bind(this);
        initWebView();
        webView.getSettings().setUseWideViewPort(true);
        // Together with a wide viewport, overview mode starts pages that are wider than the screen
        // zoomed out to fit.
        webView.getSettings().setLoadWithOverviewMode(true);
        clearFilePathCallback();
    }


    private void clearFilePathCallback() {
        // Size the placeholder view to the system status bar height
        int statusBarHeight = getStatusBarHeight(this);
        // -1 is MATCH_PARENT, so the placeholder spans the full width at the status bar's height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, statusBarHeight);
        statusBarView.setLayoutParams(param);
    }



    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 if the platform has no such dimension, and getDimensionPixelSize
        // then throws.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


    @Autowired
    String url;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public String getTitles() {
        return mTitle.getText().toString().trim();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.btn_back, R.id.share,})
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            sharePage(v);
        } else if (v.getId() == R.id.btn_back) {
            // Back closes the activity rather than stepping back through the web view's history.
            finish();
        }
    }


}
