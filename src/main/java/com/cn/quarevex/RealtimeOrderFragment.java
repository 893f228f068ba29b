/*
 * Paged list of realtime orders built on PageableFragment. Once the view exists, it shows loading
 * and requests page "1" with the reload and retry listeners. Refresh asks for page "1" again, and
 * load-more asks for the page after data.getPage(). After each load, the stored page is synced to
 * the server's current page number.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.rallazo.RealtimeOrderAdapter;
import com.cn.jalnenex.RealtimeOrderItems;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class RealtimeOrderFragment extends PageableFragment<RealtimeOrderItems, RealtimeOrderAdapter> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initListeners();
    }

    @Override
    protected void initAdapter() {
        adapter = new RealtimeOrderAdapter(getContext(), new ArrayList(0));
        recyclerView.setAdapter(adapter);
    }


    private void initListeners() {
        showLoading();
        api.getRealtimeOrders(reloadListener, "1", retryErrorListener);
    }

    @Override
    protected void refreshData() {
        api.getRealtimeOrders(refreshListener, "1", refreshErrorListener);
    }

    @Override
    protected void loadMoreData() {
        // For example, with data.getPage() at 2 the request asks for page "3".
        api.getRealtimeOrders(loadMoreListener, String.valueOf(data.getPage() + 1), loadMoreErrorListener);
    }

    @Override
    protected void onAfterDataLoaded() {
        super.onAfterDataLoaded();
        // Syncing to the server's page keeps the next load-more exactly one past what was
        // returned. A null list sets the total page count to 0.
        data.setPage(data.getCurrentPageNo());
        if (data.getList() == null) {
            data.setTotalPage(0);
        }
    }

    @Override
    protected Class<RealtimeOrderItems> getDataClass() {
        return RealtimeOrderItems.class;
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.space_divider_height_12dp));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_realtime_order_list;
    }

    public static Fragment newInstance() {
        return new RealtimeOrderFragment();
    }
}
