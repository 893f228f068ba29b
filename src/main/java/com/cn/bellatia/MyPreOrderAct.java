/*
 * Pre-order screen that sets light status-bar icons and the status-bar color, then places the
 * fragment from AdvanceOrderListFragment.setupRecycler into fl_my_order on first creation.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cn.quarevex.AdvanceOrderListFragment;

import app.core.util.StatusBarUtils;

public class MyPreOrderAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_preorder);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setColor(this, R.color.mine_back);
        // Only when savedInstanceState is null: on recreation, the restored fragment is already in
        // the container.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_my_order, AdvanceOrderListFragment.setupRecycler());
            fragmentTransaction.commit();
        }
    }

}
