/*
 * Connects FindPasswordAct's eight view fields to the views with matching ids in its layout, and
 * sends clicks on back, getVarifyCode and submit to setBack, setSmsValidate and submit. For each
 * id the finder looks up the view and casts it to the field's type. If the view is absent, the
 * lookup fails with the given description. unbind sets the same eight fields back to null.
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

public class FindPasswordAct$$ViewBinder<T extends FindPasswordAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here fills both the field and the click listener, so the listener must be
    // attached before view is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot run setBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // This id comes from the app's R class, named in full as on the field.
    view = finder.findRequiredView(source, com.cn.bellatia.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cn.bellatia.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.smsValidate, "field 'smsValidate'");
    target.smsValidate = finder.castView(view, R.id.smsValidate, "field 'smsValidate'");
    view = finder.findRequiredView(source, R.id.getVarifyCode, "field 'getVarifyCode' and method 'setSmsValidate'");
    target.getVarifyCode = finder.castView(view, R.id.getVarifyCode, "field 'getVarifyCode'");
    // setSmsValidate both checks the phone number and sends the SMS request, so this listener
    // starts the whole code flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSmsValidate();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.top_find_password, "field 'topFindPassword'");
    target.topFindPassword = finder.castView(view, R.id.top_find_password, "field 'topFindPassword'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.back = null;
    target.title = null;
    target.userName = null;
    target.smsValidate = null;
    target.getVarifyCode = null;
    target.password = null;
    target.submit = null;
    target.topFindPassword = null;
  }
}
