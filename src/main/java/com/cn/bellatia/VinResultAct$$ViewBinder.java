/*
 * Binds the VIN result screen's nine views by resource id into the target's fields, casting each
 * to its field's declared type. For back, add and confirm, the same found view also gets a
 * debounced click listener that passes the clicked view to setBack, setAddVehicle or setConfirm,
 * so a rapid double tap does not run them twice. The description strings name the field and method
 * and appear in the error raised when a required view is missing. unbind nulls all nine fields and
 * leaves the click listeners on the views.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class VinResultAct$$ViewBinder<T extends VinResultAct> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the button that is clicked is the one
    // the activity holds.
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297770, "field 'vinCode'");
    target.vinCode = finder.castView(view, 2131297770, "field 'vinCode'");
    view = finder.findRequiredView(source, 2131296435, "field 'brand'");
    target.brand = finder.castView(view, 2131296435, "field 'brand'");
    view = finder.findRequiredView(source, 2131297455, "field 'series'");
    target.series = finder.castView(view, 2131297455, "field 'series'");
    view = finder.findRequiredView(source, 2131297813, "field 'year'");
    target.year = finder.castView(view, 2131297813, "field 'year'");
    view = finder.findRequiredView(source, 2131296608, "field 'discharge'");
    target.discharge = finder.castView(view, 2131296608, "field 'discharge'");
    view = finder.findRequiredView(source, 2131296348, "field 'addVehicle' and method 'setAddVehicle'");
    target.addVehicle = finder.castView(view, 2131296348, "field 'addVehicle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddVehicle(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296530, "field 'confirm' and method 'setConfirm'");
    target.confirm = finder.castView(view, 2131296530, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirm(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296342, "field 'activityVinResult'");
    target.activityVinResult = finder.castView(view, 2131296342, "field 'activityVinResult'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.vinCode = null;
    target.brand = null;
    target.series = null;
    target.year = null;
    target.discharge = null;
    target.addVehicle = null;
    target.confirm = null;
    target.activityVinResult = null;
  }
}
