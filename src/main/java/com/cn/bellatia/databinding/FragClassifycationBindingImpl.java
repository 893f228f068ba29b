package com.cn.bellatia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cn.bellatia.R;

/**
 * Binds layout fragment_classification_v2 by id. The layout has no
 * variables, so there is nothing to execute.
 */
public class FragClassifycationBindingImpl extends ClassificationBinding2 {

    public FragClassifycationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.status_bar));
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
