/*
 * Binds the four view fields of a QiYuMessageDlgEx to views found in a source view, and clears
 * them again. bind looks each view up by its id, failing if the view is absent, then casts it to
 * the field's type. unbind sets every field back to null so the target no longer holds the views.
 */
package com.cn.ralvera;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class QiYuMessageDlgEx$$ViewBinder<T extends QiYuMessageDlgEx> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error raised when the id is not found or the cast
    // fails.
    view = finder.findRequiredView(source, 2131297105, "field 'messageContentTv'");
    target.messageContentTv = finder.castView(view, 2131297105, "field 'messageContentTv'");
    view = finder.findRequiredView(source, 2131297125, "field 'messageNumTv'");
    target.messageNumTv = finder.castView(view, 2131297125, "field 'messageNumTv'");
    view = finder.findRequiredView(source, 2131296964, "field 'kefuNameTv'");
    target.kefuNameTv = finder.castView(view, 2131296964, "field 'kefuNameTv'");
    view = finder.findRequiredView(source, 2131296803, "field 'headImgView'");
    target.headImgView = finder.castView(view, 2131296803, "field 'headImgView'");
  }

  /**
   * Call after the bound views are discarded; the target must not use these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.messageContentTv = null;
    target.messageNumTv = null;
    target.kefuNameTv = null;
    target.headImgView = null;
  }
}
