/*
 * Connects RegisterForCAct's view fields to views in the inflated layout and sends clicks on four
 * of them to its single onClick method. bind looks up each view by its numeric resource id, casts
 * it into the matching field, and attaches a click listener where a handler is declared. unbind
 * clears the same nine fields so the activity no longer holds the views. bind has to run after the
 * activity's layout is set, or the lookups find nothing.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.LineTextView;

public class RegisterForCAct$$ViewBinder<T extends RegisterForCAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, 2131296389, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, 2131296389, "field 'mBack'");
    // The debouncing listener lets one click through and drops further clicks that arrive in quick
    // succession, so a double tap calls onClick once; the view itself is passed on so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler only get their field assigned.
    view = finder.findRequiredView(source, 2131297665, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, 2131297665, "field 'mTvAccount'");
    view = finder.findRequiredView(source, 2131296827, "field 'mInputMobileNumber'");
    target.mInputMobileNumber = finder.castView(view, 2131296827, "field 'mInputMobileNumber'");
    view = finder.findRequiredView(source, 2131297678, "field 'mTvIdentifyingCode'");
    target.mTvIdentifyingCode = finder.castView(view, 2131297678, "field 'mTvIdentifyingCode'");
    view = finder.findRequiredView(source, 2131296819, "field 'mInputIdentifyingCode'");
    target.mInputIdentifyingCode = finder.castView(view, 2131296819, "field 'mInputIdentifyingCode'");
    view = finder.findRequiredView(source, 2131296733, "field 'mGetIdentifyingCode' and method 'onClick'");
    target.mGetIdentifyingCode = finder.castView(view, 2131296733, "field 'mGetIdentifyingCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296688, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, 2131296688, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296832, "field 'mInputPicIdentifyingCode'");
    target.mInputPicIdentifyingCode = finder.castView(view, 2131296832, "field 'mInputPicIdentifyingCode'");
    view = finder.findRequiredView(source, 2131297174, "field 'mPicIdentifyingCode' and method 'onClick'");
    target.mPicIdentifyingCode = finder.castView(view, 2131297174, "field 'mPicIdentifyingCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned; listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvAccount = null;
    target.mInputMobileNumber = null;
    target.mTvIdentifyingCode = null;
    target.mInputIdentifyingCode = null;
    target.mGetIdentifyingCode = null;
    target.mNext = null;
    target.mInputPicIdentifyingCode = null;
    target.mPicIdentifyingCode = null;
  }
}
