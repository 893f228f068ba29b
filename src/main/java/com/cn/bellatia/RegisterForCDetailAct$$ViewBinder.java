/*
 * Connects the views of the registration-detail screen to the fields of a RegisterForCDetailAct
 * and routes their clicks to it. bind looks up each view by resource id in the given source and
 * stores it on the target. For the back, see-password and register views it also installs a
 * debouncing listener that forwards to the target's single onClick. unbind clears the same fields
 * so the activity stops referring to its views. bind needs the layout already in place, since
 * every lookup is required.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.LineTextView;

public class RegisterForCDetailAct$$ViewBinder<T extends RegisterForCDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from this description when the id is absent, so a
    // layout missing any of these views stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, 2131296389, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, 2131296389, "field 'mBack'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297665, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, 2131297665, "field 'mTvAccount'");
    view = finder.findRequiredView(source, 2131297678, "field 'mTvIdentifyingCode'");
    target.mTvIdentifyingCode = finder.castView(view, 2131297678, "field 'mTvIdentifyingCode'");
    view = finder.findRequiredView(source, 2131297679, "field 'mTvInviteCode'");
    target.mTvInviteCode = finder.castView(view, 2131297679, "field 'mTvInviteCode'");
    view = finder.findRequiredView(source, 2131297699, "field 'mTvSetPassword'");
    target.mTvSetPassword = finder.castView(view, 2131297699, "field 'mTvSetPassword'");
    view = finder.findRequiredView(source, 2131296829, "field 'mInputPassword'");
    target.mInputPassword = finder.castView(view, 2131296829, "field 'mInputPassword'");
    view = finder.findRequiredView(source, 2131297431, "field 'mSeePassword' and method 'onClick'");
    target.mSeePassword = finder.castView(view, 2131297431, "field 'mSeePassword'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297337, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, 2131297337, "field 'mRegister'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296340, "field 'mActivityRegisterForCdetail'");
    target.mActivityRegisterForCdetail = finder.castView(view, 2131296340, "field 'mActivityRegisterForCdetail'");
    view = finder.findRequiredView(source, 2131297048, "field 'mMobileNumber'");
    target.mMobileNumber = finder.castView(view, 2131297048, "field 'mMobileNumber'");
    view = finder.findRequiredView(source, 2131296785, "field 'mIdentifyingCode'");
    target.mIdentifyingCode = finder.castView(view, 2131296785, "field 'mIdentifyingCode'");
    view = finder.findRequiredView(source, 2131296849, "field 'mInviteCode'");
    target.mInviteCode = finder.castView(view, 2131296849, "field 'mInviteCode'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; a field added to bind but not here would stay
    // reachable from the activity after unbinding.
    target.mBack = null;
    target.mTvAccount = null;
    target.mTvIdentifyingCode = null;
    target.mTvInviteCode = null;
    target.mTvSetPassword = null;
    target.mInputPassword = null;
    target.mSeePassword = null;
    target.mRegister = null;
    target.mActivityRegisterForCdetail = null;
    target.mMobileNumber = null;
    target.mIdentifyingCode = null;
    target.mInviteCode = null;
  }
}
