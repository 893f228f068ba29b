/*
 * Auction screen with a tab strip over a view pager. onCreate binds the views before
 * setupViewPager uses them; the adapter then supplies the pages, and the tab strip takes its tabs
 * from the pager.
 */
package com.cn.bellatia;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.AuctionPagerAdapter2;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import app.core.util.StatusBarUtils;

public class MyAuctionAct extends BaseAct {

    @Bind(R.id.viewPager)
    protected CustomViewPager viewPager;
    @Bind(R.id.tabLayout)
    protected AdvancedPagerSlidingTabStrip tabLayout;
    private AuctionPagerAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_auction);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, R.color.mine_back);
        StatusBarUtils.setLightMode(this);
        setupViewPager();
    }

    private void setupViewPager() {
        adapter = new AuctionPagerAdapter2(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Keeps every page in memory: with 3 pages, for example, the limit is 3, so no page
        // fragment is destroyed when the user swipes away from it.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager);
    }

}
