/*
 * Binds the pager and tab strip views of BaseViewPagerAct by id and clears them on unbind.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public class BaseViewPagerAct$$ViewBinder<T extends BaseViewPagerAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
         // findRequiredView throws when the id is absent, naming the field in the message.
         View view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the views themselves are untouched.
        target.viewPager = null;
        target.tabLayout = null;
    }
}
