package com.cn.bellatia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cn.bellatia.R;

/**
 * Binds layout choose_vhicle_frag by id. The layout has no
 * variables, so there is nothing to execute.
 */
public class ChooseVehicleTypeFragBindingImpl extends ChooseVehicleBinding {

    public ChooseVehicleTypeFragBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.content_layout),
                root.findViewById(R.id.empty_layout));
        // As generated bindings do: the layout tag has served its purpose once bound.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
