/*
 * Binds MyAuctionAct's view pager and tab strip: bind finds each by id, failing if it is missing,
 * and casts it into the target's field, while unbind nulls both fields. No click listeners are
 * attached.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;

public class MyAuctionAct$$ViewBinder<T extends MyAuctionAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131297765, "field 'viewPager'");
		target.viewPager = finder.castView(view, 2131297765, "field 'viewPager'");
		view = finder.findRequiredView(source, 2131297567, "field 'tabLayout'");
		target.tabLayout = finder.castView(view, 2131297567, "field 'tabLayout'");
	}

	@Override
	public void unbind(T target) {
		target.viewPager = null;
		target.tabLayout = null;
	}
}
