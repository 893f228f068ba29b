/*
 * Top-level classification screen: a tab strip over a view pager whose pages come from
 * CategoryPagerAdapter. onCreateView binds the views with ButterKnife and data binding, adjusts
 * the status-bar padding, and builds the pager. Tapping a tab logs a tracking event, resume and
 * pause mark the page for analytics, and tapping the search box opens the search screen.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.rallazo.CategoryPagerAdapter;
import com.cn.quanovo.BasePagedFragment;
import com.cn.bellatia.R;
import com.cn.bellatia.databinding.ClassificationBinding2;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import app.common.TrackingEvents;

/**
 * Classification
 *
 */
public class ClassificationFrag extends BasePagedFragment {
    @Bind(R.id.viewPager)
    protected CustomViewPager viewPager;
    @Bind(R.id.tabLayout)
    protected AdvancedPagerSlidingTabStrip tabLayout;
    ClassificationBinding2 binding;

    /**
     * Returns a new fragment with no arguments.
     */
    public static ClassificationFrag newInstance() {
        ClassificationFrag fragment = new ClassificationFrag();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The data binding gives the statusBar view that getStatusBarView returns, so it must be
        // set before adjustStatusBarPadding runs.
        binding = (ClassificationBinding2) DataBindingUtil.bind(rootView);
        adjustStatusBarPadding();
        setupViewPager();
        return rootView;
    }

    private void setupViewPager() {
        // Uses this fragment's child fragment manager; getActivity must not be null at this point.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page fragment stays alive instead of
        // being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_big));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPreselect(new AdvancedPagerSlidingTabStrip.OnPreselectListener() {
            @Override
            public boolean onPreselect(int position) {
                // Only the first two tabs are tracked: position 0 logs a goods search and position
                // 1 a brand search; other tabs log nothing.
                if(position == 0){
                    TrackingEvents.track(getActivity(), TrackingEvents.goodsSearch);
                } else if(position == 1){
                    TrackingEvents.track(getActivity(), TrackingEvents.brandSearch);
                }
                return false;
            }
        });
    }

    private CategoryPagerAdapter pagerAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time the page is visible, under
        // the same page name.
        MobclickAgent.onPageStart("分类");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分类");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_v2;
    }

    @OnClick(R.id.searchEditText)
    public void searchEditText(View view) {
        // Opens the search route with comeFrom set to 2.
        ARouter.getInstance().build("/act/new_search").withInt("comeFrom",2).navigation();
    }

    @Override
    protected View getStatusBarView() {
        return binding.statusBar;
    }
}
