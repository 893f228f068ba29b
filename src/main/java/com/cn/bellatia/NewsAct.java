/*
 * Shows one news item in the inherited web view, building its address from the "news_id" intent
 * extra and logging a page view on every resume.
 */
package com.cn.bellatia;

import android.os.Bundle;

import butterknife.ButterKnife;

import app.common.AppConfig;
import app.common.TrackingEvents;

public class NewsAct extends BaseWebViewAct {

    private long newsId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_news);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingEvents.track(getBaseContext(), TrackingEvents.newsPage);
    }

    @Override
    public String getUrl() {
        newsId = getIntent().getLongExtra("news_id", -1);
        // Every "&" in the configured template is replaced by the id, so id 42 puts "42" there; a
        // missing extra inserts "-1".
        return AppConfig.newsUrl.replace("&", String.valueOf(newsId));
    }

    @Override
    public int getWebViewId() {
        return R.id.app_web_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
