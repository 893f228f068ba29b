/*
 * Binds RegisterSecondFrag's views. bind looks up each required view by id in the source, casts it
 * into the matching field on the target, and attaches a click handler to contactServer that calls
 * setContactServer. unbind clears the same eight fields, so it must mirror bind whenever a field
 * is added or removed.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RegisterSecondFrag$$ViewBinder<T extends RegisterSecondFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field, and the method where there is one, in the error
    // raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.send_license_photo, "field 'sendLicensePhoto'");
    target.sendLicensePhoto = finder.castView(view, R.id.send_license_photo, "field 'sendLicensePhoto'");
    view = finder.findRequiredView(source, R.id.send_market_photo, "field 'sendMarketPhoto'");
    target.sendMarketPhoto = finder.castView(view, R.id.send_market_photo, "field 'sendMarketPhoto'");
    view = finder.findRequiredView(source, R.id.last, "field 'last'");
    target.last = finder.castView(view, R.id.last, "field 'last'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.license_photo, "field 'licensePhoto'");
    target.licensePhoto = finder.castView(view, R.id.license_photo, "field 'licensePhoto'");
    view = finder.findRequiredView(source, R.id.market_photo, "field 'marketPhoto'");
    target.marketPhoto = finder.castView(view, R.id.market_photo, "field 'marketPhoto'");
    // contactServer is looked up once and serves two purposes: its field is set, and its view gets
    // the click listener below.
    view = finder.findRequiredView(source, R.id.contactServer, "field 'contactServer' and method 'setContactServer'");
    target.contactServer = finder.castView(view, R.id.contactServer, "field 'contactServer'");
    // ButterKnife's debouncing listener swallows a repeat click that arrives before the previous
    // one is handled, so a quick double tap opens customer service once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setContactServer();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Dropping the view references lets the fragment outlive its view without holding it;
   * RegisterSecondFrag reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.sendLicensePhoto = null;
    target.sendMarketPhoto = null;
    target.last = null;
    target.next = null;
    target.licensePhoto = null;
    target.marketPhoto = null;
    target.contactServer = null;
    target.progressBar = null;
  }
}
