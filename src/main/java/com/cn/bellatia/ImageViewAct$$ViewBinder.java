/*
 * Binds ImageViewAct's banner pager and page-number label to the views with those ids in the
 * layout, and clears both fields on unbind. The finder fails if either view is missing. No click
 * listeners are installed.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.advertizebanner.AdverTizeBanner;

public class ImageViewAct$$ViewBinder<T extends ImageViewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adverTizeBanner, "field 'adverTizeBanner'");
    target.adverTizeBanner = finder.castView(view, R.id.adverTizeBanner, "field 'adverTizeBanner'");
    view = finder.findRequiredView(source, R.id.numIndex, "field 'mNumIndex'");
    target.mNumIndex = finder.castView(view, R.id.numIndex, "field 'mNumIndex'");
  }

  @Override
  public void unbind(T target) {
    target.adverTizeBanner = null;
    target.mNumIndex = null;
  }
}
