/*
 * Also binds the web view, the title bar and the status-bar placeholder of MeiCheDiAct to its
 * fields. Each of these is looked up with findRequiredView, so each must exist in the activity's
 * layout.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Fills MeiCheDiAct's bound fields. The title, share and back views get debounced listeners that
 * call onClick.
 */
public class MeiCheDiAct$$ViewBinder<T extends MeiCheDiAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // onClick acts on the share and back ids, so taps on the title reach it but do nothing.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClick'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The back button has no field; only its listener is set, which is why unbind does not touch
    // it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    // titleBar and statusBarView are plain Views, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.statusBarView = view;
  }

  /**
   * Nulls the five fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mShare = null;
    target.mWebView = null;
    target.titleBar = null;
    target.statusBarView = null;
  }
}
