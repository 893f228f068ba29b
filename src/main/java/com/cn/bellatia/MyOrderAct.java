/*
 * Order screen that sets a light-status-bar flag on the window and colors the status bar, then
 * adds a MyOrderFrag to fl_my_order on first creation.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cn.quarevex.MyOrderFrag;

import app.core.util.StatusBarUtils;

public class MyOrderAct extends BaseAct {
    public int code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_my_order);

        //状态栏浅色模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setColor(this, R.color.mine_back);


        // Skipped on recreation, because the fragment manager restores the fragment added earlier
        // and a second add would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_my_order, MyOrderFrag.newInstance());
            fragmentTransaction.commit();
        }
    }



}
