/*
 * Attaches WelcomeActivity's advert image, countdown text, skip text and count layout to their
 * views by id. Each lookup goes through findRequiredView, so a layout that lacks any of the four
 * ids fails during bind.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class WelcomeActivity$$ViewBinder<T extends com.cn.bellatia.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advertize, "field 'advertize'");
    target.advertize = finder.castView(view, R.id.advertize, "field 'advertize'");
    // The R.id.countDown view goes into the countDownNum field, because WelcomeActivity already
    // uses the name countDown for its int counter.
    view = finder.findRequiredView(source, R.id.countDown, "field 'countDownNum'");
    target.countDownNum = finder.castView(view, R.id.countDown, "field 'countDownNum'");
    view = finder.findRequiredView(source, R.id.skip, "field 'skip'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    view = finder.findRequiredView(source, R.id.countLayout, "field 'countLayout'");
    target.countLayout = finder.castView(view, R.id.countLayout, "field 'countLayout'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls all four fields, so the activity no longer holds its views.
    target.advertize = null;
    target.countDownNum = null;
    target.skip = null;
    target.countLayout = null;
  }
}
