/*
 * Handles the cancel-order response for an order detail screen. It always shows the server's
 * message. On success it posts an "order_cancel" event carrying "all&" plus the list position,
 * then closes the screen.
 */
package com.cn.bellatia;

import com.alibaba.fastjson.JSONObject;

import com.android.volley.Response;
import app.common.ResponseUtils;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

class OrderCancelListener implements Response.Listener<JSONObject> {
    final OrderDetail outer;
    final int position;

    OrderCancelListener(OrderDetail outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject response) {
        outer.showToast(ResponseUtils.getMessage(response));
        if (ResponseUtils.isSuccess(response)) {
            EventBus.getDefault().post(new EventMessage("order_cancel", "all&" + position));
            outer.finish();
        }
    }
}
