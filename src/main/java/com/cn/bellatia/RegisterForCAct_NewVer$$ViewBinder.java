/*
 * Connects the views of the register screen to fields of the target activity and sends their
 * clicks to its handler methods. bind looks up each view in source by numeric id, casts it to the
 * field's type and stores it. For views that have handlers, bind then attaches a debouncing
 * listener that passes the clicked view on. unbind clears the sixteen fields that bind filled.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.LineTextView;

/**
 * T is bounded by the activity, so its fields and handlers are reached directly; they must stay
 * non-private and in this package for these assignments and calls to compile.
 */
public class RegisterForCAct_NewVer$$ViewBinder<T extends com.cn.bellatia.RegisterForCAct_NewVer> implements ButterKnife.ViewBinder<T> {
  /**
   * The text argument of each lookup and cast describes the binding, and ButterKnife puts it in
   * the exception it throws when the id is not found or the view has another type. The one local
   * view is reused for every lookup, so each setOnClickListener must come right after its own
   * lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view becomes the mBack field and also gets a click listener, as its description string
    // says.
    view = finder.findRequiredView(source, 2131296389, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, 2131296389, "field 'mBack'");
    // The debouncing listener drops taps that arrive before its reset runs, so a quick double tap
    // makes one call. It passes the clicked view p0 through, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings with no listener: the inputs and labels that the activity reads from or
    // shows and hides.
    view = finder.findRequiredView(source, 2131297665, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, 2131297665, "field 'mTvAccount'");
    view = finder.findRequiredView(source, 2131296827, "field 'mInputMobileNumber'");
    target.mInputMobileNumber = finder.castView(view, 2131296827, "field 'mInputMobileNumber'");
    view = finder.findRequiredView(source, 2131297678, "field 'mTvIdentifyingCode'");
    target.mTvIdentifyingCode = finder.castView(view, 2131297678, "field 'mTvIdentifyingCode'");
    view = finder.findRequiredView(source, 2131296819, "field 'mInputIdentifyingCode'");
    target.mInputIdentifyingCode = finder.castView(view, 2131296819, "field 'mInputIdentifyingCode'");
    // The get-code button is bound the same way as mBack and sends its clicks to the same onClick.
    view = finder.findRequiredView(source, 2131296733, "field 'mGetIdentifyingCode' and method 'onClick'");
    target.mGetIdentifyingCode = finder.castView(view, 2131296733, "field 'mGetIdentifyingCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296688, "field 'mFinish' and method 'onClick'");
    target.mFinish = finder.castView(view, 2131296688, "field 'mFinish'");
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
    view = finder.findRequiredView(source, 2131296829, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, 2131296829, "field 'mEtPassword'");
    view = finder.findRequiredView(source, 2131297685, "field 'mTvMobileErrorHint'");
    target.mTvMobileErrorHint = finder.castView(view, 2131297685, "field 'mTvMobileErrorHint'");
    view = finder.findRequiredView(source, 2131297700, "field 'mTvSmsCodeErrorHint'");
    target.mTvSmsCodeErrorHint = finder.castView(view, 2131297700, "field 'mTvSmsCodeErrorHint'");
    view = finder.findRequiredView(source, 2131297693, "field 'mTvPicCodeErrorHint'");
    target.mTvPicCodeErrorHint = finder.castView(view, 2131297693, "field 'mTvPicCodeErrorHint'");
    view = finder.findRequiredView(source, 2131297692, "field 'mTvPasswordErrorHint'");
    target.mTvPasswordErrorHint = finder.castView(view, 2131297692, "field 'mTvPasswordErrorHint'");
    // The password eye button sends its clicks to showPassword rather than onClick.
    view = finder.findRequiredView(source, 2131296779, "field 'mIbSeePassword' and method 'showPassword'");
    target.mIbSeePassword = finder.castView(view, 2131296779, "field 'mIbSeePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword(p0);
      }
    });
    // The success panel is both a field and a source of clicks for onClickSuccessDialog, the
    // handler that the two id-only views below also use.
    view = finder.findRequiredView(source, 2131296952, "field 'mLlSuccessDialog' and method 'onClickSuccessDialog'");
    target.mLlSuccessDialog = finder.castView(view, 2131296952, "field 'mLlSuccessDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuccessDialog(p0);
      }
    });
    // These views are bound only for clicks and have no field, so unbind has nothing to clear for
    // them; two ids share toRegisterProtocol.
    view = finder.findRequiredView(source, 2131297697, "method 'toRegisterProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterProtocol(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297696, "method 'toRegisterProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterProtocol(p0);
      }
    });
    // Two more click-only views share onClickSuccessDialog, which tells them apart by the id of
    // p0.
    view = finder.findRequiredView(source, 2131296443, "method 'onClickSuccessDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuccessDialog(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297680, "method 'onClickSuccessDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuccessDialog(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, in the order bind set them; the click listeners that bind
   * attached stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvAccount = null;
    target.mInputMobileNumber = null;
    target.mTvIdentifyingCode = null;
    target.mInputIdentifyingCode = null;
    target.mGetIdentifyingCode = null;
    target.mFinish = null;
    target.mInputPicIdentifyingCode = null;
    target.mPicIdentifyingCode = null;
    target.mEtPassword = null;
    target.mTvMobileErrorHint = null;
    target.mTvSmsCodeErrorHint = null;
    target.mTvPicCodeErrorHint = null;
    target.mTvPasswordErrorHint = null;
    target.mIbSeePassword = null;
    target.mLlSuccessDialog = null;
  }
}
