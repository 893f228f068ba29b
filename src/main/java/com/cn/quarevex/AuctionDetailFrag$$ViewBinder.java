/*
 * Binds the view with id recycler_view in the given source to the target fragment's recycleView
 * field, failing when that view is missing, and sets the field back to null on unbind.
 */
package com.cn.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class AuctionDetailFrag$$ViewBinder<T extends AuctionDetailFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycler_view, "field 'recycleView'");
    }

    @Override
    public void unbind(T target) {
        target.recycleView = null;
    }
}
