/*
 * Wires the fragment's view fields to views found in the given source and routes clicks from four
 * of them (mGetIdentifyingCode, mNext, mContactServer and mSeePassword) to the fragment's single
 * onClick. ButterKnife reaches bind through the fragment's ButterKnife.bind call in onCreateView,
 * and reaches unbind through ButterKnife.unbind in onDestroyView. Between those two calls every
 * bound field holds a view. After unbind, every bound field is null again.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.LineTextView;

/** Finds views for {@link RegisterFirstFrag_NewVer}. */
public class RegisterFirstFrag_NewVer$$ViewBinder<T extends RegisterFirstFrag_NewVer> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which throws instead of returning null when the
   * view is absent; the description string names the field in that error. Each view is then cast
   * to the field's declared type, so a layout whose view type differs from the field's type fails
   * here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297665, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, 2131297665, "field 'mTvAccount'");
    view = finder.findRequiredView(source, 2131296733, "field 'mGetIdentifyingCode' and method 'onClick'");
    target.mGetIdentifyingCode = finder.castView(view, 2131296733, "field 'mGetIdentifyingCode'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a double tap sends one request. All four listeners forward to the same onClick, which tells
    // the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297678, "field 'mTvIdentifyingCode'");
    target.mTvIdentifyingCode = finder.castView(view, 2131297678, "field 'mTvIdentifyingCode'");
    view = finder.findRequiredView(source, 2131297707, "field 'mTvVarifycode'");
    target.mTvVarifycode = finder.castView(view, 2131297707, "field 'mTvVarifycode'");
    view = finder.findRequiredView(source, 2131297699, "field 'mTvSetPassword'");
    target.mTvSetPassword = finder.castView(view, 2131297699, "field 'mTvSetPassword'");
    view = finder.findRequiredView(source, 2131296688, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, 2131296688, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296827, "field 'inputMobileNumber'");
    target.inputMobileNumber = finder.castView(view, 2131296827, "field 'inputMobileNumber'");
    view = finder.findRequiredView(source, 2131296819, "field 'inputIdentifyingCode'");
    target.inputIdentifyingCode = finder.castView(view, 2131296819, "field 'inputIdentifyingCode'");
    view = finder.findRequiredView(source, 2131296836, "field 'inputVarifycode'");
    target.inputVarifycode = finder.castView(view, 2131296836, "field 'inputVarifycode'");
    view = finder.findRequiredView(source, 2131296829, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, 2131296829, "field 'inputPassword'");
    view = finder.findRequiredView(source, 2131296954, "field 'llVarifyContainer'");
    target.llVarifyContainer = finder.castView(view, 2131296954, "field 'llVarifyContainer'");
    // This one is a TextView rather than a button, but it gets the same click wiring.
    view = finder.findRequiredView(source, 2131296536, "field 'mContactServer' and method 'onClick'");
    target.mContactServer = finder.castView(view, 2131296536, "field 'mContactServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297431, "field 'mSeePassword' and method 'onClick'");
    target.mSeePassword = finder.castView(view, 2131297431, "field 'mSeePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297376, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, 2131297376, "field 'mScrollView'");
  }

  /**
   * Nulls the same fourteen fields that bind assigns. The click listeners stay on the views
   * themselves, but the fragment no longer holds references to those views.
   */
  @Override public void unbind(T target) {
    target.mTvAccount = null;
    target.mGetIdentifyingCode = null;
    target.mTvIdentifyingCode = null;
    target.mTvVarifycode = null;
    target.mTvSetPassword = null;
    target.mNext = null;
    target.inputMobileNumber = null;
    target.inputIdentifyingCode = null;
    target.inputVarifycode = null;
    target.inputPassword = null;
    target.llVarifyContainer = null;
    target.mContactServer = null;
    target.mSeePassword = null;
    target.mScrollView = null;
  }
}
