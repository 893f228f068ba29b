/*
 * Binds YearSelectAct's title text view and R.id.rv recycler view to its fields when
 * ButterKnife.bind runs, and fails with the quoted field name if either view is missing. Unbind
 * clears both fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.bellatia.R;

public class YearSelectAct$$ViewBinder<T extends YearSelectAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.recyclerView = null;
  }
}
