/*
 * Hosts the shopping cart layout, with a left control that goes through the same back path as the
 * system back key.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.TrackingEvents;
import app.core.util.StatusBarUtils;

public class CartAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shopping_cart2);
        StatusBarUtils.setup(this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.left)
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Tracking runs before super, so the return event is recorded for both the left view and
        // the back key.
        TrackingEvents.track(getBaseContext(), TrackingEvents.returnShoppingCart);
        super.onBackPressed();
    }
}
