package com.cn.quarevex;

import d.e.a.p;
import d.e.a.u;
import app.util.ToastUtil;

/**
 * Shows the error's message as a toast; the fragment passed to the constructor is not kept.
 */
class ErrorToastListener implements p.a_2 {
    ErrorToastListener(OrderListFragment2 fragment) {
    }

    @Override
    public void onErrorResponse(u volleyError) {
        ToastUtil.show(volleyError.getMessage());
    }
}
