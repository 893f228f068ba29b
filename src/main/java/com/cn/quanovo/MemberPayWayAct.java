/*
 * Runs a membership payment screen that sends the ARouter-injected memberType and brandIds to the
 * server. It pays by Alipay or WX depending on the selected row of payWayContainer. Position 0
 * fetches a sign string and runs PayTask on a worker thread, whose result returns to the main
 * thread through payHandler. Position 1 fetches a WXPrePay order and hands it to WxPayHelper,
 * whose outcome arrives later as a wx_pay EventMessage in OnEvnet. Both success paths open the
 * pay-succeeded route with memberType, post finish_member_act on EventBus and finish.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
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
import com.cn.jalnenex.WXPrePay;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.bellatia.pay.PayResult;
import com.cn.bellatia.widget.SelectecableLinearLayout;
import com.cn.bellatia.wxapi.WxPayHelper;

import app.event.EventMessage;
import app.common.ResponseUtils;
import app.util.CollectionUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/act_main/member_pay_center")
public class MemberPayWayAct extends BaseProjAct {
    @Autowired
    String memberType = "";
    @Bind(R.id.pay_ways_container)
    SelectecableLinearLayout payWayContainer;
    @Bind(R.id.order_amount)
    TextView orderAmountView;
    @Autowired
    String brandIds = "";

    /**
     * Created while the activity is constructed on the main thread, so results posted from the
     * payment worker thread are handled where UI calls are allowed.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 999, the code startAlipay sets, are handled. Status 9000
            // takes the success path, 8000 only shows a wait toast, and any other status shows a
            // failure toast.
            if (msg.what == 999) {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast("支付成功");
                    ARouter.getInstance().build("/act_main/member_pay_succeed")
                            .withString("type", memberType)
                            .navigation();
                    EventBus.getDefault().post(new EventMessage("finish_member_act", null));
                    finish();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("请稍等...");
                    } else {
                        showToast("支付失败");
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_pay_way);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, R.color.bg_white);

        // Binding must come before payWayContainer.init, or that field would still be null.
        // Injection replaces the empty-string defaults of memberType and brandIds when the route
        // carries them.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        payWayContainer.init();
    }

    @OnClick(R.id.confirm_pay)
    public void onSurePay(View view) {
        // Position 0 takes the Alipay path and 1 the WX path. Any other position sends no request.
        if (payWayContainer.getSelectedPosition() == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("memberType", memberType);
            map.put("brandIds", brandIds);
            apiHandler.requestMemberAlipaySign(response -> {
                if (ResponseUtils.isSuccess(response)) {
                    String sign = (String) response.get("data");
                    startAlipay(sign);
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }, error -> {
                ToastUtil.show(error.getMessage());
                showToast("网络错误");
            }, map);
        } else if (payWayContainer.getSelectedPosition() == 1) {
            WxPayHelper wxUtil = new WxPayHelper(this);
            String deviceInfo = PushIdProvider.getPushId(this);
            // The progress dialog is shown only on the WX path, and both of its callbacks dismiss
            // it before doing anything else.
            showDlg();
            Map<String, String> map = new HashMap<>();
            map.put("memberType", memberType);
            map.put("brandIds", brandIds);
            map.put("deviceInfo", deviceInfo);
            apiHandler.requestMemberWxPrePay(response -> {
                dismissDlg();
                if (ResponseUtils.isSuccess(response)) {
                    // A null parse result skips payment without any toast.
                    WXPrePay pay = JsonUtils.parseObject(ResponseUtils.getDataString(response), WXPrePay.class);
                    if (pay != null){
                        wxUtil.startPay(pay);
                    }
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }, error -> {
                dismissDlg();
                ToastUtil.show(error.getMessage());
                showToast("网络错误");
            }, map);
        }
    }

    private void startAlipay(String sign) {
        // An empty sign returns before any thread starts.
        if (CollectionUtils.isEmpty(sign)) {
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow ends, which is why it runs on a new
                // thread. Its raw result string travels to payHandler as msg.obj.
                PayTask alipay = new PayTask(MemberPayWayAct.this);
                String s = alipay.pay(sign, true);
                Message msg = new Message();
                msg.what = 999;
                msg.obj = s;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Delivered on the main thread. Only the wx_pay event is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvnet(EventMessage ev) {
        if (EventMessage.matches(ev, "wx_pay")) {
            ARouter.getInstance().build("/act_main/member_pay_succeed")
                    .withString("type", memberType)
                    .navigation();
            EventBus.getDefault().post(new EventMessage("finish_member_act", null));
            finish();
        }
    }
}
