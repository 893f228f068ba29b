/*
 * Binds the fragment's view fields and click handler to views found under the source by resource
 * id, and clears those fields again on unbind. For each view, bind looks it up, casts it into the
 * matching field on the target, and for three of the views installs a listener that forwards the
 * click to target.onClick. bind must run before the target uses any of these fields, and unbind
 * nulls all eight fields so the target no longer holds its views.
 */
package com.cn.quarevex;

import android.view.View;

public class RegisterFirstFrag_NewVer_Fix$$ViewBinder<T extends RegisterFirstFrag_NewVer_Fix> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method so that a failed lookup can report which
    // binding has no view under the source.
    view = finder.findRequiredView(source, 2131296688, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, 2131296688, "field 'mNext'");
    // The debouncing listener collapses rapid repeat taps, so one tap reaches target.onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131296836, "field 'inputVarifycode'");
    target.inputVarifycode = finder.castView(view, 2131296836, "field 'inputVarifycode'");
    view = finder.findRequiredView(source, 2131296829, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, 2131296829, "field 'inputPassword'");
    view = finder.findRequiredView(source, 2131296954, "field 'llVarifyContainer'");
    target.llVarifyContainer = finder.castView(view, 2131296954, "field 'llVarifyContainer'");
    // This view is stored in a field and also gets a click listener, the same as mNext.
    view = finder.findRequiredView(source, 2131297431, "field 'mSeePassword' and method 'onClick'");
    target.mSeePassword = finder.castView(view, 2131297431, "field 'mSeePassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131297376, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, 2131297376, "field 'mScrollView'");
    view = finder.findRequiredView(source, 2131297048, "field 'mMobileNumber'");
    target.mMobileNumber = finder.castView(view, 2131297048, "field 'mMobileNumber'");
    view = finder.findRequiredView(source, 2131296785, "field 'mIdentifyingCode'");
    target.mIdentifyingCode = finder.castView(view, 2131296785, "field 'mIdentifyingCode'");
    // This view is bound only for its click, so no field keeps it and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131296536, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the target's references are dropped; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mNext = null;
    target.inputVarifycode = null;
    target.inputPassword = null;
    target.llVarifyContainer = null;
    target.mSeePassword = null;
    target.mScrollView = null;
    target.mMobileNumber = null;
    target.mIdentifyingCode = null;
  }
}
