/*
 * Copies the three views the activity needs out of an inflated view tree into its fields, and
 * clears the same fields on unbind so the activity keeps no view after teardown.
 */
package com.cn.bellatia;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public class MainPageAct$$ViewBinder<T extends MainPageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing view and castView fails on a wrong type, each naming the
    // quoted field; the single view variable is reused for every lookup.
    view = (View) finder.findRequiredView(source, 2131297778, "field 'mViewPager'");
    target.mViewPager = (CustomViewPager) finder.castView(view, 2131297778, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, 2131296337, "field 'mContainer'");
    target.mContainer = (ViewGroup) finder.castView(view, 2131296337, "field 'mContainer'");
    view = (View) finder.findRequiredView(source, 2131296434, "field 'tabStrip'");
    target.tabStrip = (AdvancedPagerSlidingTabStrip) finder.castView(view, 2131296434, "field 'tabStrip'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mContainer = null;
    target.tabStrip = null;
  }
}
