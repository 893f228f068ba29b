/*
 * Shows a network error's message as a toast; the OrderDetail passed in is accepted but not
 * stored.
 */
package com.cn.bellatia;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.ToastUtil;

class OrderErrorListener implements Response.ErrorListener {

    OrderErrorListener(OrderDetail outer) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(error.getMessage());
    }
}
