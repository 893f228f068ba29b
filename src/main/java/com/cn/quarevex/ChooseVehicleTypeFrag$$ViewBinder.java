/*
 * Connects the vehicle type fragment to its layout. bind finds each view by its numeric id in the
 * source and casts it into the matching target field. It also sets click listeners that call
 * onVinSearch with the clicked view and onClick with no argument. unbind later clears only the
 * four view fields; the listeners stay on the views.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.NavigationBar;

public class ChooseVehicleTypeFrag$$ViewBinder<T extends ChooseVehicleTypeFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws with the quoted description when the id is absent, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, 2131297328, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131297328, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131297428, "field 'secondRecyclerView'");
    target.secondRecyclerView = finder.castView(view, 2131297428, "field 'secondRecyclerView'");
    view = finder.findRequiredView(source, 2131297096, "field 'navigationView'");
    target.navigationView = finder.castView(view, 2131297096, "field 'navigationView'");
    view = finder.findRequiredView(source, 2131297796, "field 'wholeFrag'");
    target.wholeFrag = finder.castView(view, 2131297796, "field 'wholeFrag'");
    view = finder.findRequiredView(source, 2131297417, "method 'onVinSearch'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap starts
    // the VIN search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVinSearch(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296494, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are released here; the click listeners set in bind remain attached to the
    // views.
    target.recyclerView = null;
    target.secondRecyclerView = null;
    target.navigationView = null;
    target.wholeFrag = null;
  }
}
