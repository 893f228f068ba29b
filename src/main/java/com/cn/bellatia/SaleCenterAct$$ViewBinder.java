/*
 * Binds the sales-date screen's views into a SaleCenterAct. bind looks up each required view in
 * the source and stores it in the target's field. It routes clicks on back, the start and end date
 * rows and search to setBack, setStartTime, setEndTime and search through debouncing listeners.
 * unbind clears all seven fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.R;

/**
 * R here is the imported com.cn.bellatia.R, so R.id.title is read from that class.
 */
public class SaleCenterAct$$ViewBinder<T extends SaleCenterAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296389, "field 'back' and method 'setBack'");
    target.back = finder.castView(view, 2131296389, "field 'back'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The start and end rows are the clickable areas; the two detail text views bound below get no
    // listener and only display the chosen dates.
    view = finder.findRequiredView(source, 2131297528, "field 'startTime' and method 'setStartTime'");
    target.startTime = finder.castView(view, 2131297528, "field 'startTime'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartTime(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296652, "field 'endTime' and method 'setEndTime'");
    target.endTime = finder.castView(view, 2131296652, "field 'endTime'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndTime(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297529, "field 'startTimeDetail'");
    target.startTimeDetail = finder.castView(view, 2131297529, "field 'startTimeDetail'");
    view = finder.findRequiredView(source, 2131296653, "field 'endTimeDetail'");
    target.endTimeDetail = finder.castView(view, 2131296653, "field 'endTimeDetail'");
    // Search is debounced like the other views, so a rapid double tap runs search once.
    view = finder.findRequiredView(source, 2131297407, "field 'search' and method 'search'");
    target.search = finder.castView(view, 2131297407, "field 'search'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same fields bind set, title included, so the activity no longer refers to
    // its views.
    target.back = null;
    target.title = null;
    target.startTime = null;
    target.endTime = null;
    target.startTimeDetail = null;
    target.endTimeDetail = null;
    target.search = null;
  }
}
