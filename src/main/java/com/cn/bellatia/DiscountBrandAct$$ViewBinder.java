/*
 * Assigns eight view fields of the activity, covering text views, layouts and the recycler view,
 * from views found in source by id. It also attaches a debounced click on the back view that calls
 * the activity's back method. The back view is looked up only for its listener and is stored in no
 * field. Each lookup reuses the shared local view before casting it to the field's type.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DiscountBrandAct$$ViewBinder<T extends DiscountBrandAct> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discount_brand, "field 'discountBrand'");
    target.discountBrand = finder.castView(view, R.id.discount_brand, "field 'discountBrand'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.agency_level, "field 'agencyLevel'");
    target.agencyLevel = finder.castView(view, R.id.agency_level, "field 'agencyLevel'");
    view = finder.findRequiredView(source, R.id.agency_level_title, "field 'agencyLevelTitle'");
    target.agencyLevelTitle = finder.castView(view, R.id.agency_level_title, "field 'agencyLevelTitle'");
    view = finder.findRequiredView(source, R.id.agency_district_title, "field 'agencyDistrictTitle'");
    target.agencyDistrictTitle = finder.castView(view, R.id.agency_district_title, "field 'agencyDistrictTitle'");
    view = finder.findRequiredView(source, R.id.agency_district, "field 'agencyDistrict'");
    target.agencyDistrict = finder.castView(view, R.id.agency_district, "field 'agencyDistrict'");
    view = finder.findRequiredView(source, R.id.agency_district_city, "field 'agencyDistrictCity'");
    target.agencyDistrictCity = finder.castView(view, R.id.agency_district_city, "field 'agencyDistrictCity'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The description names only the method, since no field is bound to this view.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears exactly the eight fields set in bind; the back view had no field, so nothing is cleared
   * for it, and its click listener stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.discountBrand = null;
    target.companyName = null;
    target.agencyLevel = null;
    target.agencyLevelTitle = null;
    target.agencyDistrictTitle = null;
    target.agencyDistrict = null;
    target.agencyDistrictCity = null;
    target.recyclerView = null;
  }
}
