/*
 * Binds the address-edit screen's views to the activity's fields and wires up two click handlers.
 * unbind clears those field references. bind looks up each view by id in the source, casts it into
 * the matching field, and gives the region view and the submit view a debouncing listener that
 * calls back into the activity. The region view fills a field and also gets a listener. The submit
 * view only gets a listener, so unbind has nothing of its own to clear.
 */
package com.cn.bellatia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class ReceiveAddressEditAct$$ViewBinder<T extends com.cn.bellatia.ReceiveAddressEditAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, so every one of these views
    // must exist in the layout.
    view = finder.findRequiredView(source, 2131297320, "field 'receiverName'");
    target.receiverName = finder.castView(view, 2131297320, "field 'receiverName'");
    view = finder.findRequiredView(source, 2131297171, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, 2131297171, "field 'phoneNum'");
    view = finder.findRequiredView(source, 2131297587, "field 'telNum'");
    target.telNum = finder.castView(view, 2131297587, "field 'telNum'");
    view = finder.findRequiredView(source, 2131296605, "field 'detailedAddress'");
    target.detailedAddress = finder.castView(view, 2131296605, "field 'detailedAddress'");
    view = finder.findRequiredView(source, 2131296865, "field 'isDefaultAddress'");
    target.isDefaultAddress = finder.castView(view, 2131296865, "field 'isDefaultAddress'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131296506, "field 'citySelect' and method 'setCitySelect'");
    target.citySelect = finder.castView(view, 2131296506, "field 'citySelect'");
    // The debouncing listener filters out rapid repeated taps, so one burst of taps on the region
    // view opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCitySelect();
      }
    });
    view = finder.findRequiredView(source, 2131297551, "method 'onSumbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSumbit();
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.receiverName = null;
    target.phoneNum = null;
    target.telNum = null;
    target.detailedAddress = null;
    target.isDefaultAddress = null;
    target.title = null;
    target.citySelect = null;
  }
}
