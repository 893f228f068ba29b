/*
 * ButterKnife binder for QiYuMessageDlg. bind looks up the message text, message count, kefu name
 * and head image views by id and throws with the quoted field name if one is absent. It then casts
 * each view into the dialog's matching field. unbind clears the same four fields so the dialog
 * stops holding the views.
 */
package com.cn.ralvera;

import com.cn.bellatia.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class QiYuMessageDlg$$ViewBinder<T extends QiYuMessageDlg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_content_tv, "field 'messageContentTv'");
    target.messageContentTv = finder.castView(view, R.id.message_content_tv, "field 'messageContentTv'");
    view = finder.findRequiredView(source, R.id.message_num_tv, "field 'messageNumTv'");
    target.messageNumTv = finder.castView(view, R.id.message_num_tv, "field 'messageNumTv'");
    view = finder.findRequiredView(source, R.id.kefu_name_tv, "field 'kefuNameTv'");
    target.kefuNameTv = finder.castView(view, R.id.kefu_name_tv, "field 'kefuNameTv'");
    view = finder.findRequiredView(source, R.id.head_img_view, "field 'headImgView'");
    target.headImgView = finder.castView(view, R.id.head_img_view, "field 'headImgView'");
  }

  @Override
  public void unbind(T target) {
    target.messageContentTv = null;
    target.messageNumTv = null;
    target.kefuNameTv = null;
    target.headImgView = null;
  }
}
