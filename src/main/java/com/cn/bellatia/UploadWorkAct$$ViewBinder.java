/*
 * Binds UploadWorkAct's view fields to the views of its layout through ButterKnife's Finder, and
 * sends clicks on eight of those views to the activity's single onClick method. bind looks up each
 * view by its numeric ID, casts it into the matching field, and, where the description names
 * 'onClick', attaches a listener that forwards the clicked view. unbind clears all fourteen fields
 * again. bind has to run before the activity reads any bound field, and after unbind every bound
 * field is null.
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

public class UploadWorkAct$$ViewBinder<T extends com.cn.bellatia.UploadWorkAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener forwards its own doClick argument, so
    // onClick can tell the source apart by view ID.
    View view;
    // A required lookup fails, quoting the description string, when the layout has no view with
    // this ID. The bind therefore stops at the first missing view.
    view = finder.findRequiredView(source, 2131296389, "field 'mBack' and method 'onClick'");
    // castView converts the found view to the field's declared type. The description string
    // identifies the field when that conversion fails.
    target.mBack = finder.castView(view, 2131296389, "field 'mBack'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being dispatched. This keeps rapid double taps from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131297733, "field 'mUpload' and method 'onClick'");
    target.mUpload = finder.castView(view, 2131297733, "field 'mUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This view is only stored in a field and gets no click listener. The same holds for every
    // lookup whose description names only a field.
    view = finder.findRequiredView(source, 2131297373, "field 'mRlToolBar'");
    target.mRlToolBar = finder.castView(view, 2131297373, "field 'mRlToolBar'");
    view = finder.findRequiredView(source, 2131297804, "field 'mWorkProd' and method 'onClick'");
    target.mWorkProd = finder.castView(view, 2131297804, "field 'mWorkProd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131297802, "field 'mWorkCarType' and method 'onClick'");
    target.mWorkCarType = finder.castView(view, 2131297802, "field 'mWorkCarType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131296657, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, 2131296657, "field 'mEtTitle'");
    view = finder.findRequiredView(source, 2131296540, "field 'mContent'");
    target.mContent = finder.castView(view, 2131296540, "field 'mContent'");
    view = finder.findRequiredView(source, 2131296776, "field 'mIbPic' and method 'onClick'");
    target.mIbPic = finder.castView(view, 2131296776, "field 'mIbPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131296780, "field 'mIbVideo' and method 'onClick'");
    target.mIbVideo = finder.castView(view, 2131296780, "field 'mIbVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131296774, "field 'mIbKeyboard' and method 'onClick'");
    target.mIbKeyboard = finder.castView(view, 2131296774, "field 'mIbKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131297641, "field 'mToolContainer'");
    target.mToolContainer = finder.castView(view, 2131297641, "field 'mToolContainer'");
    view = finder.findRequiredView(source, 2131297389, "field 'mSaveDraft' and method 'onClick'");
    target.mSaveDraft = finder.castView(view, 2131297389, "field 'mSaveDraft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, 2131297248, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131297248, "field 'mProgressBar'");
    view = finder.findRequiredView(source, 2131297436, "field 'mSelectContainer'");
    target.mSelectContainer = finder.castView(view, 2131297436, "field 'mSelectContainer'");
  }

  /**
   * Clearing the fields stops the activity from holding on to the views. The click listeners set
   * in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mUpload = null;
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
    target.mProgressBar = null;
    target.mSelectContainer = null;
  }
}
