/*
 * Shows one tab of coupons whose data is fetched by the hosting CouponAct and delivered over
 * EventBus rather than loaded here. The filterType argument picks which pair of events the
 * fragment answers, so two instances can share one activity. loadFirstPage does nothing, because
 * the first page arrives as an event, while paging calls back into the activity. The fragment is
 * registered on the bus only while its view exists.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.rallazo.CouponAdapter;
import com.cn.jalnenex.CouponItem;
import com.cn.bellatia.CouponAct;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.AppConfig;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.event.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends PageableListFragment<CouponAdapter, CouponItem> {
    public static CouponFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private int filterType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_only_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // Without arguments filterType stays 0.
        if (getArguments() != null) {
            filterType = getArguments().getInt("type");
        }

        // Registered here and unregistered in onDestroyView, so events posted while the view is
        // gone do not reach this fragment.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    protected void loadFirstPage() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 10.0F));
    }

    @Override
    protected void initAdapter() {
        adapter = new CouponAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // The loading state remains until a first-load event for this tab arrives.
        showLoading();
    }

    @Override
    protected void loadNextPage() {
        // Assumes the host activity is a CouponAct; the cast fails otherwise.
        CouponAct act = (CouponAct) getActivity();
        act.isRefreshList = true;
        act.loadData();
    }

    // filterType 0 reacts to the available-coupon events, 1 to the invalid-coupon events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginInfo(EventMessage eventBus) {
        if (EventMessage.matches(eventBus, AppConfig.couponFirstLoadAvailable) && filterType == 0
                || EventMessage.matches(eventBus, AppConfig.couponFirstLoadInvalid) && filterType == 1) {

            // The payload is cast to a raw List, so its elements are taken to be CouponItem
            // without a check; an empty list shows the error state rather than content.
            items = (List) eventBus.getForceData();
            if (CollectionUtils.isNotEmpty(items)) {
                showContent();
                bindData(items);
                adapter.notifyDataSetChanged();
            } else {
                showError();
            }
        } else if (EventMessage.matches(eventBus, AppConfig.couponFirstLoadAvailableError) && filterType == 0
                || EventMessage.matches(eventBus, AppConfig.couponFirstLoadInvalidError) && filterType == 1) {
            showEmpty();
        } else if (EventMessage.matches(eventBus, AppConfig.couponRefreshAvailable) && filterType == 0
                || EventMessage.matches(eventBus, AppConfig.couponRefreshInvalid) && filterType == 1) {
            // Each refresh outcome, success or error, stops the refresh spinner and clears
            // isRetrying.
            refreshLayout.setRefreshing(false);
            items = (List) eventBus.getForceData();
            if (CollectionUtils.isNotEmpty(items)) {
                showContent();
                adapter.setItems(items);

                adapter.notifyDataSetChanged();
                onDataLoaded();
            } else {
                showError();
            }
            if (isRetrying) {
                isRetrying = false;
            }
        } else if (EventMessage.matches(eventBus, AppConfig.couponRefreshAvailableError) && filterType == 0
                || EventMessage.matches(eventBus, AppConfig.couponRefreshInvalidError) && filterType == 1) {
            refreshLayout.setRefreshing(false);
            // A failed refresh keeps the current state when pageState is 3 and switches to the
            // empty state otherwise.
            if (pageState != 3) {
                showEmpty();
            }
            if (isRetrying) {
                isRetrying = false;
            }
        }
    }

    @Override
    protected Class<CouponItem> getModelType() {
        return CouponItem.class;
    }
}
