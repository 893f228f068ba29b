/*
 * Binds RegisterThirdFrag's views. bind casts each required view into its field by id and attaches
 * click handlers to two views: select_location calls setSelectLocation and contactServer calls
 * setContactServer. unbind clears all eight fields and has to stay in step with bind.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

public class RegisterThirdFrag$$ViewBinder<T extends RegisterThirdFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.last, "field 'last'");
    target.last = finder.castView(view, R.id.last, "field 'last'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.input_contact_person_name, "field 'inputContactPersonName'");
    target.inputContactPersonName = finder.castView(view, R.id.input_contact_person_name, "field 'inputContactPersonName'");
    view = finder.findRequiredView(source, R.id.input_company_address, "field 'inputCompanyAddress'");
    target.inputCompanyAddress = finder.castView(view, R.id.input_company_address, "field 'inputCompanyAddress'");
    view = finder.findRequiredView(source, R.id.input_line_number, "field 'inputLineNumber'");
    target.inputLineNumber = finder.castView(view, R.id.input_line_number, "field 'inputLineNumber'");
    view = finder.findRequiredView(source, R.id.input_email, "field 'inputEmail'");
    target.inputEmail = finder.castView(view, R.id.input_email, "field 'inputEmail'");
    // This view is both stored in selectLocation and given a click listener, so tapping the
    // location text opens the location picker.
    view = finder.findRequiredView(source, R.id.select_location, "field 'selectLocation' and method 'setSelectLocation'");
    target.selectLocation = finder.castView(view, R.id.select_location, "field 'selectLocation'");
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so the picker is not launched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setSelectLocation();
      }
    });
    // contactServer follows the same pattern: the field is assigned, then a debounced tap calls
    // setContactServer.
    view = finder.findRequiredView(source, R.id.contactServer, "field 'contactServer' and method 'setContactServer'");
    target.contactServer = finder.castView(view, R.id.contactServer, "field 'contactServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setContactServer();
      }
    });
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView; afterwards no bound view is reachable from
   * the fragment.
   */
  @Override public void unbind(T target) {
    target.last = null;
    target.next = null;
    target.inputContactPersonName = null;
    target.inputCompanyAddress = null;
    target.inputLineNumber = null;
    target.inputEmail = null;
    target.selectLocation = null;
    target.contactServer = null;
  }
}
