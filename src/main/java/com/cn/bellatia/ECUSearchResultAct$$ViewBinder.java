/*
 * Attaches ECUSearchResultAct's eight view fields to their layout views by id. Taps on back,
 * switch, share and select-again go to the activity's single onClick. Every lookup is required, so
 * a layout that lacks any of these ids fails at bind time, with the field name in the message. The
 * brand image, title, brand attribute text and comparison list are stored without listeners.
 * unbind nulls all eight fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class ECUSearchResultAct$$ViewBinder<T extends ECUSearchResultAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    // castView converts the found view to the field's declared type, here ImageButton, and fails
    // if the layout view has a different type.
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_btn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = finder.castView(view, R.id.switch_btn, "field 'mSwitchBtn'");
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
    // The field mBrandImg is bound to the id eub_chip_img, so the field name and layout id differ;
    // a change to either must keep this pairing.
    view = finder.findRequiredView(source, R.id.eub_chip_img, "field 'mBrandImg'");
    target.mBrandImg = finder.castView(view, R.id.eub_chip_img, "field 'mBrandImg'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.select_again, "field 'mSelectAgain' and method 'onClick'");
    target.mSelectAgain = finder.castView(view, R.id.select_again, "field 'mSelectAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.brand_attr, "field 'mBrandAttr'");
    target.mBrandAttr = finder.castView(view, R.id.brand_attr, "field 'mBrandAttr'");
    view = finder.findRequiredView(source, R.id.rv_attr_compare, "field 'mRvAttrCompare'");
    target.mRvAttrCompare = finder.castView(view, R.id.rv_attr_compare, "field 'mRvAttrCompare'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mSwitchBtn = null;
    target.mShare = null;
    target.mBrandImg = null;
    target.mTitle = null;
    target.mSelectAgain = null;
    target.mBrandAttr = null;
    target.mRvAttrCompare = null;
  }
}
