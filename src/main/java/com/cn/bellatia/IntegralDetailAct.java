/*
 * Shows the total integral label and a tabbed pager. onCreate inflates the layout, binds views,
 * then builds a ServiceTabsAdapter and hands it to setPagerAdapter.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.ServiceTabsAdapter;

public class IntegralDetailAct extends BaseViewPagerAct {

    @Bind(R.id.totalIntegral)
    public TextView totalIntegral;
    ServiceTabsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_integral_detail);
        ButterKnife.bind(this);
        // Runs after setContentView and bind, so the layout exists when the adapter is installed.
        initAdapter();
    }

    /**
     * onCreate calls this once, and an override replaces which adapter the pager gets.
     */
    protected void initAdapter() {
        adapter = new ServiceTabsAdapter(getSupportFragmentManager(), this);
        setPagerAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void setBack(View view) {
        onBackPressed();
    }
}
