/*
 * Holds one view, the status bar of its layout, which FragClassifycationBindingImpl finds by the
 * status_bar id and passes up at construction.
 */
package com.cn.bellatia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_classification_v2 that ClassificationFrag uses.
 */
public abstract class ClassificationBinding2 extends ViewDataBinding {
    public final View statusBar;

    protected ClassificationBinding2(Object bindingComponent, View root, View statusBar) {
        super(bindingComponent, root, 0);
        this.statusBar = statusBar;
    }
}
