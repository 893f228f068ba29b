/*
 * Connects MeFragment.ViewHolder to its inflated layout. bind looks up each view by resource id
 * and stores it in the holder's matching field. For clickable views it also installs a listener
 * that forwards the tap to a holder method. Views that only carry a click handler get no field,
 * and views that only carry a field get no listener. unbind undoes the field side by nulling every
 * stored reference, so the holder stops pointing at views of a discarded layout.
 * ButterKnife.bind(this, view) in the holder's constructor reaches bind, with the inflated root as
 * source.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.zalrefen.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets one binder serve the holder or any subclass of it, because every access
 * goes through fields and methods that T inherits.
 */
public class MeFragment$ViewHolder$$ViewBinder<T extends MeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when a view is absent from source, and its message uses the
   * description string. A layout missing any listed id therefore fails here instead of leaving a
   * null field. Fields assigned before the failing lookup stay set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view later does not change where earlier taps go.
    View view;
    view = finder.findRequiredView(source, 2131297456, "field 'setting' and method 'setting'");
    target.setting = finder.<ImageButton>castView(view, 2131297456, "field 'setting'");
    // DebouncingOnClickListener routes the tap through doClick. It then ignores further taps, on
    // this or any other debounced view, until the main thread has moved past the first one, so a
    // double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting(p0);
      }
    });
    // Taps on the msgCenter icon are forwarded to accountSetting.
    view = finder.findRequiredView(source, 2131297057, "field 'msgCenter' and method 'accountSetting'");
    target.msgCenter = finder.<ImageView>castView(view, 2131297057, "field 'msgCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountSetting(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296751, "field 'headImg' and method 'toUserBaseInformation'");
    target.headImg = finder.<SimpleDraweeView>castView(view, 2131296751, "field 'headImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserBaseInformation(p0);
      }
    });
    // userName is bound for display only and gets no listener. The same holds for myAllOrder, the
    // status icons, preOrderText, commercialTable and the membership texts below.
    view = finder.findRequiredView(source, 2131297738, "field 'userName'");
    target.userName = finder.<TextView>castView(view, 2131297738, "field 'userName'");
    view = finder.findRequiredView(source, 2131296670, "field 'favoiteCount' and method 'myCollect'");
    target.favoiteCount = finder.<TextView>castView(view, 2131296670, "field 'favoiteCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCollect(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297084, "field 'myAllOrder'");
    target.myAllOrder = finder.<TextView>castView(view, 2131297084, "field 'myAllOrder'");
    // castView throws with the description if the view is not of the requested type, so the layout
    // must declare myOrder and myPreOrder as RelativeLayout.
    view = finder.findRequiredView(source, 2131297089, "field 'myOrder' and method 'toMyOrderAct'");
    target.myOrder = finder.<RelativeLayout>castView(view, 2131297089, "field 'myOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyOrderAct(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296886, "field 'mIvExamining'");
    target.mIvExamining = finder.<ImageView>castView(view, 2131296886, "field 'mIvExamining'");
    view = finder.findRequiredView(source, 2131296891, "field 'mIvPay'");
    target.mIvPay = finder.<ImageView>castView(view, 2131296891, "field 'mIvPay'");
    view = finder.findRequiredView(source, 2131296884, "field 'mIvDiliver'");
    target.mIvDiliver = finder.<ImageView>castView(view, 2131296884, "field 'mIvDiliver'");
    view = finder.findRequiredView(source, 2131296895, "field 'mIvReceive'");
    target.mIvReceive = finder.<ImageView>castView(view, 2131296895, "field 'mIvReceive'");
    view = finder.findRequiredView(source, 2131296896, "field 'mIvReturnGoods'");
    target.mIvReturnGoods = finder.<ImageView>castView(view, 2131296896, "field 'mIvReturnGoods'");
    view = finder.findRequiredView(source, 2131297210, "field 'preOrderText'");
    target.preOrderText = finder.<ImageView>castView(view, 2131297210, "field 'preOrderText'");
    view = finder.findRequiredView(source, 2131296522, "field 'commercialTable'");
    target.commercialTable = finder.<TableLayout>castView(view, 2131296522, "field 'commercialTable'");
    view = finder.findRequiredView(source, 2131297086, "field 'myAuction' and method 'toMyAuction'");
    // myAuction is cast to the app's CustomTextView, so the layout element must be that class or a
    // subclass of it.
    target.myAuction = finder.<CustomTextView>castView(view, 2131297086, "field 'myAuction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyAuction(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297386, "field 'saleCenter' and method 'setSaleCenter'");
    target.saleCenter = finder.<TextView>castView(view, 2131297386, "field 'saleCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSaleCenter(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297088, "field 'myIntegralCount' and method 'setMiddle'");
    target.myIntegralCount = finder.<TextView>castView(view, 2131297088, "field 'myIntegralCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMiddle(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296555, "field 'coupon' and method 'setCoupon'");
    target.coupon = finder.<TextView>castView(view, 2131296555, "field 'coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // setCoupon, setWork and setExchangeArea take no argument, so their listeners drop the
        // clicked view p0.
        target.setCoupon();
      }
    });
    view = finder.findRequiredView(source, 2131297801, "field 'work' and method 'setWork'");
    target.work = finder.<TextView>castView(view, 2131297801, "field 'work'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWork();
      }
    });
    view = finder.findRequiredView(source, 2131297090, "field 'myPreOrder' and method 'toMyPreOrderAct'");
    target.myPreOrder = finder.<RelativeLayout>castView(view, 2131297090, "field 'myPreOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyPreOrderAct(p0);
      }
    });
    // dottedLine is declared as a plain View, so the found view is stored without castView and
    // needs no type check.
    view = finder.findRequiredView(source, 2131296614, "field 'dottedLine'");
    target.dottedLine = view;
    view = finder.findRequiredView(source, 2131296613, "field 'dottedLayout'");
    target.dottedLayout = finder.<LinearLayout>castView(view, 2131296613, "field 'dottedLayout'");
    view = finder.findRequiredView(source, 2131297008, "field 'memText'");
    target.memText = finder.<TextView>castView(view, 2131297008, "field 'memText'");
    view = finder.findRequiredView(source, 2131296741, "field 'payForMem'");
    target.payForMem = finder.<TextView>castView(view, 2131296741, "field 'payForMem'");
    view = finder.findRequiredView(source, 2131297561, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, 2131297561, "field 'swipeRefreshLayout'");
    // From here on, views are looked up only to attach listeners. The holder has no field for
    // them, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, 2131297780, "method 'setWaitingExamine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWaitingExamine(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297781, "method 'setPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPay(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297779, "method 'setDiliver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDiliver(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297782, "method 'setReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReceive(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297355, "method 'setReturnGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReturnGoods(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296659, "method 'setExchangeArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExchangeArea();
      }
    });
    view = finder.findRequiredView(source, 2131297003, "method 'toMemberCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMemberCenter(p0);
      }
    });
    // vehicleManage is the last lookup. A missing id here still aborts bind after every field
    // above has been filled.
    view = finder.findRequiredView(source, 2131297745, "method 'vehicleManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vehicleManage(p0);
      }
    });
  }

  /**
   * unbind nulls only the fields, in the order bind set them. The click listeners stay attached to
   * their views, and those views keep a reference to target until the views themselves are
   * released.
   */
  @Override
  public void unbind(T target) {
    target.setting = null;
    target.msgCenter = null;
    target.headImg = null;
    target.userName = null;
    target.favoiteCount = null;
    target.myAllOrder = null;
    target.myOrder = null;
    target.mIvExamining = null;
    target.mIvPay = null;
    target.mIvDiliver = null;
    target.mIvReceive = null;
    target.mIvReturnGoods = null;
    target.preOrderText = null;
    target.commercialTable = null;
    target.myAuction = null;
    target.saleCenter = null;
    target.myIntegralCount = null;
    target.coupon = null;
    target.work = null;
    target.myPreOrder = null;
    target.dottedLine = null;
    target.dottedLayout = null;
    target.memText = null;
    target.payForMem = null;
    // swipeRefreshLayout is the last field bind assigns, so clearing it completes the set. After
    // unbind, the holder's fields are null until bind runs again.
    target.swipeRefreshLayout = null;
  }
}
