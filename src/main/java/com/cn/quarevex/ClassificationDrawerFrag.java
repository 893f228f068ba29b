/*
 * Drawer fragment that lists the product classification pushed to it over EventBus. onCreateView
 * binds the views and registers for events, and onDestroyView undoes both. A
 * "refreshClassificationDrawer" message carries the category list that showCategories puts into
 * the RecyclerView. An "openFromSearchTab" message sets fromSearchTab, which decides whether the
 * back button also closes the search activity's drawer.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.ClassificationDrawerAdapter;
import com.cn.jalnenex.ParentClassificationDrawerBean;
import com.cn.jalnenex.PropertyValuesBean;
import com.cn.bellatia.R;
import com.cn.bellatia.SearchAct_NewVer;

import app.event.EventMessage;
import app.event.ListUtils;
import app.section.ItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点击分类后弹出的抽屉
 */
public class ClassificationDrawerFrag extends BaseFragment implements ItemClickListener {
    @Bind(R.id.onBack)
    ImageView onBack;
    @Bind(R.id.classification_drawer_recyclerview)
    RecyclerView classificationDrawerRecyclerview;
    /**
     * Stays false until an "openFromSearchTab" message arrives; it is read only in
     * onShutdownDrawerView.
     */
    boolean fromSearchTab;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registration happens after the views are bound, so a list delivered by event always
        // finds classificationDrawerRecyclerview ready.
        EventBus.getDefault().register(this);
        return rootView;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage eventBusEv) {
        if (EventMessage.matches(eventBusEv, "refreshClassificationDrawer")) {
            // The payload is cast unchecked, so the sender must post a List of
            // ParentClassificationDrawerBean.
            List<ParentClassificationDrawerBean> productCategories = (List<ParentClassificationDrawerBean>) eventBusEv.getData();
            showCategories(productCategories);
        }else if (EventMessage.matches(eventBusEv,"openFromSearchTab")){
            fromSearchTab = (boolean) eventBusEv.getData();
        }
    }
    private void showCategories(List<ParentClassificationDrawerBean> productCategories){
        // An empty or missing list leaves the adapter that is already there in place.
        if (!ListUtils.isEmpty(productCategories)) {
            // The adapter takes the host as SearchAct_NewVer, so this drawer only works inside
            // that activity.
            ClassificationDrawerAdapter classificationDrawerAdapter = new ClassificationDrawerAdapter((SearchAct_NewVer) getActivity(), productCategories);
            classificationDrawerRecyclerview.setAdapter(classificationDrawerAdapter);
            classificationDrawerRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }
    @Override
    public void onItemClick(PropertyValuesBean item) {
    }
    @OnClick(R.id.onBack)
    public void onShutdownDrawerView(View view) {
        // The drawer is shut directly only when it was opened from the search tab.
        if(fromSearchTab){
            SearchAct_NewVer act = (SearchAct_NewVer) getActivity();
            act.shutDownDrawer();
        }
        // "firstFilter" is posted on every back tap, whether or not the drawer was shut above.
        EventBus.getDefault().post(new EventMessage("firstFilter",null));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_drawer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering here, paired with the binding and registration in
        // onCreateView, keep events from reaching views that have been destroyed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
