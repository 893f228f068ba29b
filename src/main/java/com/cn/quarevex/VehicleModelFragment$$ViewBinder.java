/*
 * Connects VehicleModelFragment's three view fields to views found in a source, and clears them
 * again. bind looks up each view as required, passing the field name for the error text, then
 * casts it to that field's type. unbind nulls the same fields so the fragment keeps no views after
 * its view is gone.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cn.bellatia.widget.CustomTabLayout;
import com.cn.viewpager.CustomViewPager;

public class VehicleModelFragment$$ViewBinder<T extends VehicleModelFragment> implements ButterKnife.ViewBinder<T> {
    public VehicleModelFragment$$ViewBinder() {
    }

    /**
     * Each lookup is required, so a missing view fails here instead of leaving a null field
     * behind.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, 2131297567, "field \'tabContainer\'");
        target.tabContainer = (CustomTabLayout)finder.castView(view, 2131297567, "field \'tabContainer\'");
        view = (View)finder.findRequiredView(source, 2131297746, "field \'viewPager\'");
        target.viewPager = (CustomViewPager)finder.castView(view, 2131297746, "field \'viewPager\'");
        view = (View)finder.findRequiredView(source, 2131297346, "field \'resetVehicleModel\'");
        target.resetVehicleModel = (Button)finder.castView(view, 2131297346, "field \'resetVehicleModel\'");
    }

    public void unbind(T target) {
        target.tabContainer = null;
        target.viewPager = null;
        target.resetVehicleModel = null;
    }
}
