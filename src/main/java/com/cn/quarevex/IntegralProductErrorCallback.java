/*
 * Volley error listener for the integral product detail screen: hides the outer fragment's loading
 * indicator, toasts the error message, then shows a fixed network-error message.
 */
package com.cn.quarevex;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.ToastUtil;

class IntegralProductErrorCallback implements Response.ErrorListener {

    final IntegralProductDetailFrag outer;

    IntegralProductErrorCallback(IntegralProductDetailFrag outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        {
            outer.hideLoading();
            ToastUtil.show(error.getMessage());
            outer.showMessage("网络错误");
        }
    }
}
