/*
 * Wires WorkAttrSelectAct to its layout: five views are found by id, cast and stored in the
 * target's fields, and the back and complete buttons get click listeners that forward to
 * target.onClick. DebouncingOnClickListener filters rapid repeat taps, so a quick double tap
 * reaches onClick once. unbind nulls the five fields but leaves the listeners on the views.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.PropertyLayoutVer3;
import com.facebook.drawee.view.SimpleDraweeView;

public class WorkAttrSelectAct$$ViewBinder<T extends com.cn.bellatia.WorkAttrSelectAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, so a failed lookup of
    // R.id.mBack reports both.
    view = finder.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.mBack, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mDescription, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.mDescription, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.mComplete, "field 'mComplete' and method 'onClick'");
    target.mComplete = finder.castView(view, R.id.mComplete, "field 'mComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mContainer, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.mContainer, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.mTitleImg, "field 'mTitleImg'");
    target.mTitleImg = finder.castView(view, R.id.mTitleImg, "field 'mTitleImg'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mDescription = null;
    target.mComplete = null;
    target.mContainer = null;
    target.mTitleImg = null;
  }
}
