package com.cn.bellatia.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import app.util.ToastUtil;

/**
 * WeChat's answer to a payment WxPayHelper started: WeChat starts this screen with it, handed to the
 * SDK as WXEntryActivity does. A completed payment is posted as "wx_pay" (the pay screens take it as
 * paid); a cancelled or failed one is only shown. The screen closes at once.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventMessage("wx_pay", null));
            } else {
                ToastUtil.show("支付失败：" + WXEntryActivity.says(resp));
            }
        }
        finish();
    }
}
