/*
 * Gives BaseWebFragment its layout, the id of the WebView in that layout, and the page to load,
 * which is AppConfig.testWebHost followed by "/integral/rule".
 */
package com.cn.quarevex;

import com.cn.bellatia.R;

import app.common.AppConfig;

/**
 * 积分规则: the points rules web page.
 */
public class IntegralRuleFragment extends BaseWebFragment {

    public static IntegralRuleFragment newInstance() {
        return new IntegralRuleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_integral_rule;
    }

    @Override
    protected int getWebViewId() {
        return R.id.integral_rule_web;
    }

    @Override
    public String getUrl() {
        return AppConfig.testWebHost + "/integral/rule";
    }
}
