/*
 * Binds the ten views of the business info layout to the fields of BusinessInfoAct.ViewHolder,
 * looking each one up in source by its id. Every lookup is required, so bind must run on a view
 * tree that contains all ten ids. No listeners are attached here; the owning activity sets the
 * back click itself. unbind nulls all ten fields so the holder no longer refers to the views.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

public class BusinessInfoAct$ViewHolder$$ViewBinder<T extends BusinessInfoAct.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // castView turns the found view into the field's declared type, an ImageView for back.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.invite_num, "field 'inviteNum'");
    target.inviteNum = finder.castView(view, R.id.invite_num, "field 'inviteNum'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.select_location, "field 'selectLocation'");
    target.selectLocation = finder.castView(view, R.id.select_location, "field 'selectLocation'");
    view = finder.findRequiredView(source, R.id.select_detailAdress, "field 'selectDetailAdress'");
    target.selectDetailAdress = finder.castView(view, R.id.select_detailAdress, "field 'selectDetailAdress'");
    view = finder.findRequiredView(source, R.id.business_license, "field 'businessLicense'");
    target.businessLicense = finder.castView(view, R.id.business_license, "field 'businessLicense'");
    // The licence and shop pictures are bound as SimpleDraweeView so the activity can load them
    // from a URI.
    view = finder.findRequiredView(source, R.id.business_license_pic, "field 'businessLicensePic'");
    target.businessLicensePic = finder.castView(view, R.id.business_license_pic, "field 'businessLicensePic'");
    view = finder.findRequiredView(source, R.id.business_license_layout, "field 'businessLicenseLayout'");
    target.businessLicenseLayout = finder.castView(view, R.id.business_license_layout, "field 'businessLicenseLayout'");
    view = finder.findRequiredView(source, R.id.market_pic, "field 'marketPic'");
    target.marketPic = finder.castView(view, R.id.market_pic, "field 'marketPic'");
    view = finder.findRequiredView(source, R.id.market_layout, "field 'marketLayout'");
    target.marketLayout = finder.castView(view, R.id.market_layout, "field 'marketLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is cleared here; any field added to bind needs a matching line.
    target.back = null;
    target.inviteNum = null;
    target.companyName = null;
    target.selectLocation = null;
    target.selectDetailAdress = null;
    target.businessLicense = null;
    target.businessLicensePic = null;
    target.businessLicenseLayout = null;
    target.marketPic = null;
    target.marketLayout = null;
  }
}
