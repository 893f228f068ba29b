/*
 * Looks up the guide screen's indicator, pager and start button in the source by resource id,
 * casts each to the type of its field and assigns it to the target. unbind clears the same three
 * fields, so the target stops holding those views after release.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class UserGuideAct$$ViewBinder<T extends UserGuideAct> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296408, "field 'indicator'");
    target.indicator = finder.castView(view, 2131296408, "field 'indicator'");
    view = finder.findRequiredView(source, 2131297737, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131297737, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131297526, "field 'startExperiment'");
    target.startExperiment = finder.castView(view, 2131297526, "field 'startExperiment'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
    target.startExperiment = null;
  }
}
