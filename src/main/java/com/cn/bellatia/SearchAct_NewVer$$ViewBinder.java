/*
 * Binds the search screen's layout views to its fields and attaches its click handlers. bind looks
 * up each id in the source with findRequiredView, casts the view to the field's type and stores it
 * on the target. Five of the views also get a click listener that forwards to the matching screen
 * method: cancel, the result-page keyword box, search, switch and share. unbind clears the same
 * twenty fields. bind has to run after the layout is set and before any code reads these fields,
 * which the screen does by calling ButterKnife.bind in onCreate right after setContentView.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.bellatia.widget.ClearEditText;
import com.cn.bellatia.widget.CustomTabLayout;
import com.cn.bellatia.widget.FilterTabLayout;
import com.cn.bellatia.widget.TagGroupLayout;

public class SearchAct_NewVer$$ViewBinder<T extends SearchAct_NewVer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view just found,
    // before the next lookup replaces it.
    View view;
    // findRequiredView fails when the id is absent from the source. The description string names
    // the field, and where present the method, for that failure's message.
    view = finder.findRequiredView(source, R.id.search_edit_content, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edit_content, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch' and method 'setCancelSearch'");
    target.cancelSearch = finder.castView(view, R.id.cancel_search, "field 'cancelSearch'");
    // The debouncing listener guards against repeated rapid clicks before calling the screen's
    // handler, so a double tap does not run setCancelSearch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setCancelSearch(view);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_search, "field 'hotSearch'");
    target.hotSearch = finder.castView(view, R.id.hot_search, "field 'hotSearch'");
    view = finder.findRequiredView(source, R.id.history_search, "field 'historySearch'");
    target.historySearch = finder.castView(view, R.id.history_search, "field 'historySearch'");
    // This view is both a bound field and a click target. Tapping the keyword box on the result
    // page calls setGoSearchEditText rather than starting an edit in place.
    view = finder.findRequiredView(source, R.id.goSearcheditText, "field 'goSearchEditText' and method 'setGoSearchEditText'");
    target.goSearchEditText = finder.castView(view, R.id.goSearcheditText, "field 'goSearchEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setGoSearchEditText(view);
      }
    });
    // Each click binding passes the clicked view through to the screen method, which accepts it
    // but does not need it to decide what to do.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'searchButtonClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.searchButtonClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_btn, "field 'switchBtn' and method 'switchButtonClicked'");
    target.switchBtn = finder.castView(view, R.id.change_btn, "field 'switchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.switchButtonClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn, "field 'share' and method 'share'");
    target.share = finder.castView(view, R.id.share_btn, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.filter_tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.filter_tab_dynamic, "field 'tabContainerDynamic'");
    target.tabContainerDynamic = finder.castView(view, R.id.filter_tab_dynamic, "field 'tabContainerDynamic'");
    view = finder.findRequiredView(source, R.id.result_count, "field 'resultCount'");
    target.resultCount = finder.castView(view, R.id.result_count, "field 'resultCount'");
    view = finder.findRequiredView(source, R.id.close_result_count, "field 'closeResultCount'");
    target.closeResultCount = finder.castView(view, R.id.close_result_count, "field 'closeResultCount'");
    view = finder.findRequiredView(source, R.id.result_count_layout, "field 'resultCountLayout'");
    target.resultCountLayout = finder.castView(view, R.id.result_count_layout, "field 'resultCountLayout'");
    // bg_black is stored as a plain View, so unlike the other fields it needs no cast.
    view = finder.findRequiredView(source, R.id.bg_black, "field 'bgBlack'");
    target.bgBlack = view;
    view = finder.findRequiredView(source, R.id.search_space, "field 'searchSpace'");
    target.searchSpace = finder.castView(view, R.id.search_space, "field 'searchSpace'");
    view = finder.findRequiredView(source, R.id.search_before_after_viewFlipper, "field 'searchBeforeAfterViewFlipper'");
    target.searchBeforeAfterViewFlipper = finder.castView(view, R.id.search_before_after_viewFlipper, "field 'searchBeforeAfterViewFlipper'");
    view = finder.findRequiredView(source, R.id.filter_viewFlippper, "field 'filterViewFlippper'");
    target.filterViewFlippper = finder.castView(view, R.id.filter_viewFlippper, "field 'filterViewFlippper'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.hot_suggest_viewFLipper, "field 'hotSuggestViewFLipper'");
    target.hotSuggestViewFLipper = finder.castView(view, R.id.hot_suggest_viewFLipper, "field 'hotSuggestViewFLipper'");
    view = finder.findRequiredView(source, R.id.suggest, "field 'suggestRecyclerView'");
    target.suggestRecyclerView = finder.castView(view, R.id.suggest, "field 'suggestRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.searchEditText = null;
    target.cancelSearch = null;
    target.hotSearch = null;
    target.historySearch = null;
    target.goSearchEditText = null;
    target.searchBtn = null;
    target.switchBtn = null;
    target.share = null;
    target.tabLayout = null;
    target.tabContainerDynamic = null;
    target.resultCount = null;
    target.closeResultCount = null;
    target.resultCountLayout = null;
    target.bgBlack = null;
    target.searchSpace = null;
    target.searchBeforeAfterViewFlipper = null;
    target.filterViewFlippper = null;
    target.drawerLayout = null;
    target.hotSuggestViewFLipper = null;
    target.suggestRecyclerView = null;
  }
}
