package com.cn.bellatia;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The join policy page that ECU's 加盟政策 routes to; the caller gives the page's address in the
 * "url" extra. The back control goes through OnBack, as the back key does.
 */
@Route(path = "/act/JoinPolicyAct")
public class JoinPolicyAct extends BaseWebViewAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hotline);
    }

    @Override
    protected int getWebViewId() {
        return R.id.webView;
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
