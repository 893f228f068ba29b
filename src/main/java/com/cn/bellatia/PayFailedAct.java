/*
 * Shows the payment failed layout and binds its views, with no other behaviour.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

public class PayFailedAct extends Activity {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_pay_fail);
        ButterKnife.bind(this);
    }

}
