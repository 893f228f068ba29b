/*
 * Shows integral product details in a pager. onCreate inflates the layout, binds the back click,
 * and then installs an IntegralDetailPagerAdapter through setPagerAdapter.
 */
package com.cn.bellatia;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.IntegralDetailPagerAdapter;

public class IntegralProductDetailAct extends BaseViewPagerAct {
    IntegralDetailPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_integral_product_detail);
        // Needed even without @Bind fields here, because this call also attaches the back click
        // handler and the base class's bindings.
        ButterKnife.bind(this);
        initAdapter();
    }

    protected void initAdapter() {
        adapter = new IntegralDetailPagerAdapter(getSupportFragmentManager(), this);
        setPagerAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void setBack() {
        onBackPressed();
    }
}
