package com.cn.bellatia.wxapi;

import android.content.Context;

import com.cn.jalnenex.WXPrePay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepaid WeChat order to the WeChat app. The outcome comes back to the app's WeChat
 * callback activity, not here.
 */
public class WxPayHelper {
    private final Context context;

    public WxPayHelper(Context context) {
        this.context = context;
    }

    public void startPay(WXPrePay prePay) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, prePay.getAppid());
        api.registerApp(prePay.getAppid());
        PayReq req = new PayReq();
        req.appId = prePay.getAppid();
        req.partnerId = prePay.getPartnerid();
        req.prepayId = prePay.getPrepayid();
        req.packageValue = prePay.getPackageValue();
        req.nonceStr = prePay.getNoncestr();
        req.timeStamp = prePay.getTimestamp();
        req.sign = prePay.getSign();
        api.sendReq(req);
    }
}
