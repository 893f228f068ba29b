package com.cn.bellatia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn.bellatia.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import app.util.ToastUtil;

/**
 * WeChat's answers to log-in and share requests: WeChat starts this screen with its answer. A
 * granted log-in hands its code to the log-in screen as "wx_login_auth_succeed"; any other outcome
 * is shown. The screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof SendAuth.Resp) {
                EventBus.getDefault().post(new EventMessage("wx_login_auth_succeed", ((SendAuth.Resp) resp).code));
            }
        } else if (resp instanceof SendAuth.Resp) {
            ToastUtil.show(getString(R.string.string_wx_login_failed, says(resp)));
        } else {
            ToastUtil.show(says(resp));
        }
        finish();
    }

    /** What a failed answer says: WeChat's text, or without one its code. */
    static String says(BaseResp resp) {
        if (!TextUtils.isEmpty(resp.errStr)) {
            return resp.errStr;
        }
        return resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消" : "错误码" + resp.errCode;
    }
}
