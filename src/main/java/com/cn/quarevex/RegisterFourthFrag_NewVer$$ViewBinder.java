/*
 * Binds eleven view fields of the registration fragment to views looked up by id in the given
 * source, and sends clicks on the location text and the submit button to the fragment's single
 * onClick method, which tells them apart by view id. bind must run after the layout exists. unbind
 * only nulls the same fields.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;
import com.cn.bellatia.widget.CursorImage;
import com.cn.bellatia.widget.LineTextView;

public class RegisterFourthFrag_NewVer$$ViewBinder<T extends RegisterFourthFrag_NewVer> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description that ButterKnife puts in its error. The error is raised when
   * the id is missing from the source, or when the view cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ltv_contact, "field 'mLtvContact'");
    target.mLtvContact = finder.castView(view, R.id.ltv_contact, "field 'mLtvContact'");
    // The same local view is reused for every lookup, so a listener must be attached right after
    // its lookup and before view is reassigned.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    // DebouncingOnClickListener drops extra clicks that arrive before it re-arms, so a quick
    // double tap on the location text or submit reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_location_detail, "field 'mInputLocationDetail'");
    target.mInputLocationDetail = finder.castView(view, R.id.input_location_detail, "field 'mInputLocationDetail'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ltv_mobile_number, "field 'mLtvMobileNumber'");
    target.mLtvMobileNumber = finder.castView(view, R.id.ltv_mobile_number, "field 'mLtvMobileNumber'");
    view = finder.findRequiredView(source, R.id.ltv_location, "field 'mLtvLocation'");
    target.mLtvLocation = finder.castView(view, R.id.ltv_location, "field 'mLtvLocation'");
    view = finder.findRequiredView(source, R.id.ltv_location_detail, "field 'mLtvLocationDetail'");
    target.mLtvLocationDetail = finder.castView(view, R.id.ltv_location_detail, "field 'mLtvLocationDetail'");
    view = finder.findRequiredView(source, R.id.input_mobile_number, "field 'mInputMobileNumber'");
    target.mInputMobileNumber = finder.castView(view, R.id.input_mobile_number, "field 'mInputMobileNumber'");
    view = finder.findRequiredView(source, R.id.input_et_contact, "field 'mInputEtContact'");
    target.mInputEtContact = finder.castView(view, R.id.input_et_contact, "field 'mInputEtContact'");
    view = finder.findRequiredView(source, R.id.ci_cursor, "field 'mCiCursor'");
    target.mCiCursor = finder.castView(view, R.id.ci_cursor, "field 'mCiCursor'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'mRlContainer'");
    target.mRlContainer = finder.castView(view, R.id.rl_container, "field 'mRlContainer'");
  }

  /**
   * Only the field references are cleared. Listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mLtvContact = null;
    target.mTvLocation = null;
    target.mInputLocationDetail = null;
    target.mSubmit = null;
    target.mLtvMobileNumber = null;
    target.mLtvLocation = null;
    target.mLtvLocationDetail = null;
    target.mInputMobileNumber = null;
    target.mInputEtContact = null;
    target.mCiCursor = null;
    target.mRlContainer = null;
  }
}
