/*
 * Binds each view of the certification form's ViewHolder to its field, and later clears those
 * fields. bind looks up every view by numeric id in the given source and casts it to the field's
 * declared type. unbind sets the same seventeen fields back to null, so the holder no longer
 * references the views.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type parameter lets one binder serve the holder or any subclass of it.
 * ButterKnife.bind(holder, view) in the holder's constructor is what reaches this class.
 */
public class MerchantCertificationAct$ViewHolder$$ViewBinder<T extends MerchantCertificationAct.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root passed to the holder's constructor. findRequiredView fails with
   * the quoted field description when an id is missing from the layout, so every one of these
   * views must exist. castView then converts each view to its field's type, e.g. EditText for
   * inviteNum.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair passes the same id and description to both calls, so an error from either one
    // names the same field.
    view = finder.findRequiredView(source, 2131296389, "field 'back'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    view = finder.findRequiredView(source, 2131296851, "field 'inviteNum'");
    target.inviteNum = finder.castView(view, 2131296851, "field 'inviteNum'");
    view = finder.findRequiredView(source, 2131296534, "field 'contactPerson'");
    target.contactPerson = finder.castView(view, 2131296534, "field 'contactPerson'");
    view = finder.findRequiredView(source, 2131296930, "field 'legalPerson'");
    target.legalPerson = finder.castView(view, 2131296930, "field 'legalPerson'");
    view = finder.findRequiredView(source, 2131296528, "field 'companyName'");
    target.companyName = finder.castView(view, 2131296528, "field 'companyName'");
    view = finder.findRequiredView(source, 2131296448, "field 'businessLicense'");
    target.businessLicense = finder.castView(view, 2131296448, "field 'businessLicense'");
    view = finder.findRequiredView(source, 2131297441, "field 'selectLocation'");
    target.selectLocation = finder.castView(view, 2131297441, "field 'selectLocation'");
    view = finder.findRequiredView(source, 2131297437, "field 'selectDetailAdress'");
    target.selectDetailAdress = finder.castView(view, 2131297437, "field 'selectDetailAdress'");
    view = finder.findRequiredView(source, 2131297450, "field 'sendLicensePhotoDrawee'");
    target.sendLicensePhotoDrawee = finder.castView(view, 2131297450, "field 'sendLicensePhotoDrawee'");
    view = finder.findRequiredView(source, 2131297449, "field 'sendLicensePhoto'");
    target.sendLicensePhoto = finder.castView(view, 2131297449, "field 'sendLicensePhoto'");
    view = finder.findRequiredView(source, 2131297452, "field 'sendMarketPhotoDrawee'");
    target.sendMarketPhotoDrawee = finder.castView(view, 2131297452, "field 'sendMarketPhotoDrawee'");
    view = finder.findRequiredView(source, 2131297451, "field 'sendMarketPhoto'");
    target.sendMarketPhoto = finder.castView(view, 2131297451, "field 'sendMarketPhoto'");
    view = finder.findRequiredView(source, 2131297551, "field 'submit'");
    target.submit = finder.castView(view, 2131297551, "field 'submit'");
    view = finder.findRequiredView(source, 2131297336, "field 'refuseReason'");
    target.refuseReason = finder.castView(view, 2131297336, "field 'refuseReason'");
    view = finder.findRequiredView(source, 2131297334, "field 'refuseExtraReason'");
    target.refuseExtraReason = finder.castView(view, 2131297334, "field 'refuseExtraReason'");
    view = finder.findRequiredView(source, 2131297333, "field 'refuseClose'");
    target.refuseClose = finder.castView(view, 2131297333, "field 'refuseClose'");
    view = finder.findRequiredView(source, 2131297335, "field 'refuseLayout'");
    target.refuseLayout = finder.castView(view, 2131297335, "field 'refuseLayout'");
  }

  /**
   * Only the holder's fields are cleared here, because bind sets no listeners and so leaves
   * nothing else to undo.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.inviteNum = null;
    target.contactPerson = null;
    target.legalPerson = null;
    target.companyName = null;
    target.businessLicense = null;
    target.selectLocation = null;
    target.selectDetailAdress = null;
    target.sendLicensePhotoDrawee = null;
    target.sendLicensePhoto = null;
    target.sendMarketPhotoDrawee = null;
    target.sendMarketPhoto = null;
    target.submit = null;
    target.refuseReason = null;
    target.refuseExtraReason = null;
    target.refuseClose = null;
    target.refuseLayout = null;
  }
}
