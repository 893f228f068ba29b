/*
 * Hosts InvitedStoreFrag in the container of a single-container layout, adding it only on first
 * creation.
 */
package com.cn.bellatia;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.cn.quarevex.InvitedStoreFrag;

/**
 * 邀请商户主页
 */
public class InvitedStoreAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invited_store);
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, InvitedStoreFrag.setupRecycler());
            transaction.commit();
        }

    }


}
