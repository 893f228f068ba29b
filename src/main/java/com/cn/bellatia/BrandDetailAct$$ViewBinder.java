/*
 * Connects the share view in a BrandDetailAct layout to the activity's share method through a
 * debouncing click listener; unbind clears nothing because no view is kept in a field.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BrandDetailAct$$ViewBinder<T extends BrandDetailAct> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.share, "method 'share'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.share(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
	}
}
