/*
 * Web view activity whose top bar and page address come from navigation extras. onCreate inflates
 * the layout, binds views and injects extras, then shows the title bar only when showTitle is
 * true. Overrides give the base class the web view id and the URL to load.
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

@Route(path = "/act_main/ji_fen_web_view")
public class JiFenWebViewAct extends BaseWebViewAct {


    @Bind(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @Bind(R.id.title)
    TextView title;

    @Autowired
    String defaultUrl = "";

    @Autowired
    Boolean showTitle = false;

    @Autowired
    String titleText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jifen_web_view);
        ButterKnife.bind(this);
        // Injection must run before the showTitle check, or the initial false and empty title
        // would be used; binding must run first so topBarLayout and title are not null.
        ARouter.getInstance().inject(this);

        // When showTitle is false the top bar keeps the visibility set in the layout.
        if (showTitle) {
            topBarLayout.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }
    }

    @Override
    protected int getWebViewId() {
        return R.id.webView;
    }

    @Override
    public String getUrl() {

        // getStringExtra returns null when the extra is missing, and isEmpty then selects the
        // injected defaultUrl instead.
        String url = getIntent().getStringExtra("url");

        // Fall back to the injected url when the intent extra is empty
        if (CollectionUtils.isEmpty(url)) {
            url = defaultUrl;
        }
        return url;
    }
}
