/*
 * Wires NewVersionAct's update dialog views into its fields and hooks its two action buttons to
 * the activity's handlers. bind looks up each id in the source view tree, casts the view to the
 * field's declared type and stores it on the target. The ok and cancel views also get click
 * listeners that call back into the activity, and unbind later clears the same eight fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewVersionAct$$ViewBinder<T extends NewVersionAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so every one of these views must exist in the
    // inflated layout; the quoted string only names the field in that error message.
    view = finder.findRequiredView(source, R.id.um_update_id_close, "field 'umengUpdateIdClose'");
    target.umengUpdateIdClose = finder.castView(view, R.id.um_update_id_close, "field 'umengUpdateIdClose'");
    view = finder.findRequiredView(source, R.id.um_update_content, "field 'umengUpdateContent'");
    target.umengUpdateContent = finder.castView(view, R.id.um_update_content, "field 'umengUpdateContent'");
    view = finder.findRequiredView(source, R.id.um_update_id_check, "field 'umengUpdateIdCheck'");
    target.umengUpdateIdCheck = finder.castView(view, R.id.um_update_id_check, "field 'umengUpdateIdCheck'");
    view = finder.findRequiredView(source, R.id.um_update_id_ok, "field 'umengUpdateIdOk' and method 'setUmengUpdateIdOk'");
    target.umengUpdateIdOk = finder.castView(view, R.id.um_update_id_ok, "field 'umengUpdateIdOk'");
    // The debouncing listener collapses rapid repeat taps into one call, so a double tap does not
    // run setUmengUpdateIdOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setUmengUpdateIdOk();
      }
    });
    view = finder.findRequiredView(source, R.id.um_update_id_cancel, "field 'umengUpdateIdCancel' and method 'setUmengUpdateIdCancel'");
    target.umengUpdateIdCancel = finder.castView(view, R.id.um_update_id_cancel, "field 'umengUpdateIdCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setUmengUpdateIdCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.um_update_frame, "field 'umengUpdateFrame'");
    target.umengUpdateFrame = finder.castView(view, R.id.um_update_frame, "field 'umengUpdateFrame'");
    view = finder.findRequiredView(source, R.id.wifi_state, "field 'wifiState'");
    target.wifiState = finder.castView(view, R.id.wifi_state, "field 'wifiState'");
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, while the click listeners
    // stay attached to the views themselves.
    target.umengUpdateIdClose = null;
    target.umengUpdateContent = null;
    target.umengUpdateIdCheck = null;
    target.umengUpdateIdOk = null;
    target.umengUpdateIdCancel = null;
    target.umengUpdateFrame = null;
    target.wifiState = null;
    target.versionName = null;
  }
}
