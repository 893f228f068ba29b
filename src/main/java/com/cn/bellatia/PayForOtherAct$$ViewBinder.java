/*
 * Connects the pay-for-other screen's five views to its fields and wires two of them, the back and
 * submit buttons, to the activity's single onClick handler. bind looks up each view by id, casts
 * it and stores it. unbind sets all five fields back to null.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.VerificationCodeInput;
import com.facebook.drawee.view.SimpleDraweeView;

public class PayForOtherAct$$ViewBinder<T extends PayForOtherAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because one lookup serves both
        // bindings; it is what appears in the error if the id is missing.
        view = (View) finder.findRequiredView(source, 2131296389, "field 'mBack' and method 'onClick'");
        target.mBack = (ImageButton) finder.castView(view, 2131296389, "field 'mBack'");
        // Both listeners call the same onClick, which tells the two buttons apart by view id, and
        // debouncing drops repeated quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, 2131296892, "field 'mIvPic'");
        target.mIvPic = (SimpleDraweeView) finder.castView(view, 2131296892, "field 'mIvPic'");
        view = (View) finder.findRequiredView(source, 2131297747, "field 'mVerificationCodeInput'");
        target.mVerificationCodeInput = (VerificationCodeInput) finder.castView(view, 2131297747, "field 'mVerificationCodeInput'");
        view = (View) finder.findRequiredView(source, 2131297551, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = (Button) finder.castView(view, 2131297551, "field 'mSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, 2131297691, "field 'mTvNotice'");
        target.mTvNotice = (TextView) finder.castView(view, 2131297691, "field 'mTvNotice'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mIvPic = null;
        target.mVerificationCodeInput = null;
        target.mSubmit = null;
        target.mTvNotice = null;
    }
}
