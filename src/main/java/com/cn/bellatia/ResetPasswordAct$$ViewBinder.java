/*
 * Binds the views of the change-password screen into a ResetPasswordAct. bind finds each required
 * view by id in the source and casts it into its field, and wires the back and finish views to the
 * target's back(View) and finish(View) through debouncing click listeners. unbind nulls the same
 * seven fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ResetPasswordAct$$ViewBinder<T extends ResetPasswordAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'back'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297171, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, 2131297171, "field 'phoneNum'");
    view = finder.findRequiredView(source, 2131297125, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, 2131297125, "field 'oldPassword'");
    // hideOldPassword and hidePassword are only bound, with no click listener, so taps on them
    // reach no handler from this binder.
    view = finder.findRequiredView(source, 2131296757, "field 'hideOldPassword'");
    target.hideOldPassword = finder.castView(view, 2131296757, "field 'hideOldPassword'");
    view = finder.findRequiredView(source, 2131297100, "field 'newPassword'");
    target.newPassword = finder.castView(view, 2131297100, "field 'newPassword'");
    view = finder.findRequiredView(source, 2131296758, "field 'hidePassword'");
    target.hidePassword = finder.castView(view, 2131296758, "field 'hidePassword'");
    view = finder.findRequiredView(source, 2131296688, "field 'finish' and method 'finish'");
    target.finish = finder.castView(view, 2131296688, "field 'finish'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the one-argument click handler, not Activity.finish(), so a tap validates and
        // submits rather than closing the screen.
        target.finish(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.phoneNum = null;
    target.oldPassword = null;
    target.hideOldPassword = null;
    target.newPassword = null;
    target.hidePassword = null;
    target.finish = null;
  }
}
