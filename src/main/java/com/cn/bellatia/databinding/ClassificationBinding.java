/*
 * Holds the empty view, list and pull-to-refresh container of its layout, which
 * ClasificationRightBindingImpl fills by id at construction; each field is null if the layout
 * lacks that id.
 */
package com.cn.bellatia.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of layout classification that BrandClassification uses.
 */
public abstract class ClassificationBinding extends ViewDataBinding {
    public final RelativeLayout emptyView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    protected ClassificationBinding(Object bindingComponent,
                                    View root,
                                    RelativeLayout emptyView,
                                    RecyclerView recyclerView,
                                    SmartRefreshLayout refreshLayout) {
        // The third argument is the count of observable local fields; 0 matches the subclass,
        // whose onFieldChange never reacts.
        super(bindingComponent, root, 0);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
