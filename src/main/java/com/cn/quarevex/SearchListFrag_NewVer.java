/*
 * Shows product search results in a paged RecyclerView. Each request goes through
 * InvoiceApi.searchProducts, with fixed parameters filled by a NewSearchBridge and a dynamic
 * parameter string built by the same helper. Requests come from refresh, load-more and EventBus
 * messages: a "search" event restarts from page 1, and a "switchDisplay" event swaps the list and
 * grid adapters and layout managers. After each load, the result's categories, key attributes and
 * price ranges are posted on the EventBus. The bridge and the bus registration are set up in
 * onCreateView, and the bus is unregistered in onDestroyView.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.BaseLoadMoreAdapter;
import com.cn.rallazo.ProductListAdapter;
import com.cn.rallazo.ProductNewVerAdapter;
import com.cn.jalnenex.PageProductBeanNewVer;
import com.cn.jalnenex.ParentClassificationDrawerBean;
import com.cn.jalnenex.ParentFilterFragBean;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.R;
import com.cn.bellatia.SearchAct_NewVer;
import com.cn.zalrefen.decoration.GridSpacingDecoration;

import app.common.NewSearchBridge;
import app.event.EventMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页列表
 */
public class SearchListFrag_NewVer extends PageableFragment<PageProductBeanNewVer, BaseLoadMoreAdapter> {

    @Bind(R.id.sort_button)
    public Button sortButton;

    @Bind(R.id.sort_linear)
    public LinearLayout sortLinear;


    /**
     * Chooses the adapter in initAdapter and in the switchDisplay branch, and the layout manager
     * in createLayoutManager. It is false until a switchDisplay event sets it.
     */
    private boolean isGridDisplay;

    /**
     * Assigned in onCreateView; every request method dereferences it, so none of them may run
     * before that.
     */
    private NewSearchBridge paramHelper;

