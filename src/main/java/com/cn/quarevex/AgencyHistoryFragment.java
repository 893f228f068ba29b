/*
 * Shows one list of agency history records whose pages are pushed by the hosting AgencyHistoryAct
 * over EventBus rather than requested here. newInstance stores a type in the arguments, and
 * onCreateView reads it into pageType and registers for events; onDestroyView unregisters.
 * getLoginInfo filters events so a type 0 page reacts only to the saler keys and a type 1 page
 * only to the saler-return keys, for first load, refresh and their errors. Asking for the next
 * page goes back to the activity, which posts the result as a later event.
 */
package com.cn.quarevex;

import com.cn.bellatia.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.rallazo.AgencyHistoryAdapter;
import com.cn.jalnenex.AgencyHistoryItem;
import com.cn.bellatia.AgencyHistoryAct;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.AppConfig;
import app.event.EventMessage;
import app.util.DensityUtils;
import app.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgencyHistoryFragment extends PageableListFragment<AgencyHistoryAdapter, AgencyHistoryItem> {
    /**
     * In getLoginInfo, 0 selects the saler event keys and 1 the saler-return keys; with no
     * arguments it stays 0, so such a page behaves as the saler page.
     */
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agency_history;
    }

    /**new出一个类型页面*/
    public static AgencyHistoryFragment newInstance(int type, String tenantID) {
        //类型，租户id
        AgencyHistoryFragment fragement = new AgencyHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            pageType = getArguments().getInt("type");
        }
        // Registration comes after pageType is read, so no event is matched against the default
        // type; onDestroyView unregisters to keep the pair balanced.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginInfo(EventMessage eventBus) {
        if ((EventMessage.matches(eventBus, AppConfig.agencyHistoryFirstLoadSalerResult) && pageType == 0)
                || (EventMessage.matches(eventBus, AppConfig.agencyHistoryFirstLoadSalerReturnResult) && pageType == 1)
        ) {
            // The event payload is cast unchecked, so the poster must send a list of
            // AgencyHistoryItem.
            items = (List<AgencyHistoryItem>) eventBus.getData();
            if (CollectionUtils.isNotEmpty(items)) {
                showContent();
                bindData(items);
                adapter.notifyDataSetChanged();
            } else {
                showError();
            }

        } else if ((EventMessage.matches(eventBus, AppConfig.agencyHistoryFirstLoadSalerResultError) && pageType == 0)
                || (EventMessage.matches(eventBus, AppConfig.agencyHistoryFirstLoadSalerReturnResultError) && pageType == 1)
        ) {
            showEmpty();
        } else if ((EventMessage.matches(eventBus, AppConfig.agencyHistoryRefreshSalerResult) && pageType == 0)
                || (EventMessage.matches(eventBus, AppConfig.agencyHistoryRefreshSalerReturnResult) && pageType == 1)
        ) {
            // Refresh results stop the swipe spinner first, whether or not the list is empty.
            refreshLayout.setRefreshing(false);
            items = (List<AgencyHistoryItem>) eventBus.getData();
            if (CollectionUtils.isNotEmpty(items)) {
                showContent();
                ((AgencyHistoryAdapter) adapter).setItems(items);
                adapter.notifyDataSetChanged();
                onDataLoaded();
            } else {
                showError();
            }

            if (isRetrying) {
                isRetrying = false;
            }
        } else if ((EventMessage.matches(eventBus, AppConfig.agencyHistoryRefreshSalerResultError) && pageType == 0)
                || (EventMessage.matches(eventBus, AppConfig.agencyHistoryRefreshSalerReturnResultError) && pageType == 1)
        ) {

            refreshLayout.setRefreshing(false);

            // A refresh error leaves the view as it is when pageState is 3 and otherwise switches
            // to the empty view.
            if (pageState != 3) {
                showEmpty();
            }
            if (isRetrying) {
                isRetrying = false;
            }
        }
    }

    @Override
    protected void loadNextPage() {
        // The host must be an AgencyHistoryAct or this cast throws; isRefreshList is set before
        // loadData is called.
        AgencyHistoryAct account = (AgencyHistoryAct) getActivity();
        account.isRefreshList = true;
        account.loadData();

    }

    @Override
    protected void loadFirstPage() {
        // pages are delivered by the host activity through events
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        // The spacing is 10 dp converted to pixels for the screen density.
        return new SpaceItemDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 10.0F));
    }

    @Override
    protected void initAdapter() {
        // The adapter is built on the items field, and the loading view stays up until a
        // first-load event arrives.
        adapter = new AgencyHistoryAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        showLoading();
    }

    @Override
    protected Class<AgencyHistoryItem> getModelType() {
        return AgencyHistoryItem.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
