/*
 * Registers an activity under the ARouter path ROUTE so it can be opened by that path; its
 * onCreate adds nothing to BaseProjAct's.
 */
package com.cn.bellatia;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cn.quanovo.BaseProjAct;

@Route(path = CPAAct.ROUTE)
public class CPAAct extends BaseProjAct {

    public static final String ROUTE = "/act_main/cpa_act";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
