/*
 * Opens a store's detail screen by passing the intent's "tenantId" extra into an
 * InvitedStoreDetailFrag placed in the layout's container.
 */
package com.cn.bellatia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cn.quarevex.InvitedStoreDetailFrag;

public class InvitedStoreDetailAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_broker_detail);
        String tenantId = getIntent().getStringExtra("tenantId");
        // The fragment and its arguments are built on every creation but added only when
        // savedInstanceState is null. After recreation the restored fragment keeps its saved
        // arguments, and this new instance goes unused.
        Fragment frag = InvitedStoreDetailFrag.setupRecycler();
        Bundle bundle = new Bundle();
        bundle.putString("tenantId", tenantId);
        frag.setArguments(bundle);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, frag);
            transaction.commit();
        }

    }
}
