/*
 * Shows an installment picker for a price passed in the launching Intent and returns the chosen
 * period count. onCreate inflates the layout, binds the views and fills them. Each of the seven
 * rows gets a per-period amount and a fee text computed from the price, and tapping a row copies
 * its fee text into the two fee summaries. The confirm button maps the selected row position to a
 * period count and finishes with that count as the result.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.bellatia.widget.SelectecableLinearLayout;

import java.text.DecimalFormat;

public class StagePaymentAct extends BaseAct {
    @Bind(R.id.count_fee)
    protected TextView countFee;
    @Bind(R.id.ll)
    protected SelectecableLinearLayout selectecableLinearLayout;
    @Bind(R.id.stage_1_money)
    TextView stage1Money;
    @Bind(R.id.stage_1_counter_fee)
    TextView stage1CounterFee;
    @Bind(R.id.stage_1_checkBox)
    ImageView stage1CheckBox;
    @Bind(R.id.stage_3_money)
    TextView stage3Money;
    @Bind(R.id.stage_3_counter_fee)
    TextView stage3CounterFee;
    @Bind(R.id.stage_3_checkBox)
    ImageView stage3CheckBox;
    @Bind(R.id.stage_6_money)
    TextView stage6Money;
    @Bind(R.id.stage_6_counter_fee)
    TextView stage6CounterFee;
    @Bind(R.id.stage_6_checkBox)
    ImageView stage6CheckBox;
    @Bind(R.id.stage_9_money)
    TextView stage9Money;
    @Bind(R.id.stage_9_counter_fee)
    TextView stage9CounterFee;
    @Bind(R.id.stage_9_checkBox)
    ImageView stage9CheckBox;
    @Bind(R.id.stage_12_money)
    TextView stage12Money;
    @Bind(R.id.stage_12_counter_fee)
    TextView stage12CounterFee;
    @Bind(R.id.stage_12_checkBox)
    ImageView stage12CheckBox;
    @Bind(R.id.stage_18_money)
    TextView stage18Money;
    @Bind(R.id.stage_18_counter_fee)
    TextView stage18CounterFee;
    @Bind(R.id.stage_18_checkBox)
    ImageView stage18CheckBox;
    @Bind(R.id.stage_24_money)
    TextView stage24Money;
    @Bind(R.id.stage_24_counter_fee)
    TextView stage24CounterFee;
    @Bind(R.id.stage_24_checkBox)
    ImageView stage24CheckBox;
    @Bind(R.id.sure_btn)
    Button sureBtn;
    @Bind(R.id.mallprice)
    TextView mWholePrice;
    @Bind(R.id.procedures)
    TextView mPoundage;
    @Bind(R.id.pay_amount)
    protected TextView payAmount;


    /**
     * Holds the "price" extra, or -1 when the Intent lacks it; every amount and fee shown on
     * screen is computed from it.
     */
    private double price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_payment);
        // Binding must follow setContentView so that the views exist, and must precede
        // initPriceViews, which uses every bound field.
        ButterKnife.bind(this);
        initPriceViews();
    }

    private void initPriceViews() {
        price = getIntent().getDoubleExtra("price", -1);
        // Row 0 starts selected, which matches the free-fee texts set below for the one-period
        // option.
        selectecableLinearLayout.setSelectedPosition(0);
        selectecableLinearLayout.init();
        selectecableLinearLayout.setCanReverseSelect(false);
        selectecableLinearLayout.setItemClickListener(v -> {
            // Each selectable row must contain a TextView tagged "count_fee"; its text becomes
            // both fee summaries.
            TextView textView = (TextView) v.findViewWithTag("count_fee");
            countFee.setText(textView.getText());
            mPoundage.setText(textView.getText());
        });

        mWholePrice.setText("分期总额: ￥" + String.valueOf(price));
        countFee.setText("免手续费");
        mPoundage.setText("免手续费");
        payAmount.setText("￥" + String.valueOf(price));

        String ss1 = "￥" + price + " X 1期";
        // Per-period amounts round to two decimals. For price 100, 100 / 3 * 100 is 3333.33,
        // Math.round gives 3333, and dividing by 100 as a float yields 33.33, shown as "￥33.33 X
        // 3期". The one-period line above prints price unrounded.
        String ss3 = "￥" + Math.round(price / 3 * 100) / (float) 100 + " X 3期";
        String ss6 = "￥" + Math.round(price / 6 * 100) / (float) 100 + " X 6期";
        String ss9 = "￥" + Math.round(price / 9 * 100) / (float) 100 + " X 9期";
        String ss12 = "￥" + Math.round(price / 12 * 100) / (float) 100 + " X 12期";
        String ss18 = "￥" + Math.round(price / 18 * 100) / (float) 100 + " X 18期";
        String ss24 = "￥" + Math.round(price / 24 * 100) / (float) 100 + " X 24期";
        stage1Money.setText(ss1);
        stage3Money.setText(ss3);
        stage6Money.setText(ss6);
        stage9Money.setText(ss9);
        stage12Money.setText(ss12);
        stage18Money.setText(ss18);
        stage24Money.setText(ss24);

        // "#.00" keeps exactly two decimals but drops a lone leading zero. For price 100 at rate
        // 0.0112 the fee shows "1.12", while price 10 gives 0.112, which shows as ".11".
        DecimalFormat df = new DecimalFormat("#.00");
        ss1 = "免手续费";
        ss3 = "手续费:￥" + df.format(price * 0.0112);
        ss6 = "手续费:￥" + df.format(price * 0.0196);
        ss9 = "手续费:￥" + df.format(price * 0.0300);
        ss12 = "手续费:￥" + df.format(price * 0.0390);
        ss18 = "手续费:￥" + df.format(price * 0.0584);
        ss24 = "手续费:￥" + df.format(price * 0.0769);
        stage1CounterFee.setText(ss1);
        stage3CounterFee.setText(ss3);
        stage6CounterFee.setText(ss6);
        stage9CounterFee.setText(ss9);
        stage12CounterFee.setText(ss12);
        stage18CounterFee.setText(ss18);
        stage24CounterFee.setText(ss24);

    }

    @OnClick(R.id.sure_btn)
    public void sure(View view) {
        // With nothing selected, the screen stays open and no result is set.
        if (selectecableLinearLayout.getSelectedPosition() == -1) {
            return;
        }
        int stage = -1;
        // list positions map to installment counts; position 3 maps to none
        switch (selectecableLinearLayout.getSelectedPosition()) {
            case 0:
                stage = 1;
                break;
            case 1:
                stage = 3;
                break;
            case 2:
                stage = 6;
                break;
            case 4:
                stage = 9;
                break;
            case 5:
                stage = 12;
                break;
            case 6:
                stage = 18;
                break;
            case 7:
                stage = 24;
                break;
        }
        // Unmatched positions send the initial -1 as "stage"; the caller reads it under result
        // code 1.
        Intent it = new Intent();
        it.putExtra("stage", stage);
        setResult(1, it);
        finish();
    }

}
