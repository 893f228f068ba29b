/*
 * Shows a bottom dialog holding a web page with agree and cancel buttons. Agreeing dismisses the
 * dialog and, when a listener was given, calls it with position -1 and null data. Cancelling
 * dismisses the dialog and posts an exit EventMessage on EventBus.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.bellatia.widget.BaseBottomDialog;

import app.event.EventMessage;
import app.listener.ViewClickListener;

import org.greenrobot.eventbus.EventBus;

public class PrivacyDlg extends BaseBottomDialog {
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.confirm)
    TextView agreeBtn;
    @Bind(R.id.cancel)
    TextView cancelBtn;
    ViewClickListener clickListener;

    public PrivacyDlg(Context c, final ViewClickListener clicked){
        super(c, R.style.AppTheme_TransparentDialog);
        setContentView(R.layout.dialog_privacy);
        clickListener = clicked;
        // Binding must happen before the web view and buttons are used, since those fields are
        // null until then.
        ButterKnife.bind(this);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://app.shop.example/h5/Agreement.html");
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null){
                    clickListener.OnClick(v,-1,null);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new EventMessage("exit", null));
            }
        });
    }
}
