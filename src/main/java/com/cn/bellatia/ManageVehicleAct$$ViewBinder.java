/*
 * Copies the vehicle list, the add button and the empty-state layout of a ManageVehicleAct into
 * its fields, and routes taps on the add button to setAddNewVehicle through a debounced listener.
 * Each id must exist in the bound layout, because findRequiredView throws otherwise. unbind nulls
 * the three fields again.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ManageVehicleAct$$ViewBinder<T extends ManageVehicleAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vehicle_list, "field 'vehicleList'");
    target.vehicleList = finder.castView(view, R.id.vehicle_list, "field 'vehicleList'");
    view = finder.findRequiredView(source, R.id.add_new_vehicle, "field 'addNewVehicle' and method 'setAddNewVehicle'");
    target.addNewVehicle = finder.castView(view, R.id.add_new_vehicle, "field 'addNewVehicle'");
    // The listener goes on the view found for add_new_vehicle, so reusing the view variable
    // afterwards does not move it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setAddNewVehicle(view);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.vehicleList = null;
    target.addNewVehicle = null;
    target.emptyView = null;
  }
}
