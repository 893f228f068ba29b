/*
 * Binds the input field and the text view of TestAct from the layout by id. unbind sets both to
 * null so the activity no longer holds the views.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TestAct$$ViewBinder<T extends TestAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout that lacks either id makes bind fail.
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mEtContent = null;
    target.mTvContent = null;
  }
}
