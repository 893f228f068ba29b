package com.cn.bellatia;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The web page "url" over the whole screen, without title or status bar.
 */
public class FullScreenWebAct extends BaseWebViewAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_full_screen_web);
    }

    @Override
    protected int getWebViewId() {
        return R.id.full_screen_web_view;
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
