/*
 * Binds the exchange screen's views to the fields of an ExchangeAreaAct and routes clicks on the
 * confirm and scanner buttons to the activity's handlers. Each lookup uses findRequiredView, so a
 * layout without one of these ids makes bind fail with the quoted description. Clicks go through
 * DebouncingOnClickListener, which collapses rapid repeated taps.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExchangeAreaAct$$ViewBinder<T extends ExchangeAreaAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_exchange_num, "field 'inputExchangeNum'");
    target.inputExchangeNum = finder.castView(view, R.id.input_exchange_num, "field 'inputExchangeNum'");
    view = finder.findRequiredView(source, R.id.confirm_exchange, "field 'confirmExchange' and method 'setConfirmExchange'");
    target.confirmExchange = finder.castView(view, R.id.confirm_exchange, "field 'confirmExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setConfirmExchange();
      }
    });
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    // The scanner view gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.scanner, "method 'scanner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scanner();
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.inputExchangeNum = null;
    target.confirmExchange = null;
    target.description = null;
  }
}
