/*
 * Base for list screens that page server data into a RecyclerView inside a SwipeRefreshLayout.
 * onViewCreated binds the views, builds a StateViewHelper that swaps between the list and a
 * placeholder, and creates the four Volley listeners. It then sets up the RecyclerView, which
 * calls the subclass's initAdapter and then loadFirstPage. Responses are parsed through
 * api.parseList into MODEL items for the adapter. pageState records the shown state, so repeated
 * show calls for the same state are skipped, except for showContent.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.event.StateViewHelper;
import app.util.CollectionUtils;
import app.util.ToastUtil;
import com.cn.rallazo.BaseListAdapter;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.List;

public abstract class PageableListFragment<ADAPTER extends BaseListAdapter, MODEL> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected ADAPTER adapter;
    /**
     * Set when the message text is tapped to retry and cleared by either refresh listener; in this
     * class it is never otherwise read.
     */
    protected boolean isRetrying;
    protected View emptyView;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected ProgressBar progressBar;
    protected TextView messageText;
    protected TextView hintText;
    /**
     * Holds the last parsed page; each successful response replaces it rather than appending to
     * it.
     */
    protected List<MODEL> items;
    /**
     * All four listeners stay null until initListeners runs inside onViewCreated, so no request
     * may use them earlier.
     */
    Response.Listener<JSONObject> loadMoreResponseListener;
    Response.ErrorListener moreErrorListener;
    Response.Listener<JSONObject> refreshResponseListener;
    Response.ErrorListener refreshErrorListener;
    // 1: error, 2: empty, 3: content, 4: loading
    protected int pageState = 3;

    /**
     * Performs the view swaps behind the show methods; its StateListener from createRefreshFunc
     * also toggles the refresh layout.
     */
    protected StateViewHelper stateHelper;

    /**
     * A swipe calls the subclass's loadNextPage, the same entry point the retry tap uses, rather
     * than loadFirstPage.
     */
    @Override
    public void onRefresh() {
        loadNextPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        recyclerView = rootView.findViewById(R.id.list_View);
        emptyView = rootView.findViewById(R.id.emptyViewRecy);
        progressBar = rootView.findViewById(R.id.progress_bar);
        messageText = rootView.findViewById(R.id.message);

        hintText = rootView.findViewById(R.id.txt_hint);

        // The listener must exist before the helper that receives it, and emptyView must really be
        // a ViewGroup or the cast throws.
        StateViewHelper.StateListener refreshFunc = createRefreshFunc();
        stateHelper = new StateViewHelper((ViewGroup) emptyView, recyclerView, getActivity(), refreshFunc);

        // Listeners are built before setupRecyclerView because that calls loadFirstPage, which may
        // already start a request.
        initListeners();

        setupRecyclerView();
    }

    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.space_divider_height_4dp));
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(createLayoutManager());
        // createItemDecoration is called twice here, so an override should return a new object
        // each time; returning null adds no decoration.
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }

        // The adapter must exist before loadFirstPage, since the response listeners call
        // adapter.setItems.
        initAdapter();

        loadFirstPage();
    }

    protected StateViewHelper.StateListener createRefreshFunc() {
        // A second helper with no listener performs the actual swaps. The callbacks around it hide
        // the refresh layout for error, empty and loading, and show it only with content.
        final StateViewHelper refreshContentUtil = new StateViewHelper((ViewGroup) emptyView, recyclerView, getActivity(), null);
        StateViewHelper.StateListener refreshFunc = new StateViewHelper.StateListener() {

            @Override
            public void onError() {
                refreshContentUtil.showError();
                refreshLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onEmpty() {
                refreshContentUtil.showEmpty();
                refreshLayout.setVisibility(View.INVISIBLE);
            }


            @Override
            public void onLoading() {
                refreshContentUtil.showLoading();
                refreshLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onContent() {
                refreshContentUtil.showContent();
                refreshLayout.setVisibility(View.VISIBLE);
            }

        };
        return refreshFunc;
    }

    private void initListeners() {

        // On a network failure the spinner stops. The error view replaces the list only when
        // content is not already showing (state 3), so a failed pull-to-refresh keeps the old
        // list.
        refreshErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                refreshLayout.setRefreshing(false);
                if (pageState != 3) {
                    showEmpty();
                }
                if (isRetrying) {
                    isRetrying = false;
                }
            }
        };
        refreshResponseListener = response -> {
            refreshLayout.setRefreshing(false);

            // A successful but empty result calls showError, as does a server-side failure after
            // its message is toasted.
            if (ResponseUtils.isSuccess(response)) {

                items = parseResponse(response);
                if (CollectionUtils.isNotEmpty(items)) {

                    showContent();
                    // setItems swaps in this page, and onDataLoaded runs before
                    // notifyDataSetChanged so a subclass can adjust the data first.
                    adapter.setItems(items);
                    onDataLoaded();
                    adapter.notifyDataSetChanged();
                } else {
                    showError();
                }
            } else {
                ToastUtil.show(ResponseUtils.getMessage(response));
                showError();
            }
            if (isRetrying) {
                isRetrying = false;
            }
            onRequestComplete();
        };

        // Follows the refresh listener but goes through bindData, so a subclass can change how a
        // further page is merged; by default the list is replaced. It does not stop the refresh
        // spinner.
        loadMoreResponseListener = response -> {

            if (ResponseUtils.isSuccess(response)) {
                items = parseResponse(response);
                if (CollectionUtils.isNotEmpty(items)) {
                    showContent();
                    bindData(items);
                    adapter.notifyDataSetChanged();
                } else {
                    showError();
                }
            } else {
                ToastUtil.show(ResponseUtils.getMessage(response));
                showError();
            }
            onRequestComplete();
        };

        // A failed next-page request shows the error view even when content is displayed, unlike
        // refreshErrorListener.
        moreErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                showEmpty();
            }
        };

        // Tapping the message view marks a retry, shows loading and asks for the next page.
        messageText.setOnClickListener(view -> {
            isRetrying = true;
            showLoading();
            loadNextPage();
        });
    }

    protected void showContent() {
        // This always calls the helper, even when pageState is already 3.
        if (pageState != 3) {
            pageState = 3;
        }
        stateHelper.showContent();
    }

    protected void showLoading() {
        if (pageState != 4) {
            stateHelper.showLoading();
            pageState = 4;
        }
    }

    protected void bindData(List<MODEL> items) {
        adapter.setItems(items);
        onDataLoaded();
    }

    protected void onDataLoaded() {
    }


    protected List<MODEL> parseResponse(JSONObject response) {
        List<MODEL> models = api.parseList(ResponseUtils.getData(response), getModelType());
        return models;
    }

    /**
     * Shows the helper's empty view and records 2, the code for empty; showEmpty below shows the
     * error view and records 1.
     */
    protected void showError() {
        if (pageState != 2) {
            stateHelper.showEmpty();
            pageState = 2;
        }
    }

    protected void showEmpty() {
        if (pageState != 1) {
            stateHelper.showError();
            pageState = 1;
        }
    }

    /**
     * Reached from a swipe refresh and from the retry tap.
     */
    protected abstract void loadNextPage();

    protected abstract Class<MODEL> getModelType();

    /**
     * Called once from setupRecyclerView, after initAdapter.
     */
    protected abstract void loadFirstPage();

    protected abstract void initAdapter();

}
