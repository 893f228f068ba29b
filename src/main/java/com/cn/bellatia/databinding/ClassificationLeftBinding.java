/*
 * Holds the content and empty containers plus the refresh layout of its screen, set once from
 * FragClassifycationLeftBindingImpl, which finds each by id.
 */
package com.cn.bellatia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of layout fragment_classification_left that ClasificationLeftFrag uses.
 */
public abstract class ClassificationLeftBinding extends ViewDataBinding {
    public final LinearLayout contentView;
    public final LinearLayout emptyView;
    public final SmartRefreshLayout refreshLayout;

    /**
     * contentView and emptyView are both LinearLayouts, so the compiler cannot catch them passed
     * in swapped order; keep this order matching the subclass call.
     */
    protected ClassificationLeftBinding(Object bindingComponent,
                                        View root,
                                        LinearLayout contentView,
                                        LinearLayout emptyView,
                                        SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, 0);
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
    }
}
