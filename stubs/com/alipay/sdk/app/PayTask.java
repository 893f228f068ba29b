// Stand-in for the Alipay SDK's PayTask (the real SDK would leave this machine): no Alipay here, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when the buyer leaves the cashier without paying (6001). */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
