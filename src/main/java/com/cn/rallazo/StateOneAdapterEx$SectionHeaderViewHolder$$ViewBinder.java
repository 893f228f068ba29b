/*
 * Fills SectionHeaderViewHolder.title from R.id.title in the source view. findRequiredView fails
 * if the view is absent, reporting the quoted field name, and unbind clears the reference.
 */
package com.cn.rallazo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class StateOneAdapterEx$SectionHeaderViewHolder$$ViewBinder<T extends StateOneAdapterEx.SectionHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
