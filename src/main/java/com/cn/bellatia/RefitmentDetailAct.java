/*
 * Shows a car-modification detail page in a web view owned by the base class, which asks this
 * subclass for the url, title text and web view id. The url comes from a "url" extra, falling back
 * to the routed mSearchUrl. Back leaves the screen. Share reports the share to the server with
 * refitmentId and opens a share dialog. A customer service chat opens when the screen is reached
 * through a service notification.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.bellatia.share.ShareDialog;
import app.core.util.StatusBarUtils;
import com.cn.bellatia.R;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * <p>文件描述： 汽车改装详情<p>
 */
@Route(path = "/act/RefitmentDetailAct")
public class RefitmentDetailAct extends BaseWebViewAct {
    @Autowired
    String mSearchUrl;
    @Bind(R.id.title)
    TextView title;
    private String refitmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before anything reads mSearchUrl, because getUrl falls
        // back to it.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_refitment_detail);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.applyStatusBarStyle(this);
        // The title field stays null until this bind runs after setContentView.
        ButterKnife.bind(this);

        // This is null when the extra is absent, and it is passed unchanged to shareRefitment.
        refitmentId = getIntent().getStringExtra("refitmentId");
    }

    @Override
    public String getUrl() {
        String url = getIntent().getStringExtra("url");
        // Any "url" extra wins, even an empty one. mSearchUrl is used only when the extra is
        // missing.
        return url == null ? mSearchUrl : url;
    }

    @Override
    public String getTitles() {
        // This needs the title view to be bound already; otherwise the field is null.
        return this.title.getText().toString().trim();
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
    protected void onResume() {
        super.onResume();
        // Opened from a customer service notification: the service screen opens once, and
        // removing the extra stops it reopening on the next resume. The url extra stays for getUrl.
        if(getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")){
            Unicorn.openServiceActivity(this, "云途客服为您服务", null);
            getIntent().removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Here the whole intent is replaced with an empty one. Later getUrl calls then find no
        // "url" extra and return mSearchUrl.
        if(intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")){
            Unicorn.openServiceActivity(RefitmentDetailAct.this, "云途客服为您服务", null);
            setIntent(new Intent());
        }
    }

    @Override
    public void setTitle(String title) {
        String t = "详情";
        // A title of 21 or more characters shows as "详情"; 20 or fewer show trimmed. A null title
        // throws.
        if (title.length() <= 20) {
            t = title;
        }
        this.title.setText(t.trim());
    }

    @OnClick(R.id.back)
    public void clickBack(View view) {
        exiteAct();
    }

    @OnClick(R.id.share)
    public void share(View view) {
        sharePage(view);
    }

    @Override
    public void sharePage(View view) {
        // The report's response and errors are ignored, and the dialog below opens without waiting
        // for the report.
        ApiRequest.shareRefitment(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, refitmentId);
        webHelper.shareWithListeners(this, new ShareDialog.ShareCloseListener() {
        }, new ShareDialog.ShareObserver() {
        });
    }
}
