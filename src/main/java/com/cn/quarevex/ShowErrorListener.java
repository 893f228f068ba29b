/*
 * Volley error listener that toasts the error's message; the fragment passed to the constructor is
 * not kept.
 */
package com.cn.quarevex;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.ToastUtil;

class ShowErrorListener implements Response.ErrorListener {
    ShowErrorListener(WorkListFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(error.getMessage());
    }
}
