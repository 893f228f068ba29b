/*
 * Product-work web tab inside ProductDetailNewVerAct that also drives the activity's upload
 * button. onCreateView reads the product id and wires the button: logged-out users go to login,
 * non-sellers are routed to the upload screen with the id, and sellers get a toast. The button
 * shows only while this tab is visible to the user and the web view cannot go back. That check is
 * made on every resource load and on every visibility change. Page views are reported to Umeng
 * analytics on resume and pause.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import app.common.AppConfig;
import app.common.IntentLauncher;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.ProductDetailNewVerAct;
import com.cn.bellatia.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

public class ProductWorkFragment extends BaseWebFragment {

    private long productId;
    public WebView webView2;
    private Button uploadButton;
    private boolean isUserVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Without a "proId" extra this is -1, and both the URL and the upload route then carry -1.
        productId = getActivity().getIntent().getLongExtra("proId", -1);
        // The cast requires the host to be ProductDetailNewVerAct; any other activity throws
        // ClassCastException.
        uploadButton = ((ProductDetailNewVerAct) getActivity()).mUploadWork;
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AuthState.isLoggedIn()) {
                    showToast("当前未登陆");
                    IntentLauncher.openLogin((Activity) getActivity());
                    return;
                }

                // Only users who are not sellers reach the upload screen; sellers fall through to
                // the toast below.
                if (!AuthState.isSeller()) {
                    ARouter.getInstance().build("/act/UploadWorkAct").withLong("spuId", productId).navigation();
                    return;
                }
                showToast("仅认证店家可上传作业");
            }
        });
        return rootView;
    }

    public void share() {
        jsBridge.share(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView2 is the same object as the base class's webView, not a second view.
        webView2 = webView;
        webView2.setWebViewClient(new WebViewClient() {
            // onLoadResource fires for each resource, so after forward navigation the button hides
            // on the next load and returns once the history is back at the first page.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // The upload button is only shown on the first page while this tab is visible
                if (isUserVisible) {
                    if (webView2.canGoBack()) {
                        uploadButton.setVisibility(View.GONE);
                    } else {
                        uploadButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    uploadButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart and onPageEnd so the analytics can pair them.
        MobclickAgent.onPageStart("产品作业");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("产品作业");
    }

    /**
     * isUserVisible is recorded before the null check, so onLoadResource sees the latest value
     * even when this returns early.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (getActivity() == null) {
            return;
        }
        // The button is fetched again here because this call can come before onCreateView has
        // assigned it.
        uploadButton = ((ProductDetailNewVerAct) getActivity()).mUploadWork;
        if (isVisibleToUser) {
            if (webView2.canGoBack()) {
                uploadButton.setVisibility(View.GONE);
            } else {
                uploadButton.setVisibility(View.VISIBLE);
            }
        } else {
            uploadButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_work;
    }

    @Override
    protected int getWebViewId() {
        return R.id.web_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public String getUrl() {
        // Same base URL as ProductWebFragment, with "/1" appended after the id.
        return AppConfig.caseChildUrl + productId + "/1";
    }
}
