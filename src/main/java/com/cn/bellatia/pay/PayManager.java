/*
 * Runs an Alipay payment. pay asks the server through ApiClient for a signed order string for the
 * order, runs Alipay's PayTask on a new thread, and hands the raw result back through payHandler
 * as message 1. The handler parses the result with PayResult and calls the PayListener given to
 * the constructor with success, pending or failure. When the server returns no usable order
 * string, the activity shows the server's message instead, and network errors are left unhandled.
 */
package com.cn.bellatia.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.BaseAct;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;

import java.util.HashMap;

public class PayManager {

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // Statuses are compared as text. Every status other than the two checked,
                    // including null, goes to onFailed, and each callback is skipped when no
                    // listener was given.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) // 支付成功
                    {
                        if (listener != null) {
                            listener.onSucced();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) // 支付结果确认中
                    {
                        if (listener != null) {
                            listener.onWait4Sure();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }
                break;
            }
        }
    };

    private PayListener listener;

    public PayManager(PayListener onPayListener) {
        this.listener = onPayListener;
    }

    /**
     * orderNumber and orderType are sent as the orderId and payType request parameters.
     */
    public void pay(final BaseAct activity, String price, String orderNumber, String orderType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderNumber);
        map.put("payType", orderType);
        ApiClient apiClient = ApiClient.getInstance(activity);
        apiClient.getAlipaySign(new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(final com.alibaba.fastjson.JSONObject jsonObject) {
                // The data field must be a String, or the cast throws. It is passed unchanged to
                // PayTask as the signed order string.
                String orderInfo = (String) jsonObject.get("data");
                if (ResponseUtils.isSuccess(jsonObject) || !TextUtils.isEmpty(orderInfo)) {
                    final String sign = orderInfo;

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(sign, true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            // The result goes back to the handler's thread as message 1, the only
                            // case the handler acts on.
                            payHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    // Returning here keeps the server-message toast below for the case with no
                    // order string.
                    return;
                }
                activity.showToast(ResponseUtils.getMessage(jsonObject));
            }
        }, map, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, activity.REQUEST_TAG);
    }

    public interface PayListener {
        void onSucced();

        void onFailed();

        void onWait4Sure();
    }
}
