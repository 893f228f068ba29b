/*
 * Connects the left view of a CartAct layout to its back method through a debouncing click
 * listener; since no view is stored in a field, unbind has nothing to clear.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CartAct$$ViewBinder<T extends CartAct> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.left, "method 'back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
	}
}
