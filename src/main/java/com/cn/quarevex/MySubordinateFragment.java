/*
 * Shows a paged list of subordinates with a sales commission total above it. Each request goes
 * through requestSubordinates with the page number as a string and uses one of the base class's
 * reload, refresh or load-more listener pairs. After each load, onAfterDataLoaded updates the
 * total and copies the server's paging info into data. loadMoreData then reads that info to pick
 * the next page.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.rallazo.SubordinateAdapter;
import com.cn.jalnenex.MySubordinateItems;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class MySubordinateFragment extends PageableFragment<MySubordinateItems, SubordinateAdapter> {

    public static Fragment newInstance() {
        return new MySubordinateFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    /**
     * First load: shows the loading indicator and asks for page "1", with replies going to
     * reloadListener and retryErrorListener.
     */
    private void initListeners() {
        showLoading();
        apiClient.requestSubordinates(reloadListener, "1", retryErrorListener);
    }

    @Override
    protected void initAdapter() {
        adapter = new SubordinateAdapter(getActivity(), new ArrayList<>(0));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        apiClient.requestSubordinates(refreshListener, "1", refreshErrorListener);
    }

    @Override
    protected void loadMoreData() {
        // The next page number comes from data.getPage(), which onAfterDataLoaded sets from the
        // server's current page. For example, after page 2 arrives this requests "3".
        apiClient.requestSubordinates(loadMoreListener, String.valueOf(data.getPage() + 1), loadMoreErrorListener);
    }

    @Override
    protected void onAfterDataLoaded() {
        super.onAfterDataLoaded();
        TextView saleAmount = (TextView) rootView.findViewById(R.id.sale_amount);
        // The total is written after every load, including refresh and load-more, so it always
        // reflects the latest reply.
        saleAmount.setText("销售提成汇总：￥" + data.getSalesCommissionTotal());
        // Paging state comes from the nested page bean. When it has no datas list the total page
        // count is set to 0, otherwise to the server's total.
        data.setPage(data.getPageBean().getCurrentPageNo());
        if (data.getPageBean().getDatas() == null) {
            data.setTotalPage(0);
        } else {
            data.setTotalPage(data.getPageBean().getTotalPage());
        }
    }

    @Override
    protected Class<MySubordinateItems> getDataClass() {
        return MySubordinateItems.class;
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.item_margin));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subordinate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
