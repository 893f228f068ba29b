/*
 * Connects RegisterFourthFrag's view fields to views in the inflated layout and wires two click
 * handlers. bind looks up each id through the finder, which requires the view to exist, casts it
 * to the field's declared type and assigns it to the target. For private_clause and
 * contact_server, bind also attaches a debouncing listener that forwards the click to the
 * fragment's method. unbind nulls every one of the twelve fields bind sets, so it must follow bind
 * and is what releases the fragment's hold on its views.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class RegisterFourthFrag$$ViewBinder<T extends RegisterFourthFrag>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the finder's error when the id is absent from
        // the layout, so it should match the field it assigns.
        view = (View) finder.findRequiredView(source, R.id.last, "field 'last'");
        target.last = finder.castView(view, R.id.last, "field 'last'");
        view = (View) finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        // This view serves both as a field and as a click source, which is why its description
        // mentions both the field and the method.
        view = (View) finder.findRequiredView(source, R.id.private_clause, "field 'privateClause' and method 'privateClause'");
        target.privateClause = finder.castView(view, R.id.private_clause, "field 'privateClause'");
        // The debouncing base class filters out repeated taps in quick succession, so a double tap
        // opens the clause page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed through unchanged to privateClause(View).
                target.privateClause(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.input_varifycode_confirm, "field 'inputVarifycodeConfirm'");
        target.inputVarifycodeConfirm = finder.castView(view, R.id.input_varifycode_confirm, "field 'inputVarifycodeConfirm'");
        view = (View) finder.findRequiredView(source, R.id.input_phone_number, "field 'inputPhoneNumber'");
        target.inputPhoneNumber = finder.castView(view, R.id.input_phone_number, "field 'inputPhoneNumber'");
        view = (View) finder.findRequiredView(source, R.id.input_rightside_varifycode, "field 'inputRightsideVarifycode'");
        target.inputRightsideVarifycode = finder.castView(view, R.id.input_rightside_varifycode, "field 'inputRightsideVarifycode'");
        view = (View) finder.findRequiredView(source, R.id.input_sms_code, "field 'inputSmsCode'");
        target.inputSmsCode = finder.castView(view, R.id.input_sms_code, "field 'inputSmsCode'");
        view = (View) finder.findRequiredView(source, R.id.get_varify_code, "field 'getVarifyCode'");
        target.getVarifyCode = finder.castView(view, R.id.get_varify_code, "field 'getVarifyCode'");
        view = (View) finder.findRequiredView(source, R.id.input_password_6_16, "field 'inputPassword616'");
        target.inputPassword616 = finder.castView(view, R.id.input_password_6_16, "field 'inputPassword616'");
        view = (View) finder.findRequiredView(source, R.id.pic_validate, "field 'picValidate'");
        target.picValidate = finder.castView(view, R.id.pic_validate, "field 'picValidate'");
        view = (View) finder.findRequiredView(source, R.id.pic_validate_text, "field 'picValidateText'");
        target.picValidateText = finder.castView(view, R.id.pic_validate_text, "field 'picValidateText'");
        // Here the bound method takes no arguments, so the listener below drops the clicked view.
        view = (View) finder.findRequiredView(source, R.id.contact_server, "field 'contactServer' and method 'setContactServer'");
        target.contactServer = finder.castView(view, R.id.contact_server, "field 'contactServer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setContactServer();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After these assignments, any fragment code still running, such as a late network
        // callback, sees null instead of a detached view.
        target.last = null;
        target.next = null;
        target.privateClause = null;
        target.inputVarifycodeConfirm = null;
        target.inputPhoneNumber = null;
        target.inputRightsideVarifycode = null;
        target.inputSmsCode = null;
        target.getVarifyCode = null;
        target.inputPassword616 = null;
        target.picValidate = null;
        target.picValidateText = null;
        target.contactServer = null;
    }
}
