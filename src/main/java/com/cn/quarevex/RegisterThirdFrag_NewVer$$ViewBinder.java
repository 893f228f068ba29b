/*
 * Wires the fragment's seven view fields to views found in the given source and sends clicks on
 * three of them to the fragment's onClick; unbind then clears those same fields. bind must run
 * before the fragment reads any of these fields, and unbind lets the fragment drop its view
 * references once its view is gone.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.CursorImage;

public class RegisterThirdFrag_NewVer$$ViewBinder<T extends com.cn.quarevex.RegisterThirdFrag_NewVer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every bound
    // view must exist in the inflated layout; castView then converts it to the field's declared
    // type.
    view = finder.findRequiredView(source, 2131296902, "field 'mIvUploadLicense'");
    target.mIvUploadLicense = finder.castView(view, 2131296902, "field 'mIvUploadLicense'");
    view = finder.findRequiredView(source, 2131296688, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, 2131296688, "field 'mNext'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on Next, the
    // example link or the picker area reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297429, "field 'mSeeExample' and method 'onClick'");
    target.mSeeExample = finder.castView(view, 2131297429, "field 'mSeeExample'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297367, "field 'mRlChoosePic' and method 'onClick'");
    target.mRlChoosePic = finder.castView(view, 2131297367, "field 'mRlChoosePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297464, "field 'mShopPics'");
    target.mShopPics = finder.castView(view, 2131297464, "field 'mShopPics'");
    view = finder.findRequiredView(source, 2131297248, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131297248, "field 'progressBar'");
    view = finder.findRequiredView(source, 2131296501, "field 'mCiCursor'");
    target.mCiCursor = finder.castView(view, 2131296501, "field 'mCiCursor'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvUploadLicense = null;
    target.mNext = null;
    target.mSeeExample = null;
    target.mRlChoosePic = null;
    target.mShopPics = null;
    target.progressBar = null;
    target.mCiCursor = null;
  }
}
