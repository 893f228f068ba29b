/*
 * Binds WorkChooseVehicleTypeNextPageAct's pager, back icon and title to their views by id, and
 * routes clicks on the back icon to setBack; unbind clears the three fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.viewpager.CustomViewPager;
import com.cn.bellatia.R;

public class WorkChooseVehicleTypeNextPageAct$$ViewBinder<T extends com.cn.bellatia.WorkChooseVehicleTypeNextPageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainViewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.mainViewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debouncing filters rapid repeat taps, so a double tap on back steps back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.mainViewpager = null;
    target.back = null;
    target.title = null;
  }
}
