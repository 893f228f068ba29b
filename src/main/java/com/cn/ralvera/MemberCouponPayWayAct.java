/*
 * Coupon payment screen that receives the coupon id and amount as route extras. onCreate binds
 * views, injects the extras, shows the amount and prepares the pay-way selector. onSurePay sends a
 * coupon payment request whose payWay depends on the selected position. Position 0 passes the
 * returned code to the Alipay SDK on a worker thread, and the result comes back through
 * payHandler. Position 1 parses a prepay object for WxPayHelper, and its completion arrives as a
 * wx_pay event.
 */
package com.cn.ralvera;

import com.cn.bellatia.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.cn.jalnenex.WXPrePay;
import com.cn.quanovo.BaseProjAct;
import com.cn.bellatia.AuthState;
import com.cn.quanovo.JsonUtils;
import com.cn.bellatia.pay.PayResult;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.bellatia.wxapi.WxPayHelper;
import com.cn.bellatia.widget.SelectecableLinearLayout;

import app.event.EventMessage;
import app.common.ResponseUtils;
import app.event.AppLog;
import app.core.util.StatusBarUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path ="/act_main/member_coupon_pay_center")
public class MemberCouponPayWayAct extends BaseProjAct {
    @Bind(R.id.pay_way_container)
    SelectecableLinearLayout payWayContainer;
    @Bind(R.id.order_amount_tv)
    TextView orderAmountTv;

    /**
     * These defaults stand when the route omits an extra. inject runs in onCreate before amount is
     * displayed.
     */
    @Autowired
    Long couponId = 0L;
    @Autowired
    Float amount = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_pay);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setColor(this, R.color.yellow_bg);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Float text: an amount of 9.9 shows as ¥9.9, and 10 shows as ¥10.0.
        orderAmountTv.setText("¥"+amount);
        payWayContainer.init();
    }

    @OnClick(R.id.pay_bt)
    public void onSurePay(View view){
        // Only positions 0 and 1 send a request; any other selection does nothing.
        if(payWayContainer.getSelectedPosition()==0){
            // Both branches send the same keys and differ only in payWay. The ids become strings
            // by concatenation.
            HashMap<String, String> map = new HashMap<>();
            map.put("payId", ""+couponId);
            map.put("moduleId", "00004");
            map.put("payWay","alipay_app");
            map.put("deviceInfo", PushIdProvider.getPushId(this));
            map.put("userId",""+AuthState.getUserId());
            apiHandler.requestMemberCouponPay(response -> {
                if (ResponseUtils.isSuccess(response)) {
                    // The payment code sits under data.aliAppCode. An empty or missing code makes
                    // startAlipay return without paying.
                    String aliPayData = response.getJSONObject("data").getString("aliAppCode");
                    // 调起支付宝支付
                    startAlipay(aliPayData);

                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }, (Response.ErrorListener) error -> {
                AppLog.info(error.getMessage());
                showToast("网络错误");
            },map);


        }else if(payWayContainer.getSelectedPosition()==1){

            WxPayHelper wxUtil = new WxPayHelper(this);
            // Unlike the first branch, this one shows a progress dialog, and both callbacks
            // dismiss it first.
            showDlg();
            HashMap<String, String> map = new HashMap<>();
            map.put("payId", ""+couponId);
            map.put("moduleId", "00004");
            map.put("payWay","wechatPay_app");
            map.put("deviceInfo", PushIdProvider.getPushId(this));
            map.put("userId",""+AuthState.getUserId());
            apiHandler.requestMemberCouponPay(response -> {
                // 关闭对话框
                dismissDlg();
                if (ResponseUtils.isSuccess(response)) {

                    String weiXinData = response.getJSONObject("data").getString("weiXinPayAppResData");
                    WXPrePay prePay = JsonUtils.parseObject(weiXinData, WXPrePay.class);
                    // A prepay object that fails to parse skips payment with no message, and the
                    // dialog is already closed.
                    if (prePay != null) {
                        wxUtil.startPay(prePay);
                    }

                } else {
                    showToast(ResponseUtils.getMessage(response));
                }

            }, (Response.ErrorListener) error -> {
                // 关闭对话框
                dismissDlg();
                // 其它错误处理
                AppLog.info(error.getMessage());
                showToast("网络错误");
            },map);
        }
    }

    private void startAlipay(String sign){
        if(StringUtils.isEmpty(sign)){
            return;
        }
        // PayTask.pay runs on a new thread. Its result string is posted to payHandler with what
        // 999, so the toast and finish run on the handler's thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberCouponPayWayAct.this);
                String result = alipay.pay(sign, true);
                Message msg = new Message();
                msg.what = 999;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 999:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // Status 9000 shows success and closes the screen. 8000 only asks the user to
                    // wait and keeps it open. Any other status shows failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("请稍等...");
                    } else {
                        showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvnet(EventMessage ev) {
        // The second pay option's success arrives here as a wx_pay event on the main thread, and
        // it closes the screen.
        if (EventMessage.isEvent(ev, "wx_pay")) {
            showToast("优惠券购买成功");
            finish();
        }
    }
}
