/*
 * Paged list of orders for one invited store, chosen by the tenantId argument. Setup shows the
 * loading state and requests page 1 with the reload listeners. Refresh asks for page 1 again, and
 * load-more asks for the page after the current one, each through the matching listener pair of
 * the pageable base. All three requests send the same tenantId.
 */
package com.cn.quarevex;

import com.cn.bellatia.R;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.rallazo.InvitedStoreOrderAdapter;
import com.cn.jalnenex.InvitedstoreDetailItem;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class InvitedStoreDetailFrag extends PageableFragment<InvitedstoreDetailItem, InvitedStoreOrderAdapter>{

    private String tenantId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read after super so the base views exist. The arguments must be set; a missing key gives
        // the empty string.
        tenantId = getArguments().getString("tenantId", "");
        initListeners();
    }

    @Override
    protected void initAdapter() {
        adapter = new InvitedStoreOrderAdapter(getContext(), new ArrayList<>(0));
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        //第1次展示页面时，显示加载中
        showLoading();
        // The first load uses the reload and retry listeners, unlike refresh and load-more below.
        invoiceApi.getInvitedStoreDetail(reloadListener, "1", tenantId, retryErrorListener);
    }

    @Override
    protected void refreshData() {
        invoiceApi.getInvitedStoreDetail(refreshListener, "1", tenantId, refreshErrorListener);

    }

    @Override
    protected void loadMoreData() {
        // The next page is the last loaded page plus one; for example, after page 2 it requests
        // "3".
        invoiceApi.getInvitedStoreDetail(loadMoreListener, String.valueOf(data.getPage() + 1), tenantId, loadMoreErrorListener);
    }

    @Override
    protected void onAfterDataLoaded() {
        super.onAfterDataLoaded();
        // Runs after the base hook. When the reply has no list, totalPage is forced to 0, so any
        // later check of totalPage sees no pages.
        if (data.getList() == null) {
            data.setTotalPage(0);
        }
    }

    @Override
    protected Class<InvitedstoreDetailItem> getDataClass() {
        return InvitedstoreDetailItem.class;
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.list_interval));
    }

    /**
     * Returns a bare instance with no arguments; tenantId has to be supplied as an argument before
     * the view is created.
     */
    public static Fragment setupRecycler() {
        return new InvitedStoreDetailFrag();
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_invited_store;
    }
}
