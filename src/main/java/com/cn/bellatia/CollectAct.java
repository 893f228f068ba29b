/*
 * A routed screen at /act_main/collect_act that only shows the act_collect layout. It closes when
 * the back image is tapped, because that click calls onBackPressed, which just defers to the base
 * behaviour.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path= "/act_main/collect_act")
public class CollectAct extends BaseAct{

    @Bind(R.id.collect_back) ImageView collectBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collect);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.collect_back) public void setCollectBack(){
        onBackPressed();
    }
}
