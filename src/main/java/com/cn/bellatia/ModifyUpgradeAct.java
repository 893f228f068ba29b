/*
 * Screen routed by ARouter at /act/ModifyUpgradeAct that only shows the frag_vip_apply layout,
 * with no other setup of its own.
 */
package com.cn.bellatia;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/act/ModifyUpgradeAct")
public class ModifyUpgradeAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_vip_apply);
    }
}
