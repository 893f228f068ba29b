package com.cn.quarevex;

import app.util.ToastUtil;
import d.e.a.p;
import d.e.a.u;

/**
 * Shows a failed request's message as a toast. The outer fragment passed in is not kept.
 */
class ErrorToastListener2 implements p.a_2 {
    ErrorToastListener2(OrderListFragment2 outer) {
    }

    @Override
    public void onErrorResponse(u error) {
        ToastUtil.show(error.getMessage());
    }
}
