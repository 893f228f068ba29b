/*
 * Every callback is a no-op: no field changes are observed, setVariable accepts no variable, and
 * there are never pending bindings to execute.
 */
package com.cn.bellatia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout frag_cart, which binds no views.
 */
public class FragCartBindingImpl extends ViewDataBinding {

    public FragCartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 declares that no observable local fields are tracked.
        super(bindingComponent, root, 0);
        root.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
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
