/*
 * Binds each annotated view of RegisterSecondFrag_NewVer from a layout source into its field and
 * sends clicks on five of those views to the fragment's single onClick method. In bind, each id
 * goes through findRequiredView, which returns the view, and then through castView, which assigns
 * it to the matching field. A DebouncingOnClickListener is attached to the views that have a click
 * handler. unbind sets all eleven fields back to null, so bind must run again before the fragment
 * touches any of its views.
 */
package com.cn.quarevex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RegisterSecondFrag_NewVer$$ViewBinder<T extends com.cn.quarevex.RegisterSecondFrag_NewVer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view local is reused for every lookup. The description string names the field, and
    // the method where one exists, in the error raised when a required id is missing from the
    // source.
    View view;
    view = finder.findRequiredView(source, R.id.input_company_name, "field 'mInputCompanyName'");
    target.mInputCompanyName = finder.castView(view, R.id.input_company_name, "field 'mInputCompanyName'");
    view = finder.findRequiredView(source, R.id.input_legal_person_name, "field 'mInputLegalPersonName'");
    target.mInputLegalPersonName = finder.castView(view, R.id.input_legal_person_name, "field 'mInputLegalPersonName'");
    view = finder.findRequiredView(source, R.id.input_market_license, "field 'mInputMarketLicense' and method 'onClick'");
    target.mInputMarketLicense = finder.castView(view, R.id.input_market_license, "field 'mInputMarketLicense'");
    // The debouncing listener ignores a click that arrives too soon after another one. It then
    // passes the clicked view to target.onClick, where the view id picks the branch to run.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.see_example, "field 'mSeeExample' and method 'onClick'");
    target.mSeeExample = finder.castView(view, R.id.see_example, "field 'mSeeExample'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The image preview and the frame around it share the one onClick method, so both ids must
    // keep their own case in the fragment's switch.
    view = finder.findRequiredView(source, R.id.iv_camera_gallery, "field 'mIvCameraGallery' and method 'onClick'");
    target.mIvCameraGallery = finder.castView(view, R.id.iv_camera_gallery, "field 'mIvCameraGallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The fields from here on have no click handler and are only looked up and cast.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_cameraGallery, "field 'mLlCameraGallery'");
    target.mLlCameraGallery = finder.castView(view, R.id.ll_cameraGallery, "field 'mLlCameraGallery'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout' and method 'onClick'");
    target.mFrameLayout = finder.castView(view, R.id.frame_layout, "field 'mFrameLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ci_cursor, "field 'mCiCursor'");
    target.mCiCursor = finder.castView(view, R.id.ci_cursor, "field 'mCiCursor'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
  }

  /**
   * All fields are cleared, including the ones bound without a listener, so the fragment keeps no
   * reference to views that have been torn down.
   */
  @Override
  public void unbind(T target) {
    target.mInputCompanyName = null;
    target.mInputLegalPersonName = null;
    target.mInputMarketLicense = null;
    target.mSeeExample = null;
    target.mIvCameraGallery = null;
    target.mNext = null;
    target.progressBar = null;
    target.mLlCameraGallery = null;
    target.mFrameLayout = null;
    target.mCiCursor = null;
    target.mScrollView = null;
  }
}
