/*
 * Shows part categories as two linked lists. loadCategories fetches the category tree and fills a
 * vertical navigation list with the top-level items and a three-column grid with the first item's
 * subtree. Clicking a navigation entry, reported back through onViewItemClick, swaps the grid's
 * items for the clicked entry's subtree. Loading runs when the view is created and again on each
 * refresh-cart event, rebuilding both adapters each time.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.ChildCategoryAdapter;
import com.cn.rallazo.SectionAdapter2;
import com.cn.jalnenex.Child;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;

import app.common.ResponseUtils;
import app.common.AppConfig;
import app.common.SearchActBridge;
import app.event.EventMessage;
import app.listener.ViewItemClickListener;

import app.util.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类
 */
public class PartClassificationFrag extends BaseFragment implements ViewItemClickListener {

    @Bind(R.id.recycler_view)
    protected RecyclerView recyclerView;


    /**
     * Adapter for the navigation column; it receives this fragment as its click listener.
     */
    ChildCategoryAdapter navigationAdapter;
    private SearchActBridge searchBridge;

    @Bind(R.id.navigation)
    protected RecyclerView navigation;

    /**
     * Grid adapter whose items mix header strings and Child entries, as built by buildItemList.
     */
    SectionAdapter2 categoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_product_list_frag;
    }

    public static PartClassificationFrag newInstance() {
        PartClassificationFrag fragment = new PartClassificationFrag();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage eventBus) {
        // Only the refresh-cart action reloads; other messages are ignored.
        if (EventMessage.matches(eventBus, AppConfig.refreshCartFragAction)) {
            loadCategories();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        loadCategories();

        return rootView;
    }

    private void loadCategories() {
        searchBridge = new SearchActBridge(getActivity());

        InvoiceApi.getPartCategories(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (ResponseUtils.isSuccess(json)) {
                    ArrayList<Child> items = (ArrayList<Child>) InvoiceApi.parseList(
                            ResponseUtils.getData(json),
                            Child.class);
                    // An empty parse leaves both lists as they were.
                    if (CollectionUtils.isNotEmpty(items)) {
                        //1. navigation	 2. category
                        navigationAdapter = new ChildCategoryAdapter(getActivity(), items, PartClassificationFrag.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        navigation.setLayoutManager(linearLayoutManager);


                        while (navigation.getItemDecorationCount() > 0) navigation.removeItemDecorationAt(0);
                        navigation.addItemDecoration(new SpaceItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.white));
                        navigation.setAdapter(navigationAdapter);


                        // The grid opens on the first navigation entry's subtree.
                        categoryAdapter = new SectionAdapter2(getActivity(), buildItemList(items.get(0)), searchBridge);
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                        // The span lookup comes from the adapter, which decides how many of the
                        // three columns each row takes.
                        layoutManager.setSpanSizeLookup(categoryAdapter.createSpanSizeLookup());

                        while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
                        recyclerView.addItemDecoration(categoryAdapter.createItemDecoration());

                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(categoryAdapter);

                    }
                } else {
                    // A failed response shows the server's message; no error listener is passed
                    // for network failures.
                    showToast(ResponseUtils.getMessage(json));
                }
            }
        }, null, requestTag);


    }

    @Override
    public void onViewItemClick(View view, int position, Object info) {
        Child child = (Child) info;
        // Replaces the grid contents with the clicked entry's subtree; info must be a Child.
        categoryAdapter.setItems(buildItemList(child));
        categoryAdapter.notifyDataSetChanged();
    }

    private ArrayList<Object> buildItemList(Child child) {
        // Returns null when child is null or has no children, leaving the handling of null to the
        // adapter's setItems.
        if (child == null || !CollectionUtils.isNotEmpty(child.getChildren())) return null;

        // Flattens two levels: each child's name becomes a header string followed by its own
        // children, e.g. children A{a1,a2} and B{b1} give ["A", a1, a2, "B", b1].
        ArrayList<Object> list = new ArrayList<>();
        for (Child parent : child.getChildren()) {
            list.add(parent.getName());

            for (Child section : parent.getChildren()) {
                list.add(section);
            }
        }
        return list;
    }

}
