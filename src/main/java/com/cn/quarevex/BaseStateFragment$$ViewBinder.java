/*
 * Binds location_recycler_view to the target's recyclerView field and sends clicks on the
 * left_back view to target.OnBackPressed through a debouncing listener, which drops rapid repeated
 * clicks. Both views are required. Unbinding clears only the field and leaves the click listener
 * on the view.
 */
package com.cn.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class BaseStateFragment$$ViewBinder<T extends BaseStateFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.location_recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.location_recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.left_back, "method 'OnBackPressed'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
					View p0) {
				target.OnBackPressed(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
	}
}
