/*
 * Shows the remittance voucher upload layout and calls ButterKnife.bind on it. The class adds no
 * behaviour beyond BaseAct.
 */
package com.cn.bellatia;

import android.os.Bundle;

import butterknife.ButterKnife;

public class UpLoadRemittanceVoucher extends BaseAct {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_upload_remittance_voucher);
        ButterKnife.bind(this);
    }
}
