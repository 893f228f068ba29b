/*
 * ButterKnife view binder for WorkChooseVehicleTypeFrag. bind finds four required views by id,
 * casts each one, and assigns it to the matching fragment field. It also puts debounced click
 * listeners on the back and search buttons, and both listeners forward to the fragment's onClick.
 * unbind clears only the four view fields; the click listeners stay on their views.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;
import com.cn.bellatia.widget.NavigationBar;

public class WorkChooseVehicleTypeFrag$$ViewBinder<T extends WorkChooseVehicleTypeFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id. The description string names the field in
    // that failure message.
    view = (View) finder.findRequiredView(source, R.id.mRecyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.secondRecyclerView, "field 'secondRecyclerView'");
    target.secondRecyclerView = (RecyclerView) finder.castView(view, R.id.secondRecyclerView, "field 'secondRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ab_layout, "field 'navigationView'");
    target.navigationView = (NavigationBar) finder.castView(view, R.id.ab_layout, "field 'navigationView'");
    view = (View) finder.findRequiredView(source, R.id.whole_frag, "field 'wholeFrag'");
    target.wholeFrag = (LinearLayout) finder.castView(view, R.id.whole_frag, "field 'wholeFrag'");
    view = (View) finder.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    // A debouncing listener ignores clicks that arrive immediately after one already handled, so a
    // double tap does not trigger back or search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mSearchBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. Nulling the fields drops
   * the fragment's references to the destroyed views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.secondRecyclerView = null;
    target.navigationView = null;
    target.wholeFrag = null;
  }
}
