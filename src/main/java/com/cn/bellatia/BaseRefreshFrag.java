/*
 * Base fragment that wires a pull-to-refresh layout to the paged onLoadData hook. Once its view
 * exists it registers itself on the default EventBus. On destroy it unregisters and cancels
 * requests filed under the subclass's name. Subclasses override onLoadData: a pull calls it with 2
 * and a load-more with 3.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cn.quanovo.BasePagedFragment;
import com.cn.quaroro.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRefreshFrag extends BasePagedFragment {
    /**
     * Simple name of the concrete subclass, used as the request tag so that onDestroy can cancel
     * the requests filed under it.
     */
    protected final String tag = this.getClass().getSimpleName();

    protected ApiClient apiHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiHandler = MyApplication.getApiHandler();
        // The guard skips a second register when the view is recreated while the same fragment
        // instance lives on, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showToast(String msg) {
        DensityUtils.showToast(getActivity(), msg, Toast.LENGTH_SHORT, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (apiHandler != null) {
            apiHandler.cancelAll(tag);
        }
        super.onDestroy();
    }

    @Override
    protected void onLoadData(int flag) {

    }

    protected void setupRefresh(SmartRefreshLayout  mRefreshLayout, boolean loadMore) {
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout -> {
            // The indicator is closed before the reload starts, not when the data arrives.
            mRefreshLayout.finishRefresh();
            onLoadData(2);
        });
        if (loadMore) {
            mRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
            mRefreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    mRefreshLayout.finishLoadmore();
                    onLoadData(3);
                }
            });

        } else {
            mRefreshLayout.setEnableLoadmore(false);
        }
        mRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
