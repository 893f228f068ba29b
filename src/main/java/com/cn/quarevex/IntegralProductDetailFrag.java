/*
 * Reads the product id from the hosting activity's intent, loads the product behind a progress
 * dialog and fills in its image, name and points price. The exchange button sends the loaded
 * product's own id. The result of the exchange goes to IntegralProductRefreshCallback and errors
 * go to IntegralProductErrorCallback, each given this fragment.
 */
package com.cn.quarevex;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cn.bellatia.R;
import com.cn.jalnenex.ResIntegralProduct;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.ResponseUtils;

import com.android.volley.Response;

/**
 * 积分商品详情: the points-shop product named by the activity's "proId" extra, and its exchange for
 * points.
 */
public class IntegralProductDetailFrag extends BaseFragment {

    ResIntegralProduct product;
    private long proId;

    public static IntegralProductDetailFrag newInstance() {
        return new IntegralProductDetailFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_integral_product_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The id is -1 when the extra is absent, and the request is still sent with -1.
        proId = getActivity().getIntent().getLongExtra("proId", -1);
        rootView.findViewById(R.id.integral_exchange).setOnClickListener(v -> exchange());
        loadProduct();
        return rootView;
    }

    private void loadProduct() {
        showLoading();
        apiClient.getIntegralProductDetail(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is hidden before the response is checked, so it closes on a failed
                // response too.
                hideLoading();
                if (ResponseUtils.isSuccess(response)) {
                    // If the data does not parse, product stays null, so showProduct draws nothing
                    // and exchange does nothing.
                    product = apiClient.parseObject(ResponseUtils.getData(response), ResIntegralProduct.class);
                    showProduct();
                } else {
                    showMessage(ResponseUtils.getMessage(response));
                }
            }
        }, new IntegralProductErrorCallback(this), proId);
    }

    private void showProduct() {
        if (product == null) {
            return;
        }
        // The image is set only when a URL is present; the name and price are always set.
        if (product.getShowImg() != null) {
            ((SimpleDraweeView) rootView.findViewById(R.id.integral_product_img)).setImageURI(Uri.parse(product.getShowImg()));
        }
        ((TextView) rootView.findViewById(R.id.integral_product_name)).setText(product.getName());
        ((TextView) rootView.findViewById(R.id.integral_product_price)).setText(product.getIntegralPrice() + " 积分");
    }

    private void exchange() {
        // exchange only what is shown
        if (product == null) {
            return;
        }
        showLoading();
        // The id sent comes from the loaded product, not from proId.
        apiClient.exchangeIntegralProduct(new IntegralProductRefreshCallback(this), new IntegralProductErrorCallback(this), product.getId());
    }
}
