/*
 * Connects the pay center screen's views to its fields, and its pay button to its click handler.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the target. unbind clears those same four fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.SelectecableLinearLayout;

public class PayCenterAct$$ViewBinder<T extends PayCenterAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so each lookup
        // names the field it feeds.
        view = (View) finder.findRequiredView(source, 2131297166, "field 'mContainer'");
        target.mContainer = (SelectecableLinearLayout) finder.castView(view, 2131297166, "field 'mContainer'");
        view = (View) finder.findRequiredView(source, 2131297130, "field 'orderAmount'");
        target.orderAmount = (TextView) finder.castView(view, 2131297130, "field 'orderAmount'");
        view = (View) finder.findRequiredView(source, 2131297132, "field 'orderNumber'");
        target.orderNumber = (TextView) finder.castView(view, 2131297132, "field 'orderNumber'");
        view = (View) finder.findRequiredView(source, 2131297165, "field 'mPayPayment'");
        target.mPayPayment = (LinearLayout) finder.castView(view, 2131297165, "field 'mPayPayment'");
        // The pay button is not stored as a field; only its click is wired. The debouncing
        // listener drops rapid repeat taps before they reach pay.
        view = (View) finder.findRequiredView(source, 2131297557, "method 'pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mContainer = null;
        target.orderAmount = null;
        target.orderNumber = null;
        target.mPayPayment = null;
    }
}
