/*
 * Connects the views of the UploadWorkDraftAct layout to the activity's fields and sends clicks on
 * eight of them to the activity's single onClick method. bind looks up each id in source, casts
 * the view to the field's declared type and stores it on the target. For each clickable view it
 * adds a debounced listener that passes the clicked view on, so onClick has to branch on the view
 * id. unbind nulls every field that bind set, so both methods cover the same thirteen fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.RichEditor;

/**
 * T is bounded by UploadWorkDraftAct so the binder can assign the activity's package-visible
 * fields directly.
 */
public class UploadWorkDraftAct$$ViewBinder<T extends UploadWorkDraftAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_work_upload_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.iv_work_upload_back, "field 'mBack'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, because the toolbar container is only held as a reference.
    view = finder.findRequiredView(source, R.id.rl_menu_upload_work, "field 'mRlToolBar'");
    target.mRlToolBar = finder.castView(view, R.id.rl_menu_upload_work, "field 'mRlToolBar'");
    view = finder.findRequiredView(source, R.id.tv_work_prod, "field 'mWorkProd' and method 'onClick'");
    target.mWorkProd = finder.castView(view, R.id.tv_work_prod, "field 'mWorkProd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_car_type, "field 'mWorkCarType' and method 'onClick'");
    target.mWorkCarType = finder.castView(view, R.id.tv_work_car_type, "field 'mWorkCarType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_work_title, "field 'mEtTitle'");
    // The cast targets the custom RichEditor type, so a different view type at this id fails here
    // during binding rather than later.
    view = finder.findRequiredView(source, R.id.re_work_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.re_work_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.ib_work_picture, "field 'mIbPic' and method 'onClick'");
    target.mIbPic = finder.castView(view, R.id.ib_work_picture, "field 'mIbPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_work_video, "field 'mIbVideo' and method 'onClick'");
    target.mIbVideo = finder.castView(view, R.id.ib_work_video, "field 'mIbVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id ib_work_red backs mIbKeyboard, and onClick handles the keyboard toggle under that id.
    view = finder.findRequiredView(source, R.id.ib_work_red, "field 'mIbKeyboard' and method 'onClick'");
    target.mIbKeyboard = finder.castView(view, R.id.ib_work_red, "field 'mIbKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_work_tool_container, "field 'mToolContainer'");
    target.mToolContainer = finder.castView(view, R.id.iv_work_tool_container, "field 'mToolContainer'");
    view = finder.findRequiredView(source, R.id.tv_work_save_draft, "field 'mSaveDraft' and method 'onClick'");
    target.mSaveDraft = finder.castView(view, R.id.tv_work_save_draft, "field 'mSaveDraft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_upload, "field 'mUpload' and method 'onClick'");
    target.mUpload = finder.castView(view, R.id.tv_work_upload, "field 'mUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a click handler; the activity only shows and hides this bar while images
    // upload.
    view = finder.findRequiredView(source, R.id.pb_upload_work, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_upload_work, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be collected once the activity lets go of them; the
    // click listeners set in bind stay on the views themselves.
    target.mBack = null;
    target.mRlToolBar = null;
    target.mWorkProd = null;
    target.mWorkCarType = null;
    target.mEtTitle = null;
    target.mContent = null;
    target.mIbPic = null;
    target.mIbVideo = null;
    target.mIbKeyboard = null;
    target.mToolContainer = null;
    target.mSaveDraft = null;
    target.mUpload = null;
    target.mProgressBar = null;
  }
}
