/*
 * Wires MessageCenterAct's views once its layout is set: bind finds the back button and the title
 * view by id, stores them in the target's fields and routes back-button clicks to setBack, while
 * unbind clears both fields.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class MessageCenterAct$$ViewBinder<T extends MessageCenterAct> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'setBack'");
		target.back = finder.castView(view, 2131296389, "field 'back'");
		// ButterKnife's debouncing listener ignores repeat clicks fired in quick succession, so
		// one tap calls setBack once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setBack();
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'titleTab'");
		target.titleTab = finder.castView(view, R.id.title, "field 'titleTab'");
	}

	@Override public void unbind(T target) {
		target.back = null;
		target.titleTab = null;
	}
}
