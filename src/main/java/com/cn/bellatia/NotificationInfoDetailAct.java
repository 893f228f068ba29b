/*
 * Web detail page registered at the router path "/act/NotificationInfoDetailAct". It gives the
 * base web activity its address, web view id and title text, and writes any title it receives into
 * its own header view.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.bellatia.R;

import app.core.util.StatusBarUtils;

@Route(path = "/act/NotificationInfoDetailAct")
public class NotificationInfoDetailAct extends BaseWebViewAct {

    @Bind(R.id.title)
    TextView title;

    @Autowired
    String mSearchUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection only reads the intent and needs no views, so it can run before setContentView.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.notification_info_detail);
        StatusBarUtils.setColor(this, R.color.white);
        StatusBarUtils.setLightMode(this);
        ButterKnife.bind(this);
    }

    @Override
    public String getUrl() {
        String url = getIntent().getStringExtra("url");
        // A "url" extra wins even when mSearchUrl is also set.
        return url == null ? mSearchUrl : url;
    }

    @Override
    public String getTitles() {
        return title.getText().toString().trim();
    }

    @Override
    public int getWebViewId() {
        return R.id.webView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setTitle(String title) {
        String s = title;
        // The length test uses the untrimmed title, so a 21-character title shows "详情" while a
        // 20-character one is kept and then trimmed.
        if(title.length() > 20) s = "详情";
        this.title.setText(s.trim());
    }

    @OnClick(R.id.back)
    public void clickBack(View view) {
        exiteAct();
    }

    @Override
    public void sharePage(View view) {
        super.sharePage(view);
    }
}
