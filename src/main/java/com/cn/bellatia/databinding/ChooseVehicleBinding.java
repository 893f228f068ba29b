/*
 * Keeps the content and empty containers that ChooseVehicleTypeFragBindingImpl looks up by id, so
 * callers can switch between them without searching the view tree.
 */
package com.cn.bellatia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout choose_vhicle_frag that ChooseVehicleTypeFrag uses.
 */
public abstract class ChooseVehicleBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final LinearLayout emptyLayout;

    /**
     * Both containers are LinearLayouts, so swapping the two arguments compiles without error.
     */
    protected ChooseVehicleBinding(Object bindingComponent,
                                   View root,
                                   LinearLayout contentLayout,
                                   LinearLayout emptyLayout) {
        super(bindingComponent, root, 0);
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
    }
}
