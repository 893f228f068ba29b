/*
 * Binds AccountSetting's nine views for ButterKnife. Eight of them, all except mTvState, get a
 * debouncing click listener that calls the matching handler on the target, and every handler
 * except setExitLogin receives the clicked view. unbind clears every field, but the listeners set
 * here stay attached to the views.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountSetting$$ViewBinder<T extends AccountSetting> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // back is both a field and a method on the target; they are distinct members, so the field
    // assignment and target.back(p0) don't clash.
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'back'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296414, "field 'basicInfo' and method 'setBasicInfo'");
    target.basicInfo = finder.castView(view, 2131296414, "field 'basicInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBasicInfo(p0);
      }
    });
    // Several of these ids are bound to LinearLayout rows, and castView fails if the layout
    // declares a different class for that id.
    view = finder.findRequiredView(source, 2131296857, "field 'invoiceInfo' and method 'setInvoiceInfo'");
    target.invoiceInfo = finder.castView(view, 2131296857, "field 'invoiceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setInvoiceInfo(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297313, "field 'receiveAddress' and method 'setReceiveAddress'");
    target.receiveAddress = finder.castView(view, 2131297313, "field 'receiveAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setReceiveAddress(p0);
      }
    });
    // Like back, resetPassword names both the field and its handler.
    view = finder.findRequiredView(source, 2131297345, "field 'resetPassword' and method 'resetPassword'");
    target.resetPassword = finder.castView(view, 2131297345, "field 'resetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetPassword(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296447, "field 'businessInfo' and method 'setBusinessInfo'");
    target.businessInfo = finder.castView(view, 2131296447, "field 'businessInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBusinessInfo(p0);
      }
    });
    // The debouncing wrapper limits rapid repeated taps. That matters here because setExitLogin
    // starts a network logout each time it runs.
    view = finder.findRequiredView(source, 2131296662, "field 'exitLogin' and method 'setExitLogin'");
    target.exitLogin = finder.castView(view, 2131296662, "field 'exitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setExitLogin();
      }
    });
    view = finder.findRequiredView(source, 2131297457, "field 'mSettings' and method 'settings'");
    target.mSettings = finder.castView(view, 2131297457, "field 'mSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settings(p0);
      }
    });
    // mTvState is display-only: it is looked up and cast but given no listener.
    view = finder.findRequiredView(source, 2131296451, "field 'mTvState'");
    target.mTvState = finder.castView(view, 2131296451, "field 'mTvState'");
  }

  /**
   * Nine fields are cleared, matching the nine assignments in bind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.basicInfo = null;
    target.invoiceInfo = null;
    target.receiveAddress = null;
    target.resetPassword = null;
    target.businessInfo = null;
    target.exitLogin = null;
    target.mSettings = null;
    target.mTvState = null;
  }
}
