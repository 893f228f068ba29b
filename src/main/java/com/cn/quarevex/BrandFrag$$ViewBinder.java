/*
 * Binds recycler_view to the target's recyclerView field, failing when that view is missing, and
 * sets the field back to null on unbind.
 */
package com.cn.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class BrandFrag$$ViewBinder<T extends BrandFrag> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
	}
}
