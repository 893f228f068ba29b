/*
 * Binds BrandAct's frame layout and share list and wires its share-toggle and search clicks.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BrandAct$$ViewBinder<T extends BrandAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
         View view = finder.findRequiredView(source, R.id.brand_classification, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.brand_classification, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.share_brand_list, "field 'shareBrandList'");
        target.shareBrandList = finder.castView(view, R.id.share_brand_list, "field 'shareBrandList'");
        view = finder.findRequiredView(source, R.id.set_share, "method 'setShare'");
        // The debouncing listener drops clicks that arrive too soon after the last one, so
        // setShare is not toggled twice by one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.setShare(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_content, "method 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.search(p0);
            }
        });
    }

    /**
     * Clears only the two fields; the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.frameLayout = null;
        target.shareBrandList = null;
    }
}
