/*
 * Binds the fragment's six view fields by resource id and sends clicks on the next button, the
 * see-example text and the choose-picture layout to the target's single onClick, which switches on
 * the view id. bind must run before the fragment touches those fields, and unbind nulls all six so
 * no view outlives the fragment's view.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class RegisterThirdFrag_NewVerFix$$ViewBinder<T extends RegisterThirdFrag_NewVerFix> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is missing from the
		// layout, and castView fails the same way if the view's type doesn't match the field.
		view = finder.findRequiredView(source, R.id.iv_upload_license, "field 'mIvUploadLicense'");
		target.mIvUploadLicense = finder.castView(view, R.id.iv_upload_license, "field 'mIvUploadLicense'");
		view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext' and method 'onClick'");
		target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'");
		// DebouncingOnClickListener drops a click that arrives before the previous one has been
		// handled, so a quick double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.see_example, "field 'mSeeExample' and method 'onClick'");
		target.mSeeExample = finder.castView(view, R.id.see_example, "field 'mSeeExample'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_choose_pic, "field 'mRlChoosePic' and method 'onClick'");
		target.mRlChoosePic = finder.castView(view, R.id.rl_choose_pic, "field 'mRlChoosePic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.gv_shop_pic, "field 'mShopPics'");
		target.mShopPics = finder.castView(view, R.id.gv_shop_pic, "field 'mShopPics'");
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		target.mIvUploadLicense = null;
		target.mNext = null;
		target.mSeeExample = null;
		target.mRlChoosePic = null;
		target.mShopPics = null;
		target.progressBar = null;
	}
	
}
