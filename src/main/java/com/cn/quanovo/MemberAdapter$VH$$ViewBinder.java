/*
 * Fills a MemberAdapter.VH from its item view. bind finds the four required ids under source,
 * casts each into the matching holder field and throws if one is missing. unbind sets the four
 * fields back to null.
 */
package com.cn.quanovo;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class MemberAdapter$VH$$ViewBinder<T extends com.cn.quanovo.MemberAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.imgView, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.imgView, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.sub_detail, "field 'subDetail'");
    target.subDetail = finder.castView(view, R.id.sub_detail, "field 'subDetail'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.imgView = null;
    target.detail = null;
    target.subDetail = null;
  }
}
