/*
 * Paged list of invited stores. Setup shows the loading state and requests page 1 with the reload
 * and retry listeners. Refresh asks for page 1 again and load-more asks for the next page, each
 * through the matching listener pair of the pageable base.
 */
package com.cn.quarevex;

import com.cn.bellatia.R;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.rallazo.InvitedStoreListAdapter;
import com.cn.jalnenex.InvitedstoreItem;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class InvitedStoreFrag extends PageableFragment<InvitedstoreItem, InvitedStoreListAdapter> {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    @Override
    protected void initAdapter() {
        adapter = new InvitedStoreListAdapter(getContext(), new ArrayList<>(0));
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        //第1次展示页面时，显示加载中
        showLoading();
        // The first load goes through the reload and retry listeners, not the refresh pair.
        invoiceApi.getInvitedStores(reloadListener, "1", retryErrorListener);
    }

    @Override
    protected void refreshData() {
        invoiceApi.getInvitedStores(refreshListener, "1", refreshErrorListener);

    }

    @Override
    protected void loadMoreData() {
        // The next page is the last loaded page plus one; for example, after page 1 it requests
        // "2".
        invoiceApi.getInvitedStores(loadMoreListener, String.valueOf(data.getPage() + 1), loadMoreErrorListener);
    }

    @Override
    protected void onAfterDataLoaded() {
        super.onAfterDataLoaded();
        // Runs after the base hook. A reply without a list has totalPage forced to 0, so later
        // page checks see nothing left to load.
        if (data.getList() == null) {
            data.setTotalPage(0);
        }
    }

    @Override
    protected Class<InvitedstoreItem> getDataClass() {
        return InvitedstoreItem.class;
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.list_interval));
    }

    /**
     * Returns a new instance; this list reads no arguments.
     */
    public static Fragment setupRecycler() {
        return new InvitedStoreFrag();
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_invited_store;
    }
}
