/*
 * Puts a tab strip over a FragmentPagerAdapter that makes one WorkListFragment for each state
 * string. STATES and TITLES must keep the same length and order, because one position indexes both
 * arrays.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;


import com.cn.bellatia.R;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

/**
 * 我的作品: a tab strip over one WorkListFragment per work state (published, in review, rejected,
 * drafts).
 */
public class MyWorkFrag extends BaseFragment {

    private static final String[] STATES = {"pass", "audit", "notPass", "edit"};
    private static final String[] TITLES = {"已发布", "审核中", "未通过", "草稿箱"};

    protected CustomViewPager viewPager;
    protected AdvancedPagerSlidingTabStrip tabLayout;

    public static MyWorkFrag newInstance() {
        return new MyWorkFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // no generated view binder for this class: the views are looked up here
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (AdvancedPagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        viewPager.setAdapter(new WorkTabsAdapter(getChildFragmentManager()));
        // The limit equals the number of pages, so every state's list stays alive and switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(STATES.length);
        // The adapter is set first because the strip reads its page count and titles from it.
        tabLayout.setViewPager(viewPager);
        return rootView;
    }

    // the same tab strip and pager layout as the order screen
    @Override
    protected int getLayoutId() {
        return R.layout.user_childs_frag;
    }

    private static class WorkTabsAdapter extends FragmentPagerAdapter {

        WorkTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager holds no fragment for
            // that position yet, so each state's list is made once per pager.
            return WorkListFragment.newInstance(STATES[position]);
        }

        @Override
        public int getCount() {
            return STATES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
