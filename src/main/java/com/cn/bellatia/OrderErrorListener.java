package com.cn.bellatia;

import d.e.a.p;
import d.e.a.u;
import lib.common.util.ToastUtil;

class OrderErrorListener implements p.a_2 {

    /**
     * The outer screen is accepted but not kept.
     */
    OrderErrorListener(OrderDetail outer) {
    }

    @Override
    public void onErrorResponse(u error) {
        // Shows only the error's message text.
        ToastUtil.show(error.getMessage());
    }
}
