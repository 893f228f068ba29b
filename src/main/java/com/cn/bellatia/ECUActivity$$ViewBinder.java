/*
 * Connects ECUActivity's annotated view fields to the views in its layout and sends taps on five
 * views to its single onClick handler. bind looks each view up by id through the Finder, casts it
 * to the field's type and stores it. For clickable views it also attaches a
 * DebouncingOnClickListener that passes the tapped view to target.onClick, where the view id
 * decides the action. unbind clears the eight stored view fields, so it pairs with an earlier bind
 * on the same target.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;

public class ECUActivity$$ViewBinder<T extends ECUActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout set on the target, so every id
   * bound here must exist in that layout. The quoted description strings only feed the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ecu_brands, "field 'mEcuBrands'");
    target.mEcuBrands = finder.castView(view, R.id.ecu_brands, "field 'mEcuBrands'");
    view = finder.findRequiredView(source, R.id.ecu_car_types, "field 'mEcuCarTypes'");
    target.mEcuCarTypes = finder.castView(view, R.id.ecu_car_types, "field 'mEcuCarTypes'");
    view = finder.findRequiredView(source, R.id.ecu_address, "field 'mEcuAddress'");
    target.mEcuAddress = finder.castView(view, R.id.ecu_address, "field 'mEcuAddress'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.iv_aftersale, "field 'mIvAftersale' and method 'onClick'");
    target.mIvAftersale = finder.castView(view, R.id.iv_aftersale, "field 'mIvAftersale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_polices, "field 'mIvPolices' and method 'onClick'");
    target.mIvPolices = finder.castView(view, R.id.iv_polices, "field 'mIvPolices'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search_box is wired for clicks only and is never stored in a field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_box, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mShare = null;
    target.mEcuBrands = null;
    target.mEcuCarTypes = null;
    target.mEcuAddress = null;
    target.mBanner = null;
    target.mIvAftersale = null;
    target.mIvPolices = null;
  }
}
