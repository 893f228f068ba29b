/*
 * Shows the user agreement page in a Tencent WebView inside the act_web layout. It hides that
 * layout's share icon and sets its title text. setupWebView uses all three bound fields, so it
 * runs only after ButterKnife.bind in onCreate.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PrivateProtocolAct extends BaseAct {
	@Bind(R.id.name) TextView name;
	@Bind(R.id.web_view) WebView webView;
	@Bind(R.id.share) ImageView share;
	/**
	 * This is the same address that the privacy policy screen loads.
	 */
	private String url = "http://app.carparts.example/h5/Agreement.html";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_web);
		ButterKnife.bind(this);
		setupWebView();
	}

	private void setupWebView() {
		share.setVisibility(View.GONE);
		name.setText(getString(R.string.private_protocol));
		// Page scripts may run and may ask for new windows; such requests load in
		// this same WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(false);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);
	}

	@Override
	public void OnBack(View v) {
		onBackPressed();
	}
}
