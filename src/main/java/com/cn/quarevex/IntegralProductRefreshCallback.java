/*
 * Success listener for an integral product request. It hides the outer fragment's loading
 * indicator, shows the response message and posts an "integral_refresh" EventBus event carrying
 * the product's integral price, without first checking whether the response reports success.
 */
package com.cn.quarevex;

import com.alibaba.fastjson.JSONObject;

import com.android.volley.Response;
import app.common.ResponseUtils;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

class IntegralProductRefreshCallback implements Response.Listener<JSONObject> {

    final IntegralProductDetailFrag outer;

    IntegralProductRefreshCallback(IntegralProductDetailFrag outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(JSONObject response) {
        outer.hideLoading();
        outer.showMessage(ResponseUtils.getMessage(response));
        EventBus.getDefault().post(new EventMessage("integral_refresh", outer.product.getIntegralPrice()));
    }
}
