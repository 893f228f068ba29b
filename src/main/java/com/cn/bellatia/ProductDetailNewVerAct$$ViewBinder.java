/*
 * Binds the detail screen's views into the activity's fields by layout id, wires click handlers to
 * its methods, and clears those fields again on unbind. Each lookup searches source, and the
 * quoted text names the field or method in the error raised when a view is absent. Views that also
 * carry a method get a debouncing listener that forwards the click to the activity.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class ProductDetailNewVerAct$$ViewBinder<T extends ProductDetailNewVerAct> implements ViewBinder<T> {
  /**
   * findRequiredView fails, reporting the given description, when the id has no view, so every
   * view here must exist in the layout; castView then converts the view to the field's declared
   * type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297232, "field 'mProductDetailBottom'");
    target.mProductDetailBottom = finder.castView(view, 2131297232, "field 'mProductDetailBottom'");
    view = finder.findRequiredView(source, 2131297735, "field 'mUploadWork'");
    target.mUploadWork = finder.castView(view, 2131297735, "field 'mUploadWork'");
    view = finder.findRequiredView(source, 2131297567, "field 'tabContainer'");
    target.tabContainer = finder.castView(view, 2131297567, "field 'tabContainer'");
    view = finder.findRequiredView(source, 2131297234, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131297234, "field 'viewPager'");
    // One lookup serves both the field and its click method, and the listener below is attached to
    // that same view object.
    view = finder.findRequiredView(source, 2131297303, "field 'mActionBtn' and method 'add2Cart'");
    target.mActionBtn = finder.castView(view, 2131297303, "field 'mActionBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches add2Cart
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add2Cart(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296518, "field 'collectImg'");
    target.collectImg = finder.castView(view, 2131296518, "field 'collectImg'");
    view = finder.findRequiredView(source, 2131296519, "field 'collect' and method 'collect'");
    target.collect = finder.castView(view, 2131296519, "field 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297637, "field 'toCart' and method 'toCart'");
    target.toCart = finder.castView(view, 2131297637, "field 'toCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCart(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297245, "field 'productTabService' and method 'setProductTabService'");
    target.productTabService = finder.castView(view, 2131297245, "field 'productTabService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setProductTabService(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297762, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, 2131297762, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, 2131296882, "field 'mIvCart'");
    target.mIvCart = finder.castView(view, 2131296882, "field 'mIvCart'");
    view = finder.findRequiredView(source, 2131297460, "field 'share' and method 'share'");
    target.share = finder.castView(view, 2131297460, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    // The back view is looked up only for its click, and no field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, 2131296389, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Nulls each field that bind set so the activity stops holding its views; the listeners remain
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mProductDetailBottom = null;
    target.mUploadWork = null;
    target.tabContainer = null;
    target.viewPager = null;
    target.mActionBtn = null;
    target.collectImg = null;
    target.collect = null;
    target.toCart = null;
    target.productTabService = null;
    target.mViewFlipper = null;
    target.mIvCart = null;
    target.share = null;
  }
}
