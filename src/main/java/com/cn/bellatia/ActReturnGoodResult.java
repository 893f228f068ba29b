/*
 * Displays the return-goods result layout. onCreate only inflates it, and returnCashProgress and
 * continueBuy accept a clicked View but have empty bodies.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

public class ActReturnGoodResult extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_good_result);

    }

    public void returnCashProgress(View view) {
    }

    public void continueBuy(View view) {
    }
}
