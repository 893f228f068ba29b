/*
 * Binds the login screen's views onto a LoginAct_NewVer instance and connects its click handlers.
 * bind looks up each required view in source, casts it into the matching field of target, and
 * gives the five clickable views a DebouncingOnClickListener that forwards to a target method.
 * unbind sets all seven fields back to null so the target stops holding the views. bind has to run
 * before any target handler reads these fields.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginAct_NewVer$$ViewBinder<T extends LoginAct_NewVer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a missing view makes binding fail at this point
    // instead of leaving a null field; the quoted text only describes the binding in that error.
    view = finder.findRequiredView(source, 2131297738, "field 'userName'");
    target.userName = finder.castView(view, 2131297738, "field 'userName'");
    view = finder.findRequiredView(source, 2131297149, "field 'password'");
    target.password = finder.castView(view, 2131297149, "field 'password'");
    view = finder.findRequiredView(source, 2131296960, "field 'login' and method 'login'");
    target.login = finder.castView(view, 2131296960, "field 'login'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // login() takes no parameter, so the clicked view p0 is dropped here, while the other
        // handlers receive it.
        target.login();
      }
    });
    view = finder.findRequiredView(source, 2131297337, "field 'register' and method 'register'");
    target.register = finder.castView(view, 2131297337, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296686, "field 'findPassword' and method 'setFindPassword'");
    target.findPassword = finder.castView(view, 2131296686, "field 'findPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.setFindPassword();
      }
    });
    view = finder.findRequiredView(source, 2131296777, "field 'passwordVisiable' and method 'passwordVisiable'");
    target.passwordVisiable = finder.castView(view, 2131296777, "field 'passwordVisiable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.passwordVisiable(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297791, "field 'wechatLogin' and method 'wechatLogin'");
    target.wechatLogin = finder.castView(view, 2131297791, "field 'wechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.wechatLogin(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.password = null;
    target.login = null;
    target.register = null;
    target.findPassword = null;
    target.passwordVisiable = null;
    target.wechatLogin = null;
  }
}
