/*
 * Routed screen at "/act_main/web_view" that shows a web page inside the base web view activity,
 * optionally under a titled top bar. onCreate sets the layout and binds the views, and only then
 * injects the routed extras, so showTitle and titleStr are applied to views that already exist.
 * The base class learns which view to use through getWebViewId and which address to load through
 * getUrl.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.bellatia.R;

import app.util.CollectionUtils;

/**
 * 提供加载web UI
 *
 */
@Route(path = "/act_main/web_view")
public class WebViewAct extends BaseWebViewAct {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.topBarLayout)
    RelativeLayout topBarLayout;
    @Autowired
    String url = "";
    @Autowired
    Boolean showTitle = false;
    @Autowired
    String titleStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web_view);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // When showTitle is false, the top bar keeps whatever visibility the layout gives it.
        if (showTitle) {
            topBarLayout.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        }
    }

    @Override
    protected int getWebViewId() {
        return R.id.mWebView;
    }

    @Override
    public String getUrl() {
        // Prefers the intent's "url" extra. When CollectionUtils reports it empty, getUrl falls
        // back to the url field, which is "" unless injection replaced it.
        String tempUrl = getIntent().getStringExtra("url");
        tempUrl = CollectionUtils.isEmpty(tempUrl) ? url : tempUrl;
        return tempUrl;
    }
}
