/*
 * Generated ButterKnife binder for InvoiceAct: bind looks up each of the three required views by
 * id in the source and casts it into the activity's matching public field, and unbind nulls the
 * same fields so the activity stops holding the views.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public class InvoiceAct$$ViewBinder<T extends InvoiceAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change, "field 'mChange'");
    target.mChange = finder.castView(view, R.id.change, "field 'mChange'");
    view = finder.findRequiredView(source, R.id.mtab_container, "field 'mTabContainer'");
    target.mTabContainer = finder.castView(view, R.id.mtab_container, "field 'mTabContainer'");
    view = finder.findRequiredView(source, R.id.mviewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mviewpager, "field 'mViewPager'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mChange = null;
    target.mTabContainer = null;
    target.mViewPager = null;
  }
}
