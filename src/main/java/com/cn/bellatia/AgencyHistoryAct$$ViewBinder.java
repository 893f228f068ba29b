/*
 * Looks up each required view of an AgencyHistoryAct in the source, casts it into the activity's
 * matching field, and wires the back view's click to setBack. unbind clears the same six fields so
 * the activity no longer holds its views. The quoted description names the field or method in the
 * error findRequiredView raises when a view is absent.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class AgencyHistoryAct$$ViewBinder<T extends AgencyHistoryAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls setBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131297388, "field 'saleMonth'");
    target.saleMonth = finder.castView(view, 2131297388, "field 'saleMonth'");
    view = finder.findRequiredView(source, 2131296685, "field 'finalAccount'");
    target.finalAccount = finder.castView(view, 2131296685, "field 'finalAccount'");
    view = finder.findRequiredView(source, 2131297765, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131297765, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131297567, "field 'tabContainer'");
    target.tabContainer = finder.castView(view, 2131297567, "field 'tabContainer'");
  }

  /**
   * Clears exactly the fields bind assigned; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.saleMonth = null;
    target.finalAccount = null;
    target.viewPager = null;
    target.tabContainer = null;
  }
}
