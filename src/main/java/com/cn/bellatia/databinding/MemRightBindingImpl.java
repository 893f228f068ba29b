package com.cn.bellatia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cn.bellatia.R;

/**
 * Binds layout act_member for MemRightAct by id. The layout has no
 * variables, so there is nothing to execute.
 */
public class MemRightBindingImpl extends MemRightBinding {

    public MemRightBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.mem_right_price),
                root.findViewById(R.id.mem_right_page_bg),
                root.findViewById(R.id.mem_right_dots),
                root.findViewById(R.id.mem_right_status_bar),
                root.findViewById(R.id.mem_right_tabs),
                root.findViewById(R.id.mem_right_title),
                root.findViewById(R.id.mem_right_pager));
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
