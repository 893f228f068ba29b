/*
 * Shows an order's amount and number, lets the user pick a payment method, and starts the matching
 * payment flow. onCreate reads the order id, pay type, back type and order type from the launching
 * intent. loadData then fetches the pay center record into payCenter, which refreshOrderInfo
 * displays and every pay path except the web page needs. pay dispatches on the selected row of the
 * method list. Results come back through the PayListener callbacks, EventBus messages or
 * onActivityResult, and a success opens the order submit success screen and finishes.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.HtmlPage;
import com.cn.jalnenex.PayCenter;
import com.cn.jalnenex.PayPaymentBean;
import com.cn.jalnenex.WXPrePay;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.bellatia.pay.PayManager;
import com.cn.bellatia.widget.SelectecableLinearLayout;
import com.cn.bellatia.wxapi.WxPayHelper;
import com.google.gson.Gson;

import app.event.EventMessage;
import app.util.ToastUtil;
import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayCenterAct extends BaseAct implements PayManager.PayListener {

    @Bind(R.id.container)
    protected SelectecableLinearLayout mContainer;
    @Bind(R.id.order_amount)
    TextView orderAmount;
    @Bind(R.id.order_number)
    TextView orderNumber;
    @Bind(R.id.pay_payment)
    LinearLayout mPayPayment;
    /**
     * Created in initParams with this activity as its argument; only method row 1 in pay uses it.
     */
    private PayManager payPresenter;
    /**
     * Null until loadData parses a successful response; every pay row except the web page checks
     * it before use.
     */
    PayCenter payCenter;
    /**
     * -1 marks an extra missing from the launching intent, matching the defaults passed in
     * initParams.
     */
    int orderType = -1;
    long orderId = -1;
    int payType = -1;
    /**
     * Values of payType: 1 is the full amount, 2 a prepayment and 3 the remaining balance.
     * onSucced passes type 1 to the success screen for 1, and type 3 for both 2 and 3.
     */
    public static final int PAY_TYPE_ALL = 1;
    public static final int PAY_TYPE_PRE_PAY = 2;
    public static final int PAY_TYPE_RETAINAGE = 3;
    /**
     * Read from the intent; only the value 2 makes leaving the screen open a detail page chosen by
     * orderType.
     */
    private int backType;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_pay_center);
        // Views must be bound before initParams calls mContainer.init() and before loadData's
        // response writes to the text views.
        ButterKnife.bind(this);
        initParams();
        loadData();
    }

    /**
     * Shows the progress dialog and requests the pay center record for orderId and payType. Every
     * outcome closes the dialog; on success this happens only after refreshOrderInfo has filled
     * the views.
     */
    private void loadData() {
        showProgressDlg();
        Response.Listener<JSONObject> listener = response -> {
            if (ResponseUtils.isSuccess(response)) {
                payCenter = apiClient.parseObject(
                        ResponseUtils.getData(response),
                        PayCenter.class);
                // A success response whose data does not parse leaves payCenter null. The dialog
                // then closes with nothing shown, and later pay clicks skip every method except
                // the web page.
                if (payCenter != null) {
                    refreshOrderInfo();
                } else {
                    dismissProgressDlg();
                }
            } else {
                dismissProgressDlg();
                showToast(ResponseUtils.getMessage(response));
            }
        };
        Response.ErrorListener errorListener = error -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        };
        ApiClient.RequestParams rp = apiClient.newParams();
        rp.put("orderId", String.valueOf(orderId));
        rp.put("payType", String.valueOf(payType));
        apiClient.getPayCenter(listener, errorListener, rp.build());
    }

    private void refreshOrderInfo() {
        orderAmount.setText("￥" + payCenter.getDealPrice());
        orderNumber.setText(payCenter.getOrderNumber());
        // The mPayPayment row appears only for order type 1 when the record reports isSale; for
        // example, orderType 2 hides it whatever isSale returns.
        mPayPayment.setVisibility(orderType == 1 && payCenter.isSale() ? View.VISIBLE : View.GONE);
        dismissProgressDlg();
    }

    /**
     * A missing extra leaves its field at -1, so loadData would then send orderId -1 and payType
     * -1.
     */
    private void initParams() {
        payPresenter = new PayManager(this);
        orderId = getIntent().getLongExtra("order_id", -1);
        payType = getIntent().getIntExtra("pay_type", -1);
        backType = getIntent().getIntExtra("back_type", -1);
        orderType = getIntent().getIntExtra("order_type", -1);
        mContainer.init();
    }

    /**
     * The selected row index picks the flow: 0 web pay page, 1 payPresenter, 2 WeChat prepay, 3
     * offline remittance, 4 stage payment, 5 payForOther. Each index from 0 to 5 records the same
     * click event first.
     */
    @OnClick(R.id.pay)
    public void pay(View view) {
        switch (mContainer.getSelectedPosition()) {
            case 4:
                TrackingEvents.track(getBaseContext(), TrackingEvents.clickPay);
                if (payCenter != null) {
                    IntentLauncher.openStagePayment(this, payCenter.getDealPrice());
                }
                break;
            case 2:
                TrackingEvents.track(getBaseContext(), TrackingEvents.clickPay);
                if (payCenter != null) {
                    payWithWeChat();
                }
                break;
            case 3:
                TrackingEvents.track(getBaseContext(), TrackingEvents.clickPay);
                if (payCenter != null) {
                    openPayGateway();
                }
                break;
            case 5:
                TrackingEvents.track(getBaseContext(), TrackingEvents.clickPay);
                if (payCenter != null) {
                    payForOther();
                }
                break;
            case 1:
                TrackingEvents.track(getBaseContext(), TrackingEvents.clickPay);
                if (payCenter != null) {
                    payPresenter.pay(this, String.valueOf(payCenter.getDealPrice()),
                            String.valueOf(payCenter.getOrderId()), String.valueOf(payType));
                }
                break;
            case 0:
                TrackingEvents.track(getBaseContext(), TrackingEvents.clickPay);
                loadPayPage();
                break;
        }
        // Posted after every click, including an index outside 0 to 5 and rows skipped because
        // payCenter is null.
        EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
    }

    /**
     * Called from onActivityResult for request code typeSeven with the returned stage extra.
     * Requests a stage pay HTML page, then opens it in the web pay screen with mode 2 and
     * AppConfig.typeNine.
     */
    public void stagePay(int stage) {
        showProgressDlg();
        Response.Listener<JSONObject> listener = response -> {
            dismissProgressDlg();
            if (ResponseUtils.isSuccess(response)) {
                HtmlPage object = apiClient.parseObject(
                        ResponseUtils.getData(response), HtmlPage.class);
                IntentLauncher.openWebPayResult(this, 2, object.getHtml(), AppConfig.typeNine);
            } else {
                showToast(ResponseUtils.getMessage(response));
            }
        };
        ApiClient.RequestParams rp = apiClient.newParams();
        rp.put("orderId", String.valueOf(orderId));
        rp.put("installmentTimes", String.valueOf(stage));
        rp.put("payType", String.valueOf(payType));
        rp.put("deviceType", "android");
        // The activity itself is passed as the error listener, so it must be a
        // Response.ErrorListener through BaseAct.
        apiClient.getStagePayPage(listener, this, rp.build());
    }

    private void openPayGateway() {
        // Passes the intent's orderId but the record's order number, so it depends on payCenter
        // having loaded.
        IntentLauncher.openOfflineRemittance(this, orderId, payCenter.getOrderNumber(), payType);
    }

    /**
     * Asks the server for a pay-for-other code for the record's order id. On success it routes to
     * PayForOtherAct in share mode with the returned code, order id and order number.
     * PayForOtherAct$$ARouter$$Autowired reads these back under the same extra names.
     */
    private void payForOther() {
        showProgressDlg();
        Response.Listener<JSONObject> listener = response -> {
            dismissProgressDlg();
            if (ResponseUtils.isSuccess(response)) {
                String string = ResponseUtils.getData(response);
                Gson gson = new Gson();
                PayPaymentBean bean = gson.fromJson(string, PayPaymentBean.class);
                ARouter.getInstance().build("/act/PayForOtherAct")
                        .withBoolean("mIsShareIdentifyCode", true)
                        .withInt("collectCode", bean.collectCode)
                        .withInt("orderId", bean.orderId)
                        .withString("orderNumber", bean.orderNumber)
                        .navigation();
            } else {
                showToast(ResponseUtils.getMessage(response));
            }
        };
        Response.ErrorListener errorListener = error -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        };
        ApiClient.RequestParams rp = apiClient.newParams();
        rp.put("orderId", String.valueOf(payCenter.getOrderId()));
        rp.put("payType", String.valueOf(payType));
        apiClient.getPayForOtherCode(listener, errorListener, rp.build());
    }

    /**
     * Requests a WeChat prepay order for the record's order id, tagged with this device's push id,
     * then hands the parsed prepay data to WxPayHelper.
     */
    private void payWithWeChat() {
        final WxPayHelper wxUtil = new WxPayHelper(this);
        String deviceInfo = PushIdProvider.getPushId(this);
        showProgressDlg();
        Response.Listener<JSONObject> listener = response -> {
            dismissProgressDlg();
            if (ResponseUtils.isSuccess(response)) {

                WXPrePay wxPrePay = apiClient.parseObject(
                        ResponseUtils.getData(response), WXPrePay.class);
                // A payload that does not parse is dropped without a message once the dialog has
                // closed.
                if (wxPrePay != null)
                    wxUtil.startPay(wxPrePay);
            } else {
                showToast(ResponseUtils.getMessage(response));
                ToastUtil.show(ResponseUtils.getMessage(response));
            }
        };
        Response.ErrorListener errorListener = error -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        };
        ApiClient.RequestParams rp = apiClient.newParams();
        rp.put("orderId", String.valueOf(payCenter.getOrderId()));
        rp.put("payType", String.valueOf(payType));
        rp.put("deviceInfo", deviceInfo);
        apiClient.getWxPrePay(listener, errorListener, rp.build());
    }

    @Override
    public void onWait4Sure() {
        showToast("等待确认");
    }

    @Override
    public void onFailed() {
        showToast("支付失败");
    }

    /**
     * Shows the success toast, opens the success screen for the payment type, broadcasts
     * pay_success and closes. For example, payType 3 opens the success screen with type 3, while
     * an unknown payType opens nothing but still broadcasts and finishes.
     */
    @Override
    public void onSucced() {
        showToast("支付成功");
        switch (payType) {
            case 1:
                IntentLauncher.openOrderSubmitSuccess(this, 1
                        , orderId, payCenter.getOrderNumber());
                break;
            case PAY_TYPE_PRE_PAY: // 预付款
            case PAY_TYPE_RETAINAGE: // 尾款
                IntentLauncher.openOrderSubmitSuccess(this, 3
                        , orderId, payCenter.getOrderNumber());
                break;
        }
        EventBus.getDefault().post(new EventMessage("pay_success", null));
        finish();
    }

    /**
     * Runs on the main thread; only a wx_pay message counts, and it takes the same path as
     * onSucced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(EventMessage ev) {
        if (EventMessage.matches(ev, "wx_pay")) {
            onSucced();
        }
    }

    /**
     * Public wrappers, so code outside the activity can show or close the inherited progress
     * dialog.
     */
    public void showDlg() {
        showProgressDlg();
    }

    public void dismissDlg() {
        dismissProgressDlg();
    }

    /**
     * Requests the web pay page for the intent's orderId and payType. Its HTML opens in the web
     * pay screen with mode 1 and AppConfig.typeEight, the same constant onActivityResult tests.
     */
    private void loadPayPage() {
        showProgressDlg();
        Response.Listener<JSONObject> listener = response -> {
            dismissProgressDlg();
            if (ResponseUtils.isSuccess(response)) {
                HtmlPage object = apiClient.parseObject(
                        ResponseUtils.getData(response), HtmlPage.class);
                IntentLauncher.openWebPayResult(this, 1, object.getHtml(), AppConfig.typeEight);
            } else {
                showToast(ResponseUtils.getMessage(response));
            }
        };
        Response.ErrorListener errorListener = error -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        };
        ApiClient.RequestParams rp = apiClient.newParams();
        rp.put("orderId", String.valueOf(orderId));
        rp.put("payType", String.valueOf(payType));
        rp.put("deviceType", "android");
        apiClient.getWebPayPage(listener, errorListener, rp.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(EventMessage ev) {
        if (EventMessage.matches(ev, "finish")) {
            finish();
        }
    }

    /**
     * Result code 1 means success in both branches. For typeSeven it starts stagePay with the
     * stage extra, or -1 if absent. For typeEight it reports success and opens the success screen
     * with type 1, passing null as the order number if the record never loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConfig.typeSeven) {
            if (resultCode == 1) {
                int stage = data.getIntExtra("stage", -1);
                stagePay(stage);
            }
        } else if (requestCode == AppConfig.typeEight) {
            if (resultCode == 1) {
                showToast("支付成功");
                IntentLauncher.openOrderSubmitSuccess(this, 1
                        , orderId, payCenter != null ? payCenter.getOrderNumber() : null);
                finish();
            }
        }
    }

    @Override
    public void OnBack(View view) {
        back();
        super.OnBack(view);
    }

    /**
     * With backType 2, order type 1 opens the order detail and type 2 the pre-order detail. Any
     * other combination only records the return event.
     */
    private void back() {
        TrackingEvents.track(getBaseContext(), TrackingEvents.returnPay);
        if (backType == 2) {
            switch (orderType) {
                case 1:
                    IntentLauncher.openOrderDetail(this, orderId);
                    break;
                case 2:
                    IntentLauncher.openPreOrderDetail(this, orderId);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }
}