    /**
     * Set in onAttach and cleared in onDetach; only onAfterDataLoaded reads it.
     */
    private SearchAct_NewVer hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set before the base onCreateView runs, so it is already true during that
        // call when the host brought first dynamic parameters.
        SearchAct_NewVer host = ((SearchAct_NewVer) getActivity());
        if (host.firstDynamicParams != null && !host.firstDynamicParams.isEmpty()) {
            skipAdapterUpdate = true;
        }
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView is used only after the base onCreateView call, so binding has to follow it.
        ButterKnife.bind(this, rootView);
        paramHelper = new NewSearchBridge((SearchAct_NewVer) getActivity());
        // Paired with the unregister in onDestroyView; onSearch receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cm_single_recycle_view;
    }

    @Override
    protected Class<PageProductBeanNewVer> getDataClass() {
        return PageProductBeanNewVer.class;
    }

    @Override
    protected void initAdapter() {
        // Both adapters start with empty lists and only one is kept: a true isGridDisplay picks
        // ProductListAdapter.
        ProductNewVerAdapter searchListFragAdapterNewVer = new ProductNewVerAdapter(getActivity(), new ArrayList(0));
        ProductListAdapter searchGridFragAdapterNewVer = new ProductListAdapter(getActivity(), new ArrayList(0));
        adapter = isGridDisplay ? searchGridFragAdapterNewVer : searchListFragAdapterNewVer;
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {


        // Requests page 1; fillAllParams then adds the bridge's fixed parameters to the same map.
        ApiClient.RequestParams params = InvoiceApi.newParams();
        params.put("currentPage", "1");
        Map<String, String> paramsMap = params.toMap();
        paramHelper.fillAllParams(paramsMap);


        // keys already present in the dynamic parameters are removed from the fixed ones
        String dynamicParams = paramHelper.buildDynamicParamString();
        // Empty pieces, such as those from an empty string or a trailing '&', are skipped. Each
        // key is the text before the first '='.
        String[] param = dynamicParams.split("&");
        for (String p : param) {
            if (TextUtils.isEmpty(p)) continue;
            String key = p.substring(0, p.indexOf("="));
            // With dynamic "brand=3&currentPage=1", both keys are dropped from paramsMap, so each
            // key is sent only in the dynamic part.
            if (paramsMap.containsKey(key)) paramsMap.remove(key);
        }

        InvoiceApi.searchProducts(refreshListener, refreshErrorListener, paramsMap, dynamicParams);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadMoreData() {
        // Unlike refreshData, this path does not remove keys that appear in both the dynamic
        // string and the map, so both parts are sent as built.
        String dynamicParams = paramHelper.buildDynamicParamString();

        ApiClient.RequestParams params = InvoiceApi.newParams();
        // The page number comes from getNextPageNumber instead of the fixed "1" that refreshes
        // use.
        params.put("currentPage", getNextPageNumber());
        Map<String, String> paramsMap = params.toMap();
        paramHelper.fillAllParams(paramsMap);
        InvoiceApi.searchProducts(loadMoreListener, loadMoreErrorListener, paramsMap, dynamicParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(EventMessage event) {
        // Events are matched by name, and any other name is ignored.
        if ("search".equals(event.getName())) {
            // Non-null data is cast to boolean, so it must be a Boolean; null data allows the
            // brand part to refresh.
            if (event.getData() != null) {
                paramHelper.setPartBrandCanRefresh((boolean) event.getData());
            } else {
                paramHelper.setPartBrandCanRefresh(true);
            }
            ApiClient.RequestParams params = InvoiceApi.newParams();
            params.put("currentPage", "1");
            Map<String, String> paramsMap = params.toMap();
            paramHelper.fillAllParams(paramsMap);
            // This path builds its own request instead of calling refreshData. It shows loading,
            // keeps duplicate keys in both parts, scrolls to the top and posts searchSuccess right
            // after sending, before the response arrives.
            showLoading();

            String dynamicParams = paramHelper.buildDynamicParamString();

            InvoiceApi.searchProducts(refreshListener, refreshErrorListener, paramsMap, dynamicParams);
            recyclerView.scrollToPosition(0);
            EventBus.getDefault().post(new EventMessage("searchSuccess", null));
        } else if ("switchDisplay".equals(event.getName())) {
            // The data must be a Boolean here as well. The refresh is sent before the adapter and
            // the layout manager are replaced.
            isGridDisplay = (boolean) event.getData();

            refreshData();


            ProductNewVerAdapter searchListFragAdapterNewVer = new ProductNewVerAdapter(getActivity(), new ArrayList(0));
            ProductListAdapter searchGridFragAdapterNewVer = new ProductListAdapter(getActivity(), new ArrayList(0));
            adapter = isGridDisplay ? searchGridFragAdapterNewVer : searchListFragAdapterNewVer;
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; the span lookup below lets the load-more footer cover both.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //当有加载更多视图时，并且当前视图位置在最后一个时，则返回2，否则返回1
                return !SearchListFrag_NewVer.this.adapter.isLoadMoreHidden() && SearchListFrag_NewVer.this.adapter.getItemCount() - 1 == position ? 2 : 1;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A true isGridDisplay returns the single-column LinearLayoutManager and false returns the
        // two-column grid. Both managers are built on every call.
        return isGridDisplay ? linearLayoutManager : manager;
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        // Spacing comes from the product_spacing dimension, with the same 2 columns as the grid
        // manager.
        return new GridSpacingDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.product_spacing), 2);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The weak reference is dereferenced at once, so hostActivity holds a strong reference
        // until onDetach clears it.
        WeakReference<SearchAct_NewVer> mWeakReference = new WeakReference<>((SearchAct_NewVer) activity);
        hostActivity = mWeakReference.get();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host here lets onAfterDataLoaded skip the result-count toast once the
        // fragment is detached.
        hostActivity = null;
    }

    @Override
    protected void onAfterDataLoaded() {
        // Without loaded data, no count is shown and no events are posted.
        if (data == null)
            return;
        // The result count is shown only for searches that started without first dynamic
        // parameters.
        if (hostActivity != null && (hostActivity.firstDynamicParams == null || hostActivity.firstDynamicParams.isEmpty()))
            paramHelper.showSearchResult(data.getTotalSize());

        // All three lists are posted as they come from the response, even when empty, so the
        // drawer, filter and price-range receivers get each new load's values.
        List<ParentClassificationDrawerBean> parentClassificationDrawerBeen = data.getData().getProductCategories();
        List<ParentFilterFragBean> parentFilterFragBeen = data.getData().getCruxAttributes();
        List<String> parentPriceRangeList = data.getData().getPriceRange();
        EventBus.getDefault().post(new EventMessage("refreshClassificationDrawer", parentClassificationDrawerBeen));
        EventBus.getDefault().post(new EventMessage("refresh_filter_property", parentFilterFragBeen));
        EventBus.getDefault().post(new EventMessage("refresh_priceRange", parentPriceRangeList));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls sortLinear and sortButton. Unregistering here stops onSearch from
        // touching views that are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
