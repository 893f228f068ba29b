/*
 * Connects RegisterFirstFrag's view fields to the views found in a given source and clears them
 * again. bind looks up each id with findRequiredView, which fails when the view is missing, and
 * casts it into the matching target field; the text passed along names the field for that error.
 * The contact_server view also gets a click listener that calls target.setContactServer. unbind
 * sets the same seven fields back to null so the fragment keeps no view references after teardown.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class RegisterFirstFrag$$ViewBinder<T extends com.cn.quarevex.RegisterFirstFrag> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.input_varifycode, "field 'inputVarifycode'");
        target.inputVarifycode = finder.castView(view, R.id.input_varifycode, "field 'inputVarifycode'");
        view = finder.findRequiredView(source, R.id.input_market_name, "field 'inputMarketName'");
        target.inputMarketName = finder.castView(view, R.id.input_market_name, "field 'inputMarketName'");
        view = finder.findRequiredView(source, R.id.input_company_name, "field 'inputCompanyName'");
        target.inputCompanyName = finder.castView(view, R.id.input_company_name, "field 'inputCompanyName'");
        view = finder.findRequiredView(source, R.id.input_market_license_number, "field 'inputMarketLicenseNumber'");
        target.inputMarketLicenseNumber = finder.castView(view, R.id.input_market_license_number, "field 'inputMarketLicenseNumber'");
        view = finder.findRequiredView(source, R.id.input_legal_person_name, "field 'inputLegalPersonName'");
        target.inputLegalPersonName = finder.castView(view, R.id.input_legal_person_name, "field 'inputLegalPersonName'");
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        view = finder.findRequiredView(source, R.id.contact_server, "field 'contactServer' and method 'setContactServer'");
        target.contactServer = finder.castView(view, R.id.contact_server, "field 'contactServer'");
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so
        // quick repeated taps open customer service only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setContactServer();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here; a field added to bind must be cleared here
        // too.
        target.inputVarifycode = null;
        target.inputMarketName = null;
        target.inputCompanyName = null;
        target.inputMarketLicenseNumber = null;
        target.inputLegalPersonName = null;
        target.next = null;
        target.contactServer = null;
    }
}
