/*
 * Submits an order for offline remittance, with the order id, order number and pay type arriving
 * as intent extras. One tap sends the id and type to the server. On success it opens the
 * submitted-order screen, broadcasts a "finish" message and closes; on failure it shows the
 * server's message and stays open.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.cn.quaroro.ApiClient;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class OfflineRemittance extends BaseAct {

    private long orderId = -1;

    private int payType = -1;

    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_remittance);
        // Missing extras leave -1 for the id and pay type and null for the number, and these are
        // sent or passed on as they are.
        orderId = getIntent().getLongExtra("order_id", -1);
        orderNumber = getIntent().getStringExtra("order_number");
        payType = getIntent().getIntExtra("pay_type", -1);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.offline_remittance)
    public void offlineRemittance(View view) {
        showProgressDlg();
        ApiClient.RequestParams params = apiClient.newParams();
        params.put("orderId", String.valueOf(orderId));
        params.put("payType", String.valueOf(payType));
        apiClient.submitOfflineRemittance((Response.Listener<JSONObject>) response -> {
            // The dialog is dismissed before the result is checked, so it closes on both outcomes.
            dismissProgressDlg();
            if(ResponseUtils.isSuccess(response)) {
                IntentLauncher.openOrderSubmitSuccess(OfflineRemittance.this,1,orderId,orderNumber);
                EventBus.getDefault().post(new EventMessage("finish", null));
                finish();
            }else{
                showToast(ResponseUtils.getMessage(response));
            }
        }, this, params.build());
    }
}
