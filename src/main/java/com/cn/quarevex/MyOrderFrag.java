/*
 * Shows orders as tabbed pages. After the base class has produced rootView, onCreateView binds the
 * annotated views to it, then links a TradeTabsAdapter to the pager and the pager to the tab
 * strip; the opening tab comes from the hosting activity's intent, and each resume sends a
 * tracking event.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.TradeTabsAdapter;
import com.cn.bellatia.R;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import app.common.TrackingEvents;

public class MyOrderFrag extends BaseFragment {

    @Bind(R.id.viewpager)
    protected CustomViewPager viewPager;
    @Bind(R.id.tab_layout)
    protected AdvancedPagerSlidingTabStrip tabLayout;

    private TradeTabsAdapter orderAdapter;

    public static MyOrderFrag newInstance() {
        MyOrderFrag fragment = new MyOrderFrag();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViewPager();
        return rootView;
    }

    private void initViewPager() {
        // The pages are child fragments, so the adapter gets the child fragment manager.
        orderAdapter = new TradeTabsAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(orderAdapter);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setViewPager(viewPager);
        // The intent extra "code" picks the starting tab, e.g. 2 opens the third; without it the
        // first tab, index 0, shows.
        viewPager.setCurrentItem(getActivity().getIntent().getIntExtra("code", 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_childs_frag;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Tracking
    @Override
    public void onResume() {
        super.onResume();
        TrackingEvents.track(getActivity(), TrackingEvents.mineOrder);
    }

}
