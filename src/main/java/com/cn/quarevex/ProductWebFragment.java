/*
 * Web tab for a product. It inflates the product-work layout, binds views with ButterKnife, and
 * loads the configured case URL followed by the product id from the hosting activity's intent.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import app.common.AppConfig;
import com.cn.bellatia.R;

public class ProductWebFragment extends BaseWebFragment {

    private long productId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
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
        // When the intent has no "proId" extra, the id is -1 and the URL ends in -1.
        productId = getActivity().getIntent().getLongExtra("proId", -1);
        return AppConfig.caseChildUrl + productId;
    }
}
