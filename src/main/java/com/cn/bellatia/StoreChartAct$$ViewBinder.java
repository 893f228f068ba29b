package com.cn.bellatia;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class StoreChartAct$$ViewBinder<T extends StoreChartAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R here is com.cn.bellatia.R, the same as the activity's import, so both use one title id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
  }
}
