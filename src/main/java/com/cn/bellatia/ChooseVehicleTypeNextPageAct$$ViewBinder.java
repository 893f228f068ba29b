/*
 * Wires the activity's mainViewpager, back and title fields to views found in source by resource
 * id. It also puts a debounced click listener on the back view that passes the clicked view to
 * setBack. unbind nulls the same three fields so the activity stops holding the views. The
 * description strings name the field or method that each lookup serves, for the error raised when
 * a required id is missing.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.viewpager.CustomViewPager;
import com.cn.bellatia.R;

public class ChooseVehicleTypeNextPageAct$$ViewBinder<T extends ChooseVehicleTypeNextPageAct> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener goes on the same view just assigned to back, so the field and the click binding
    // share one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.setBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.mainViewpager = null;
    target.back = null;
    target.title = null;
  }
}
