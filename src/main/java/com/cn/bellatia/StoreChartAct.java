/*
 * Web page screen built on BaseWebViewAct. It supplies the base class with the URL from the "url"
 * Intent extra and the webView layout id, and shows the page title in a bound text view. Titles
 * longer than 20 characters are replaced with "详情", and a main-thread EventBus message matching
 * the login-state-change action closes the screen.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.bellatia.R;

import app.common.AppConfig;
import app.event.EventMessage;
import app.core.util.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreChartAct extends BaseWebViewAct {

    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cn.bellatia.R.layout.activity_store_chart);
        StatusBarUtils.setStatusBarColor(this, com.cn.bellatia.R.color.cl_0d8add);
        StatusBarUtils.initStatusBar(this);
        // Binding comes after setContentView so that the title view exists; onDestroy releases it
        // with ButterKnife.unbind.
        ButterKnife.bind(this);
    }

    @Override
    public String getUrl() {
        String s = getIntent().getStringExtra("url");
        return s;
    }

    @Override
    public String getTitles() {
        return title.getText().toString().trim();
    }


    @Override
    public int getWebViewId() {
        return com.cn.bellatia.R.id.webView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void OnBack(View view) {
        super.OnBack(view);
    }

    @Override
    public void setTitle(String title) {
        // The length check runs before trim, so surrounding spaces count toward the 20-character
        // limit; title must be non-null here.
        if(title.length()>20){
            title = "详情";
        }
        this.title.setText(title.trim());
    }

    @Override
    public void sharePage(View view) {
        super.sharePage(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage msg) {
        if (EventMessage.matches(msg, AppConfig.loginStateChangeAction)) {
            finish();
        }
    }
}
