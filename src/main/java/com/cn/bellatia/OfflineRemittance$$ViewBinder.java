/*
 * Attaches the activity's offlineRemittance handler to the offline_remittance view; no fields are
 * bound, which is why unbind is empty.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OfflineRemittance$$ViewBinder<T extends OfflineRemittance> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offline_remittance, "method 'offlineRemittance'");
    // Debouncing stops a quick double tap from sending the submission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.offlineRemittance(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
