/*
 * Volley error listener that shows each failed request's error message as a toast and does nothing
 * else.
 */
package com.cn.quarevex;

import app.util.ToastUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorToastListener2 implements Response.ErrorListener {
    ErrorToastListener2(OrderListFragment2 outer) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(error.getMessage());
    }
}
