/*
 * Binds five views of UserBasicInformationEditAct by id: back, title, editor, prompt and submit.
 * unbind nulls each of them.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class UserBasicInformationEditAct$$ViewBinder<T extends UserBasicInformationEditAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This literal id must equal the id of the layout's back view, or findRequiredView fails. The
    // same holds for the editor, prompt and submit ids below.
    view = finder.findRequiredView(source, 2131296389, "field 'back'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131296637, "field 'editor'");
    target.editor = finder.castView(view, 2131296637, "field 'editor'");
    view = finder.findRequiredView(source, 2131297255, "field 'prompt'");
    target.prompt = finder.castView(view, 2131297255, "field 'prompt'");
    view = finder.findRequiredView(source, 2131297551, "field 'submit'");
    target.submit = finder.castView(view, 2131297551, "field 'submit'");
  }

  /**
   * Clears the same five fields that bind set, so the activity drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.editor = null;
    target.prompt = null;
    target.submit = null;
  }
}
