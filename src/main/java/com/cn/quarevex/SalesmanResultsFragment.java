/*
 * Paged list of salesman results for the date range in the "start" and "end" intent extras. Each
 * request gets its parameters from initListeners, which rereads both extras, and then adds a page
 * number. That number is "1" for the initial load and for refresh, or one past data.getPage() for
 * load-more. The initial load shows loading first and uses the reload and retry listeners; the
 * other requests use the refresh and load-more pairs.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cn.rallazo.SalesmanAdapter;
import com.cn.jalnenex.PageResultsSalesmanBean;
import com.cn.bellatia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SalesmanResultsFragment extends PageableFragment<PageResultsSalesmanBean, SalesmanAdapter> {

    private String startDate, endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecycler();
    }

    private void setupRecycler() {
        // The map comes back without a page key, so each caller must add one.
        HashMap<String, String> params = initListeners();
        params.put("page", String.valueOf(1));
        showLoading();
        api.getSalesmanResults(reloadListener, params, retryErrorListener);

    }

    @Override
    protected void initAdapter() {
        adapter = new SalesmanAdapter(getActivity(), new ArrayList(0));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        HashMap<String, String> params = initListeners();
        params.put("page", String.valueOf(1));
        api.getSalesmanResults(refreshListener, params, refreshErrorListener);
    }

    @Override
    protected void loadMoreData() {
        HashMap<String, String> params = initListeners();
        // For example, with data.getPage() at 1 this sends page "2".
        params.put("page", String.valueOf(data.getPage() + 1));
        api.getSalesmanResults(loadMoreListener, params, loadMoreErrorListener);
    }

    /**
     * Builds a new map on every call, so a page value never carries over between requests; a
     * missing extra puts null under its key.
     */
    private HashMap<String, String> initListeners() {
        startDate = getActivity().getIntent().getStringExtra("start");
        endDate = getActivity().getIntent().getStringExtra("end");
        HashMap<String, String> params = new HashMap<>();
        params.put("start", startDate);
        params.put("end", endDate);
        return params;
    }

    @Override
    protected Class<PageResultsSalesmanBean> getDataClass() {
        return PageResultsSalesmanBean.class;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_deposit_result;
    }

}
