/*
 * Holds four view references for brand selection, each handed in once by a subclass constructor
 * and kept in a final field, with no observable variables to watch.
 */
package com.cn.bellatia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout act_select_brand_for_member that SelectBrandAct uses.
 */
public abstract class ActivitySelectBrandBinding extends ViewDataBinding {
    public final RecyclerView brandList;
    public final RecyclerView categoryList;
    public final TextView confirmBtn;
    public final TextView tipText;

    /**
     * Arguments are positional, and the two RecyclerViews and the two TextViews share types, so a
     * subclass that passes them in the wrong order still compiles but swaps the lists or the
     * texts.
     */
    protected ActivitySelectBrandBinding(Object bindingComponent,
                                         View root,
                                         RecyclerView brandList,
                                         RecyclerView categoryList,
                                         TextView confirmBtn,
                                         TextView tipText) {
        super(bindingComponent, root, 0);
        this.brandList = brandList;
        this.categoryList = categoryList;
        this.confirmBtn = confirmBtn;
        this.tipText = tipText;
    }
}
