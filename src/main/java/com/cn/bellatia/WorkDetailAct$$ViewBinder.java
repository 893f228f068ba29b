/*
 * Binds WorkDetailAct's title text and share icon by id, storing R.id.title in the mTitle field,
 * and clears both fields on unbind; findRequiredView fails the bind if either view is missing.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class WorkDetailAct$$ViewBinder<T extends com.cn.bellatia.WorkDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.mShare, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.mShare, "field 'mShare'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mShare = null;
  }
}
