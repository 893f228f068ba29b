/*
 * Fills a MemberBrandAdapter.VH. bind finds the required brand_img and brand_name views, casts
 * them into brandImg and brandName and throws if either is missing; unbind nulls both. rootView is
 * set by the VH constructor.
 */
package com.cn.quanovo;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class MemberBrandAdapter$VH$$ViewBinder<T extends com.cn.quanovo.MemberBrandAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brand_img, "field 'brandImg'");
    target.brandImg = finder.castView(view, R.id.brand_img, "field 'brandImg'");
    view = finder.findRequiredView(source, R.id.brand_name, "field 'brandName'");
    target.brandName = finder.castView(view, R.id.brand_name, "field 'brandName'");
  }

  @Override
  public void unbind(T target) {
    target.brandImg = null;
    target.brandName = null;
  }
}
