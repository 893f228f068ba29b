/*
 * Shows the user agreement page in a plain Android WebView, on a screen that can be opened by its
 * route path. onCreate sets the layout before binding, because binding looks views up in that
 * layout.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.quanovo.BaseProjAct;

@Route(path = PrivacyPolicyAct.ROUTE)
public class PrivacyPolicyAct extends BaseProjAct {
    public static final String ROUTE = "/act_main/privacy_palicy_act";

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privacy_policy);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        webView.setWebChromeClient(new WebChromeClient());
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://app.carparts.example/h5/Agreement.html");
    }

    /**
     * The View parameter fits the signature a layout click handler needs, and pressing it just
     * closes the screen.
     */
    public void alreadyRead(View view) {
        finish();
    }
}
