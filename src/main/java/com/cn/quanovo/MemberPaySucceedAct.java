/*
 * Shows the screen reached after a member payment; its title depends on the type passed by route.
 * month, season and year each set a matching purchase title, and any other value, null included,
 * keeps the layout's text. Both buttons close the screen: one opens the order list, the other
 * posts open_indexed_page with 0.
 */
package com.cn.quanovo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cn.bellatia.R;

import app.common.IntentLauncher;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/act_main/member_pay_succeed")
public class MemberPaySucceedAct extends BaseProjAct {
    @Bind(R.id.title)
    TextView title;
    @Autowired
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_pay);
        ButterKnife.bind(this);
        // inject runs before type is read, so the checks below see the route's value rather than
        // the default.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setTransparentStatusBar();
        if ("month".equals(type)) {
            title.setText("购买月卡");
        } else if ("season".equals(type)) {
            title.setText("购买季卡");
        } else if ("year".equals(type)) {
            title.setText("购买年卡");
        }

    }

    @OnClick(R.id.to_see_order)
    public void toSeeOrder(View v) {
        IntentLauncher.openMyOrder(this);
        // Finishing after opening the order screen takes this screen off the back stack.
        finish();
    }

    @OnClick(R.id.to_go_to_buy)
    public void toGoToBuy(View v) {
        // Posted before finish(); the event carries 0 as its data.
        EventBus.getDefault().post(new EventMessage("open_indexed_page",0));
        finish();
    }
}
