package com.cn.quarevex;

import d.e.a.p;
import d.e.a.u;
import app.util.ToastUtil;

class IntegralProductErrorCallback implements p.a_2 {

    final IntegralProductDetailFrag outer;

    IntegralProductErrorCallback(IntegralProductDetailFrag outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(u error) {
        {
            // The toast shows the error's own message, and the fragment also shows a fixed network
            // error text.
            outer.hideLoading();
            ToastUtil.show(error.getMessage());
            outer.showMessage("网络错误");
        }
    }
}
