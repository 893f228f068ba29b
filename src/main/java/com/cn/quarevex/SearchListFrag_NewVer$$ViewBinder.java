/*
 * Looks up the fragment's sort container and sort button in the inflated view and stores them in
 * its public fields. Unbinding clears both fields again.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class SearchListFrag_NewVer$$ViewBinder<T extends SearchListFrag_NewVer> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView reports a failure that names the given field if the id is missing from
        // source, so both views must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.sort_linear, "field 'sortLinear'");
        target.sortLinear = (LinearLayout) finder.castView(view, R.id.sort_linear, "field 'sortLinear'");

        view = (View) finder.findRequiredView(source, R.id.sort_button, "field 'sortButton'");
        target.sortButton = (Button) finder.castView(view, R.id.sort_button, "field 'sortButton'");
    }

    @Override
    public void unbind(T target) {
        target.sortLinear = null;
        target.sortButton = null;
    }
}
