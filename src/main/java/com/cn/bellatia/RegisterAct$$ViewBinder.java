/*
 * Binds RegisterAct's back button, title and view pager by id into its fields, throwing if any is
 * missing. unbind nulls the same three fields. No click handlers are attached here, because
 * RegisterAct sets the back listener itself.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class RegisterAct$$ViewBinder<T extends com.cn.bellatia.RegisterAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296389, "field 'back'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131296977, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, 2131296977, "field 'mainViewpager'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.mainViewpager = null;
  }
}
