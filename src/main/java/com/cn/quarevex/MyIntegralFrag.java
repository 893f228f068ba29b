/*
 * Paged list of integral records, filtered by the type argument: 2 asks for spending records, 3
 * for earning records, and any other value sends no filter. Each request builds a parameter map
 * with the page number and the filter. Setup shows loading and requests page 1 with the reload
 * listeners, refresh requests page 1 again, and load-more requests the next page. After data
 * loads, the host activity's total-integral view shows the reply's integral.
 */
package com.cn.quarevex;

import com.cn.bellatia.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.rallazo.MyIntegralAdapter;
import com.cn.jalnenex.PageMyIntegralBean;
import com.cn.bellatia.IntegralDetailAct;

import java.util.ArrayList;
import java.util.HashMap;

public class MyIntegralFrag extends PageableFragment<PageMyIntegralBean, MyIntegralAdapter> {

    //2积分使用记录3积分获得记录
    private int integralType;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_integral;
    }


    /**
     * Stores the type in the arguments, which onCreateView reads; a fragment created without
     * arguments fails at that read.
     */
    public static MyIntegralFrag newInstance(int type) {
        MyIntegralFrag frag = new MyIntegralFrag();
        Bundle bd = new Bundle();
        bd.putInt("type", type);
        frag.setArguments(bd);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Read before onViewCreated, whose first request passes it to applyStateFilter. A missing
        // key gives 0, which means no filter.
        integralType = getArguments().getInt("type", 0);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    private void setupRecycler() {
        String page = "1";
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        applyStateFilter(map);
        //第1次展示页面时，显示加载中
        showLoading();
        //第1次展示页面
        invoiceApi.getIntegralRecords(reloadListener, map, retryErrorListener);
    }

    @Override
    protected void initAdapter() {
        adapter = new MyIntegralAdapter(getActivity(), new ArrayList<>(0));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAfterDataLoaded() {
        // Skipped while detached. The cast requires the host to be IntegralDetailAct, and data
        // must already hold the parsed reply.
        if (getActivity() != null) {
            TextView me = ((IntegralDetailAct) getActivity()).totalIntegral;
            if (me != null)
                me.setText(String.valueOf(data.getIntegral()));
        }
    }

    @Override
    protected void refreshData() {
        String page = "1";
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        applyStateFilter(map);
        invoiceApi.getIntegralRecords(refreshListener, map, refreshErrorListener);
    }

    private void applyStateFilter(HashMap<String, String> map) {
        //2积分使用记录3积分获得记录
        switch (integralType) {
            case 2:
                map.put("state", "minus");
                break;
            case 3:
                map.put("state", "plus");
                break;
        }
    }

    @Override
    protected void loadMoreData() {
        // For example, after page 1 this asks for page "2" with the same filter.
        String page = String.valueOf(data.getPage() + 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        applyStateFilter(map);
        invoiceApi.getIntegralRecords(loadMoreListener, map, loadMoreErrorListener
        );
    }

    @Override
    protected Class<PageMyIntegralBean> getDataClass() {
        return PageMyIntegralBean.class;
    }
}
