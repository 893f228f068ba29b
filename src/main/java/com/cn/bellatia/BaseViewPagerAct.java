/*
 * Base activity for tabbed screens that pairs a bound CustomViewPager with a sliding tab strip.
 */
package com.cn.bellatia;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.Bind;

import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public abstract class BaseViewPagerAct extends BaseAct {
    @Bind(R.id.pager)
    protected CustomViewPager viewPager;
    @Bind(R.id.tabs)
    protected AdvancedPagerSlidingTabStrip tabLayout;

    /**
     * The views must already be bound. A null adapter throws.
     */
    protected void setPagerAdapter(FragmentPagerAdapter adapter) {
        if (adapter == null) {
            throw new IllegalStateException("null adapter");
        }
        // The offscreen limit equals the page count, so every page stays alive; for example, 4
        // tabs give a limit of 4.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter so it reads the pages from the pager.
        tabLayout.setViewPager(viewPager);
    }
}
