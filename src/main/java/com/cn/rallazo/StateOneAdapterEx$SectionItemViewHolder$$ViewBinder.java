/*
 * Fills SectionItemViewHolder's logo, title and selection icon from their ids, each one required
 * and cast to the field's type. unbind nulls all three so the holder stops referencing the views.
 */
package com.cn.rallazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

public class StateOneAdapterEx$SectionItemViewHolder$$ViewBinder<T extends StateOneAdapterEx.SectionItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R.id.brand_logo must be a SimpleDraweeView and R.id.isSelected an ImageView, because
    // castView converts to the field's declared type.
    view = finder.findRequiredView(source, R.id.brand_logo, "field 'brandLogo'");
    target.brandLogo = finder.castView(view, R.id.brand_logo, "field 'brandLogo'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.isSelected, "field 'isSelected'");
    target.isSelected = finder.castView(view, R.id.isSelected, "field 'isSelected'");
  }

  @Override public void unbind(T target) {
    target.brandLogo = null;
    target.title = null;
    target.isSelected = null;
  }
}
