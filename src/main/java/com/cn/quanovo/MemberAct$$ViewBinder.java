/*
 * Connects a MemberAct screen to its layout. bind looks up each required view under source by
 * resource id, casts it to the target field's type and stores it. It then attaches debounced click
 * listeners that forward taps to the activity: two ids lead to toSelBrand and three pay buttons
 * lead to onMemberPay, so the activity has one handler per action whichever button was tapped.
 * unbind clears the twelve view fields; the listeners set in bind stay on the views.
 */
package com.cn.quanovo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

/**
 * T is bounded by MemberAct so that target's package-visible view fields and click methods can be
 * reached directly.
 */
public class MemberAct$$ViewBinder<T extends com.cn.quanovo.MemberAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws if the id is absent from
    // source, and the quoted text names the field or method in that error, so a layout lacking any
    // of these ids stops binding at that lookup.
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.mem_out_date, "field 'memberOutOfDate'");
    target.memberOutOfDate = finder.castView(view, R.id.mem_out_date, "field 'memberOutOfDate'");
    view = finder.findRequiredView(source, R.id.base_info, "field 'baseInfo'");
    // baseInfo is declared as a plain View, so the found view is stored without a cast.
    target.baseInfo = view;
    view = finder.findRequiredView(source, R.id.banner_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.banner_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.white_mem_content, "field 'whiteMemContent'");
    target.whiteMemContent = finder.castView(view, R.id.white_mem_content, "field 'whiteMemContent'");
    view = finder.findRequiredView(source, R.id.yellow_mem_content, "field 'yellowMemContent'");
    target.yellowMemContent = finder.castView(view, R.id.yellow_mem_content, "field 'yellowMemContent'");
    view = finder.findRequiredView(source, R.id.black_mm_content, "field 'blackMmContent'");
    target.blackMmContent = finder.castView(view, R.id.black_mm_content, "field 'blackMmContent'");
    view = finder.findRequiredView(source, R.id.mem_bg, "field 'memBg'");
    target.memBg = finder.castView(view, R.id.mem_bg, "field 'memBg'");
    view = finder.findRequiredView(source, R.id.right_banner_view_pager, "field 'blackMemRightPager'");
    target.blackMemRightPager = finder.castView(view, R.id.right_banner_view_pager, "field 'blackMemRightPager'");
    view = finder.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.indicator_view, "field 'indicatorView'");
    view = finder.findRequiredView(source, R.id.mem_flag, "field 'memFlag'");
    target.memFlag = finder.castView(view, R.id.mem_flag, "field 'memFlag'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.black_sel_brand, "method 'toSelBrand'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap calls toSelBrand once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toSelBrand(p0);
      }
    });
    // brand_select reaches the same handler as black_sel_brand. toSelBrand tells the cases apart
    // by the banner's current page, not by p0.
    view = finder.findRequiredView(source, R.id.brand_select, "method 'toSelBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.toSelBrand(p0);
      }
    });
    // to_pay, yellow_to_pay and black_to_pay all call onMemberPay, where the banner page index
    // picks the member type.
    view = finder.findRequiredView(source, R.id.to_pay, "method 'onMemberPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onMemberPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow_to_pay, "method 'onMemberPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onMemberPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.black_to_pay, "method 'onMemberPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onMemberPay(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners attached in bind are left on their views.
    target.headImg = null;
    target.memberOutOfDate = null;
    target.baseInfo = null;
    target.viewPager = null;
    target.whiteMemContent = null;
    target.yellowMemContent = null;
    target.blackMmContent = null;
    target.memBg = null;
    target.blackMemRightPager = null;
    target.indicatorView = null;
    target.memFlag = null;
    target.userName = null;
  }
}
