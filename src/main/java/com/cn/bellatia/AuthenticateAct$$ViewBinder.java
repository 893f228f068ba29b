/*
 * Connects the views of AuthenticateAct's layout to its fields and its single click handler, in
 * the form ButterKnife calls at bind time. bind looks up each view by id in the source and casts
 * it into the matching field. For clickable views it also installs a listener that forwards to
 * target.onViewClicked, which tells the views apart by id. unbind clears the same seventeen fields
 * that bind sets.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

/**
 * Generic over T so a subclass of AuthenticateAct can reuse it; the fields are written directly,
 * so in the activity they must not be private.
 */
public class AuthenticateAct$$ViewBinder<T extends AuthenticateAct> implements ButterKnife.ViewBinder<T> {
	/**
	 * The Finder hides where views come from, and source is the object it searches, here the
	 * activity whose content view was just set.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and each result is overwritten by the next one.
		View view;
		// findRequiredView throws with this description if the id is absent from the layout, so a
		// missing view fails at bind time. castView does the same, naming the field, if the view
		// has another type.
		view = (View) finder.findRequiredView(source, 2131296881, "field 'mIvCameraGallery' and method 'onViewClicked'");
		target.mIvCameraGallery = (SimpleDraweeView) finder.castView(view, 2131296881, "field 'mIvCameraGallery'");
		// The debouncing listener drops further clicks on any of these views until the current
		// click's turn of the main loop ends, so a double tap does not run onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131296941, "field 'mLlCameraGallery' and method 'onViewClicked'");
		target.mLlCameraGallery = (LinearLayout) finder.castView(view, 2131296941, "field 'mLlCameraGallery'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131296931, "field 'mTvCaution'");
		target.mTvCaution = (TextView) finder.castView(view, 2131296931, "field 'mTvCaution'");
		view = (View) finder.findRequiredView(source, 2131296933, "field 'mTvConfirm' and method 'onViewClicked'");
		target.mTvConfirm = (TextView) finder.castView(view, 2131296933, "field 'mTvConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131296814, "field 'mInputCompanyName'");
		target.mInputCompanyName = (EditText) finder.castView(view, 2131296814, "field 'mInputCompanyName'");
		view = (View) finder.findRequiredView(source, 2131296821, "field 'mInputLegalPersonName'");
		target.mInputLegalPersonName = (EditText) finder.castView(view, 2131296821, "field 'mInputLegalPersonName'");
		view = (View) finder.findRequiredView(source, 2131296824, "field 'mInputMarketLicense'");
		target.mInputMarketLicense = (EditText) finder.castView(view, 2131296824, "field 'mInputMarketLicense'");
		view = (View) finder.findRequiredView(source, 2131296833, "field 'mTvRegisterAddr'");
		target.mTvRegisterAddr = (TextView) finder.castView(view, 2131296833, "field 'mTvRegisterAddr'");
		view = (View) finder.findRequiredView(source, 2131296351, "field 'mAddressDetail'");
		target.mAddressDetail = (EditText) finder.castView(view, 2131296351, "field 'mAddressDetail'");
		view = (View) finder.findRequiredView(source, 2131296932, "field 'mLicDetail'");
		target.mLicDetail = (LinearLayout) finder.castView(view, 2131296932, "field 'mLicDetail'");
		view = (View) finder.findRequiredView(source, 2131296828, "field 'mInputOpenAccountBank'");
		target.mInputOpenAccountBank = (EditText) finder.castView(view, 2131296828, "field 'mInputOpenAccountBank'");
		view = (View) finder.findRequiredView(source, 2131296812, "field 'mInputBankAccount'");
		target.mInputBankAccount = (EditText) finder.castView(view, 2131296812, "field 'mInputBankAccount'");
		view = (View) finder.findRequiredView(source, 2131296820, "field 'mInputInvitationCode'");
		target.mInputInvitationCode = (EditText) finder.castView(view, 2131296820, "field 'mInputInvitationCode'");
		view = (View) finder.findRequiredView(source, 2131297551, "field 'mSubmit' and method 'onViewClicked'");
		target.mSubmit = (Button) finder.castView(view, 2131297551, "field 'mSubmit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131296934, "field 'mLicLayout' and method 'onViewClicked'");
		target.mLicLayout = (RelativeLayout) finder.castView(view, 2131296934, "field 'mLicLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131297554, "field 'mSuccessLayout'");
		target.mSuccessLayout = (RelativeLayout) finder.castView(view, 2131297554, "field 'mSuccessLayout'");
		// This lookup uses the R constant instead of a literal id; the scroll view it binds is the
		// root that the activity later searches by tag.
		view = (View) finder.findRequiredView(source, R.id.root, "field 'mRoot'");
		target.mRoot = (ScrollView) finder.castView(view, R.id.root, "field 'mRoot'");
		// The next four views are wired for clicks only, and no field keeps them.
		view = (View) finder.findRequiredView(source, 2131296389, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131297429, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131296536, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, 2131296803, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Only the fields are nulled; the click listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.mIvCameraGallery = null;
		target.mLlCameraGallery = null;
		target.mTvCaution = null;
		target.mTvConfirm = null;
		target.mInputCompanyName = null;
		target.mInputLegalPersonName = null;
		target.mInputMarketLicense = null;
		target.mTvRegisterAddr = null;
		target.mAddressDetail = null;
		target.mLicDetail = null;
		target.mInputOpenAccountBank = null;
		target.mInputBankAccount = null;
		target.mInputInvitationCode = null;
		target.mSubmit = null;
		target.mLicLayout = null;
		target.mSuccessLayout = null;
		target.mRoot = null;
	}
}
