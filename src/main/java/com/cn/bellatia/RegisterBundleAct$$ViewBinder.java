/*
 * Looks up each view of the bundle registration screen by id and stores it on the activity, wiring
 * three of them to its handlers: back to setBack, the code button to setSmsValidate and submit to
 * submit. unbind sets every field back to null.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class RegisterBundleAct$$ViewBinder<T extends RegisterBundleAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'back' and method 'setBack'");
        target.back = finder.castView(view, R.id.btnBack, "field 'back'");
        // DebouncingOnClickListener ignores a click arriving right after one it has just handled,
        // so a double tap runs setBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
        target.userName = finder.castView(view, R.id.userName, "field 'userName'");
        view = finder.findRequiredView(source, R.id.smsValidate, "field 'smsValidate'");
        target.smsValidate = finder.castView(view, R.id.smsValidate, "field 'smsValidate'");
        view = finder.findRequiredView(source, R.id.getVarifyCode, "field 'getVarifyCode' and method 'setSmsValidate'");
        target.getVarifyCode = finder.castView(view, R.id.getVarifyCode, "field 'getVarifyCode'");
        // Same debounce for the code button, where each run of setSmsValidate starts a countdown
        // and a network request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSmsValidate();
            }
        });
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        // Debounced so a double tap on submit does not send the registration request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = finder.findRequiredView(source, R.id.top_findPassword, "field 'topFindPassword'");
        target.topFindPassword = finder.castView(view, R.id.top_findPassword, "field 'topFindPassword'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the activity no longer uses them.
        target.back = null;
        target.title = null;
        target.userName = null;
        target.smsValidate = null;
        target.getVarifyCode = null;
        target.password = null;
        target.submit = null;
        target.topFindPassword = null;
    }
}
