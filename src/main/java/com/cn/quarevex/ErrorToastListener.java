/*
 * Volley error listener that reports a failed request to the user as a toast showing the error's
 * message text.
 */
package com.cn.quarevex;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.ToastUtil;

class ErrorToastListener implements Response.ErrorListener {
    ErrorToastListener(OrderListFragment2 fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.show(volleyError.getMessage());
    }
}
