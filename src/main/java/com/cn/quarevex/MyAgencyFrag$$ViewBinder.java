/*
 * Binds MyAgencyFrag's six annotated fields (level and district titles and containers plus the
 * brand list) to views found by resource id in the given source. Unlike the invoice binder, it
 * attaches no click listeners. bind runs when the view is created, and unbind clears the fields
 * when the view is destroyed.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class MyAgencyFrag$$ViewBinder<T extends MyAgencyFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the id is missing, and castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.agency_level_title, "field 'agencyLevelTitle'");
    target.agencyLevelTitle = finder.castView(view, R.id.agency_level_title, "field 'agencyLevelTitle'");
    view = finder.findRequiredView(source, R.id.agency_level, "field 'agencyLevel'");
    target.agencyLevel = finder.castView(view, R.id.agency_level, "field 'agencyLevel'");
    view = finder.findRequiredView(source, R.id.agency_district_title, "field 'agencyDistrictTitle'");
    target.agencyDistrictTitle = finder.castView(view, R.id.agency_district_title, "field 'agencyDistrictTitle'");
    view = finder.findRequiredView(source, R.id.agency_district, "field 'agencyDistrict'");
    target.agencyDistrict = finder.castView(view, R.id.agency_district, "field 'agencyDistrict'");
    view = finder.findRequiredView(source, R.id.agency_district_city, "field 'agencyDistrictCity'");
    target.agencyDistrictCity = finder.castView(view, R.id.agency_district_city, "field 'agencyDistrictCity'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // After this runs, the fragment's response callback sees recyclerView as null and discards
    // results that arrive late.
    target.agencyLevelTitle = null;
    target.agencyLevel = null;
    target.agencyDistrictTitle = null;
    target.agencyDistrict = null;
    target.agencyDistrictCity = null;
    target.recyclerView = null;
  }
}
