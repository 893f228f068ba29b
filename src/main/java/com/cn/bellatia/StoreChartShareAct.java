/*
 * Shows a web page in a share screen. ARouter fills the share fields from the launching Intent.
 * The base web view activity is told through getUrl and getWebViewId which page to load and into
 * which view. The share icon hands off to sharePage, and setTitle keeps the header short.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.bellatia.R;

@Route(path = "/act/StoreChartShareAct")
public class StoreChartShareAct extends BaseWebViewAct {


    @Autowired
    String shareTitle;
    @Autowired
    String shareContent;
    @Autowired
    String shareIconUrl;
    @Autowired
    String shareUrl;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.share)
    ImageView mShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills shareUrl, which getUrl returns; before this call the field is null.
        ARouter.getInstance().inject(this);
        // The layout must be set before ButterKnife.bind so that the title and share views exist
        // to be bound.
        setContentView(R.layout.store_chart_share);
        ButterKnife.bind(this);
    }

    @Override
    public String getUrl() {
        return shareUrl;
    }

    @Override
    public String getTitles() {
        // Reads back whatever setTitle last put in the view, trimmed again.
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
        // A title longer than 20 characters is replaced by a fixed short label. For example, a
        // 25-character page title shows the label instead. length() is called on the argument, so
        // callers must pass a non-null title.
        if (title.length() > 20) {
            title = "详情";
        }
        // Trimming happens after the length check, so a 19-character title with two surrounding
        // spaces (21 characters) is still replaced.
        this.title.setText(title.trim());
    }

    @OnClick(R.id.share)
    public void onClick() {
        sharePage(mShare);
    }
}
