/*
 * Shows product categories in two linked lists. A vertical navigation list on the left holds the
 * top-level categories, and a three-column grid on the right shows the grouped subcategories of
 * whichever one is picked. onViewCreated binds the views, turns off pull-to-refresh and load-more,
 * and calls onLoadData. onLoadData fetches the classification list, rebuilds both lists, and fills
 * the grid from the first category. Tapping a navigation item calls onViewItemClick, which refills
 * the grid through flattenChildren. A matching EventMessage reloads everything in mode 2.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.CategoryGridAdapter;
import com.cn.rallazo.ChildCategoryAdapter;
import com.cn.jalnenex.Child;
import com.cn.bellatia.BaseRefreshFrag;
import com.cn.bellatia.R;
import com.cn.bellatia.databinding.ClassificationLeftBinding;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.AppConfig;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.event.ListUtils;
import app.listener.ViewItemClickListener;
import app.util.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Classification
 * 左侧为父分类导航，右侧GridView按Category分组显示
 */
public class ClasificationLeftFrag extends BaseRefreshFrag implements ViewItemClickListener {
    @Bind(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @Bind(R.id.navigation)
    protected RecyclerView navigation;
    /**
     * Made again on every successful load, with this fragment as its click listener.
     */
    ChildCategoryAdapter navigationAdapter;
    /**
     * Holds the flattened list for the selected category; onViewItemClick swaps its items, so it
     * must exist before the first tap.
     */
    CategoryGridAdapter gridAdapter;
    ClassificationLeftBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_left;
    }

    /**
     * Returns a new fragment with no arguments.
     */
    public static ClasificationLeftFrag newInstance() {
        ClasificationLeftFrag fragment = new ClasificationLeftFrag();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both data binding and ButterKnife attach to the same rootView: the binding supplies
        // refreshLayout and the empty and content views, and ButterKnife fills the two
        // RecyclerView fields used in onLoadData.
        binding = (ClassificationLeftBinding) DataBindingUtil.bind(rootView);
        ButterKnife.bind(this, rootView);
        initPageController();
        // The list is loaded once here and on refresh events, so pull-to-refresh and load-more
        // stay off.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadmore(false);
        onLoadData(1);

    }

    @Override
    public void onLoadData(final int loadMode) {
        // Passes the load mode to the base class before the request; the same mode is handed to
        // parseResponseList when the response arrives.
        loadData(loadMode, null, false);
        apiHandler.getProductClassification(json -> {
            parseResponseList(json, Child.class, loadMode);
            if(ResponseUtils.isSuccess(json)) {
                ArrayList<Child> childs = (ArrayList) apiHandler.parseList(ResponseUtils.getData(json),
                        Child.class);
                // When the list is empty or missing, nothing is rebuilt and the lists keep
                // whatever they showed before.
                if(CollectionUtils.isNotEmpty(childs)){
                    //左侧加载数据
                    navigationAdapter = new ChildCategoryAdapter(getActivity(),childs,ClasificationLeftFrag.this);
                    navigation.setLayoutManager(new LinearLayoutManager(getActivity()));
                    while (navigation.getItemDecorationCount() > 0) navigation.removeItemDecorationAt(0);
                    navigation.addItemDecoration(new SpaceItemDecoration(getActivity(), 1, R.color.color_cdcdcd));
                    navigation.setAdapter(navigationAdapter);
                    // The first category fills the grid by default; the non-empty check above
                    // keeps get(0) in range.
                    Child initialParent = childs.get(0);
                    //加入默认数据
                    gridAdapter = new CategoryGridAdapter(getActivity(),flattenChildren(initialParent),getActivity());
                    // Three columns; the adapter's span lookup decides how many columns each cell
                    // takes, so header rows can be laid out differently from item cells.
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                    layoutManager.setSpanSizeLookup(gridAdapter.getSpanSizeLookup());
                    while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(gridAdapter.createItemDecoration());
                    // Records the name of the category the grid is built from under a view tag.
                    recyclerView.setTag(R.id.tag_gridState, initialParent.getName());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
            } else {
                showToast(ResponseUtils.getMessage(json));
            }
        },this,"product_calssification");
    }

    /** 某一个parent catetory下的所有grand child */
    @Override
    public void onViewItemClick(View view, int position, Object data) {
        Child child = (Child) data;
        // Replaces the grid's contents with the clicked category's groups and redraws them all.
        gridAdapter.setItems(flattenChildren(child));
        gridAdapter.notifyDataSetChanged();
        view.getY();
    }

    /**
     * 将Category展开为所有的Grandeson
     */
    private ArrayList<Object> flattenChildren(Child subCategory){
        // Returns null, not an empty list, when the category is null or has no children.
        if((subCategory == null) ||(!CollectionUtils.isNotEmpty(subCategory.getChildren()))){
            return null;
        }
        ArrayList<Object> result = new ArrayList<>();
        for (Child parentCategory : subCategory.getChildren()) {
            // The list mixes types: each child's name goes in as a String header, followed by its
            // own Child objects. Example: children A (a1, a2) and B (none) give ["A", a1, a2,
            // "B"].
            result.add(parentCategory.getName());
            if (!ListUtils.isEmpty(parentCategory.getChildren())) {
                for (Child childCategory : parentCategory.getChildren()) {
                    result.add(childCategory);
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        // Only the refreshCartFragAction message triggers a reload; it uses load mode 2, while the
        // first load uses 1.
        if (EventMessage.matches(ev, AppConfig.refreshCartFragAction)) {
            onLoadData(2);
        }
    }

    /**
     * The base refresh fragment shows this view when there is nothing to list.
     */
    @Override
    protected View getEmptyView() {
        return binding.emptyView;
    }

    @Override
    protected View getRecyclerView() {
        return binding.contentView;
    }
}
