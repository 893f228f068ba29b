/*
 * Confirmation screen whose back and complete buttons both just call onBackPressed;
 * ButterKnife.bind runs after setContentView so the ids can be found.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class MerchantCertificationSuccessAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_merchant_certification_success);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void back(View view){
        onBackPressed();
    }

    @OnClick(R.id.complete)
    public void complete(View view){
        onBackPressed();
    }
}
