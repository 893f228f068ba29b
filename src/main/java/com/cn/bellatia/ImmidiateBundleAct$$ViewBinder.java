/*
 * Connects ImmidiateBundleAct's views and click handlers to the activity. bind looks up each
 * required view in source and casts it into the matching target field. For back, getVarifyCode,
 * submit and findPassword it also installs a click listener that calls the activity's handler
 * method. unbind nulls all eight fields so the activity stops holding views, which means it
 * belongs after bind.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class ImmidiateBundleAct$$ViewBinder<T extends com.cn.bellatia.ImmidiateBundleAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent, and the description string names the field
    // and method in that failure message.
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131297738, "field 'userName'");
    target.userName = finder.castView(view, 2131297738, "field 'userName'");
    view = finder.findRequiredView(source, 2131297478, "field 'smsValidate'");
    target.smsValidate = finder.castView(view, 2131297478, "field 'smsValidate'");
    view = finder.findRequiredView(source, 2131296734, "field 'getVarifyCode' and method 'setSmsValidate'");
    target.getVarifyCode = finder.castView(view, 2131296734, "field 'getVarifyCode'");
    // The same listener type keeps a quick double tap from requesting two SMS codes at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSmsValidate();
      }
    });
    view = finder.findRequiredView(source, 2131297551, "field 'submit' and method 'login'");
    target.submit = finder.castView(view, 2131297551, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, 2131296686, "field 'findPassword' and method 'setFindPassword'");
    target.findPassword = finder.castView(view, 2131296686, "field 'findPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFindPassword();
      }
    });
    view = finder.findRequiredView(source, 2131297649, "field 'topFindPassword'");
    target.topFindPassword = finder.castView(view, 2131297649, "field 'topFindPassword'");
  }

  /**
   * Clears only the fields; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.userName = null;
    target.smsValidate = null;
    target.getVarifyCode = null;
    target.submit = null;
    target.findPassword = null;
    target.topFindPassword = null;
  }
}
