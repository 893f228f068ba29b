/*
 * Binds nine views of UserBaseInformationAct from the layout by id: the back button, the avatar
 * and its row, name, mobile number, phone number, email, the invite row and the invite code.
 * unbind nulls each of these fields so the activity lets go of its views.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserBaseInformationAct$$ViewBinder<T extends UserBaseInformationAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id makes bind fail instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.head_portrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.head_portrait, "field 'headPortrait'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
    // tel_phone binds to phoneNum and tel_num binds to telNum. The activity puts the mobile number
    // in the first and the phone number in the second.
    view = finder.findRequiredView(source, R.id.tel_phone, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.tel_phone, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.tel_num, "field 'telNum'");
    target.telNum = finder.castView(view, R.id.tel_num, "field 'telNum'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout'");
    target.inviteLayout = finder.castView(view, R.id.invite_layout, "field 'inviteLayout'");
    view = finder.findRequiredView(source, R.id.invite_code, "field 'inviteCode'");
    target.inviteCode = finder.castView(view, R.id.invite_code, "field 'inviteCode'");
  }

  @Override
  public void unbind(T target) {
    // unbind must clear exactly the fields that bind assigned, or the activity keeps references to
    // its old views.
    target.back = null;
    target.headPortrait = null;
    target.headLayout = null;
    target.nickName = null;
    target.phoneNum = null;
    target.telNum = null;
    target.email = null;
    target.inviteLayout = null;
    target.inviteCode = null;
  }
}
