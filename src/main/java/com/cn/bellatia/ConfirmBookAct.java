package com.cn.bellatia;

import android.os.Bundle;

import app.common.AppConfig;

/**
 * 增值税专用发票确认书: the confirmation letter a VAT invoice needs, as a web page of the shop's
 * web host.
 */
public class ConfirmBookAct extends BaseWebViewAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_confirm_book);
    }

    @Override
    protected int getWebViewId() {
        return R.id.confirm_book_web_view;
    }

    @Override
    public String getUrl() {
        return AppConfig.testWebHost + "/invoice/confirm-book";
    }
}
