/*
 * Fills a vehicle row holder's logo, brand, serial and delete fields from its inflated item view.
 * No listeners are set here; the adapter attaches the delete handler each time it binds a row.
 * unbind nulls the four fields.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

public class ManageVehicleAct$ManageVehicleAdapter$MViewHolder$$ViewBinder<T extends ManageVehicleAct.ManageVehicleAdapter.MViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id must be present in the row layout, or findRequiredView throws while the holder is
    // being constructed.
    view = finder.findRequiredView(source, R.id.vehicle_logo, "field 'vehicleLogo'");
    target.vehicleLogo = finder.castView(view, R.id.vehicle_logo, "field 'vehicleLogo'");
    view = finder.findRequiredView(source, R.id.brand, "field 'brand'");
    target.brand = finder.castView(view, R.id.brand, "field 'brand'");
    view = finder.findRequiredView(source, R.id.serial, "field 'serial'");
    target.serial = finder.castView(view, R.id.serial, "field 'serial'");
    view = finder.findRequiredView(source, R.id.delete_vehicle, "field 'deleteVehicle'");
    target.deleteVehicle = finder.castView(view, R.id.delete_vehicle, "field 'deleteVehicle'");
  }

  @Override public void unbind(T target) {
    target.vehicleLogo = null;
    target.brand = null;
    target.serial = null;
    target.deleteVehicle = null;
  }
}
