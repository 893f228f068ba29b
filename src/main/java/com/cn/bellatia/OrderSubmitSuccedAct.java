/*
 * Confirms a submitted order and lets the user go on to its detail or back home. The type and
 * orderId extras, which default to 1 and -1, choose the title and which detail screen opens. Both
 * buttons finish this screen after starting the next one.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.common.IntentLauncher;

/**
 * 提交成功: shown after an order is paid or sent for offline payment. Type 1 is an order, type 3
 * a reserve (prepayment or balance); "查看订单" opens its detail.
 */
public class OrderSubmitSuccedAct extends BaseAct {
    private static final int TYPE_RESERVE = 3;

    private int type;
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_submit_succeed);
        // Any type other than 3 is treated as an ordinary order, both for the title and for the
        // detail screen.
        type = getIntent().getIntExtra("type", 1);
        // If the extra is missing, -1 is passed on to the detail screen unchanged.
        orderId = getIntent().getLongExtra("orderId", -1);
        String orderNumber = getIntent().getStringExtra("order_number");

        ((TextView) findViewById(R.id.submit_result_title)).setText(type == TYPE_RESERVE ? "预定提交成功" : "订单提交成功");
        ((TextView) findViewById(R.id.submit_result_order_number)).setText("订单号：" + (orderNumber == null ? "" : orderNumber));
        findViewById(R.id.submit_result_view_order).setOnClickListener(v -> {
            if (type == TYPE_RESERVE) {
                IntentLauncher.openPreOrderDetail(this, orderId);
            } else {
                IntentLauncher.openOrderDetail(this, orderId);
            }
            finish();
        });
        findViewById(R.id.submit_result_home).setOnClickListener(v -> {
            IntentLauncher.openMainPage(this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        });
    }
}
