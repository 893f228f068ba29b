/*
 * Holds seven view references for the main screen, from the top bar with its menu button and
 * search text to the refreshable list and the empty view; MainFragBindingImpl finds each by id and
 * passes them in once, so any can be null if the layout lacks that id.
 */
package com.cn.bellatia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of layout frag_main_layout that MainFragment uses.
 */
public abstract class MainFragmentBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final LinearLayout emptyView;
    public final ImageView menuButton;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView searchText;
    public final LinearLayout topBar;

    /**
     * The order here must match the findViewById calls in MainFragBindingImpl; contentLayout,
     * emptyView and topBar are all LinearLayouts, so a swap among them compiles without error.
     */
    protected MainFragmentBinding(Object bindingComponent,
                                  View root,
                                  LinearLayout contentLayout,
                                  LinearLayout emptyView,
                                  ImageView menuButton,
                                  RecyclerView recyclerView,
                                  SmartRefreshLayout refreshLayout,
                                  TextView searchText,
                                  LinearLayout topBar) {
        super(bindingComponent, root, 0);
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.menuButton = menuButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchText = searchText;
        this.topBar = topBar;
    }
}
