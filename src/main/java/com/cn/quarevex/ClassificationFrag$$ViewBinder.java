/*
 * Binder that ButterKnife uses for ClassificationFrag. It binds the view pager and the tab strip
 * by id and sends clicks on the search view to searchEditText. unbind clears the two fields; the
 * search view has no field to clear.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ClassificationFrag$$ViewBinder<T extends ClassificationFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297765, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131297765, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131297567, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, 2131297567, "field 'tabLayout'");
    // This view is looked up only to attach the click listener, so it is kept in no field.
    view = finder.findRequiredView(source, 2131297417, "method 'searchEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchEditText(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
