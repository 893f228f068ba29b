/*
 * Finds the view pager and tab layout in the source and stores them on FindFrag. Both are
 * required, so a layout missing either id makes bind throw; unbind clears the two fields.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;

public class FindFrag$$ViewBinder<T extends FindFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297765, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131297765, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131297567, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, 2131297567, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
