/*
 * Binds AccountBundleActNewVer's five views for ButterKnife and wires three of them to click
 * handlers: back calls setBack, quickRegister calls setQuickRegister and immidiateRegister calls
 * setImmidiateRegister. Each goes through a debouncing listener that drops the clicked view,
 * because these handlers take no arguments. headImg and title are only stored, and unbind clears
 * all five fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class AccountBundleActNewVer$$ViewBinder<T extends AccountBundleActNewVer> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack();
      }
    });
    // Each view is cast to its field's declared type here, so a layout view of another class fails
    // at bind time rather than on first use.
    view = finder.findRequiredView(source, 2131296751, "field 'headImg'");
    target.headImg = finder.castView(view, 2131296751, "field 'headImg'");
    view = finder.findRequiredView(source, 2131297793, "field 'title'");
    target.title = finder.castView(view, 2131297793, "field 'title'");
    view = finder.findRequiredView(source, 2131297306, "field 'quickRegister' and method 'setQuickRegister'");
    target.quickRegister = finder.castView(view, 2131297306, "field 'quickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setQuickRegister();
      }
    });
    view = finder.findRequiredView(source, 2131296806, "field 'immidiateRegister' and method 'setImmidiateRegister'");
    target.immidiateRegister = finder.castView(view, 2131296806, "field 'immidiateRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setImmidiateRegister();
      }
    });
  }

  /**
   * Nulling the fields lets the activity drop its view references after unbinding; the listeners
   * set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.headImg = null;
    target.title = null;
    target.quickRegister = null;
    target.immidiateRegister = null;
  }
}
