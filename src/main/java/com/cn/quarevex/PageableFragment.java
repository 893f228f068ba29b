/*
 * Base for list screens that page through server results with pull-to-refresh and load-more.
 * onViewCreated finds the views and builds the state helper, then creates the Volley listeners and
 * configures the RecyclerView, which calls the subclass's initAdapter. Subclasses start requests
 * in refreshData and loadMoreData and hand over these listeners; refresh and reload responses
 * replace data, while load-more responses append a page to it. The refreshing and loadingMore
 * flags keep a pull-to-refresh and a load-more from overlapping, and the state field with the show
 * methods switches between the error, empty, loading and content views.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.BaseLoadMoreAdapter;
import com.cn.jalnenex.BasePageableItem;
import com.cn.bellatia.widget.LoadMoreRecycleView;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.event.StateViewHelper;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.common.ResponseUtils;

import com.cn.bellatia.R;

/**
 * 抽象多页碎片
 * 设置recycleview，上拉加载，下拉刷新，空，进度，话语
 * 获取初始数据，下一页数据，刷新数据
 * 最后输出数据，加载结束，更新页面
 */
public abstract class PageableFragment<T extends BasePageableItem, D extends BaseLoadMoreAdapter> extends BaseFragment implements LoadMoreRecycleView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the pages loaded so far: refresh and reload replace it, load-more merges new pages
     * into it, and hasMorePages and getNextPageNumber read its paging numbers.
     */
    protected T data;
    protected D adapter;
    protected LoadMoreRecycleView recyclerView;
    private TextView messageView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * loadingMore and refreshing are set when a request starts and cleared by its listeners;
     * onLoadMore returns early while either is set, and onRefresh returns early while loadingMore
     * is set.
     */
    protected boolean loadingMore = false;
    protected boolean refreshing = false;
    protected View contentContainer;
    // 1 error, 2 empty, 3 content, 4 loading
    protected int state = 3;
    /**
     * Set by a tap on the message view and cleared by the refresh listeners, so further taps are
     * ignored while a retry is in flight.
     */
    private boolean retrying;
    /**
     * One-shot flag: when true, the next onDataLoaded skips setItems and resets it to false.
     */
    protected boolean skipAdapterUpdate = false;
    protected StateViewHelper stateHelper;
    Response.ErrorListener refreshErrorListener;
    Response.ErrorListener loadMoreErrorListener;
    Response.Listener<JSONObject> refreshListener;
    Response.Listener<JSONObject> loadMoreListener;
    Response.Listener<JSONObject> reloadListener;
    Response.ErrorListener retryErrorListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_red);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        contentContainer = rootView.findViewById(R.id.empty_view);
        ImageView emptyView = rootView.findViewById(R.id.error_image);
        messageView = rootView.findViewById(R.id.message);
        // The callback is built only after contentContainer and recyclerView are found, because
        // createStateCallback reads both.
        StateViewHelper.StateListener stateCallback = createStateCallback();
        stateHelper = new StateViewHelper((ViewGroup) contentContainer, recyclerView, getActivity(), stateCallback);

        // initListeners needs messageView from above to attach the retry tap.
        initListeners();
        setupRecycler();
    }

    /**失败过程，进度，成功*/
    protected StateViewHelper.StateListener createStateCallback() {
        // A second helper with no listener does the actual view switching, while the callback
        // below also sets the refresh layout's visibility, which is visible only in the content
        // state.
        StateViewHelper loadingView = new StateViewHelper((ViewGroup) contentContainer, recyclerView, getActivity(), null);

        StateViewHelper.StateListener stateCallback = new StateViewHelper.StateListener() {

            /**失败*/
            @Override
            public void onError() {
                loadingView.showError();
                refreshLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onEmpty() {
                loadingView.showEmpty();
                refreshLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoading() {
                loadingView.showLoading();
                refreshLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onContent() {
                loadingView.showContent();
                refreshLayout.setVisibility(View.VISIBLE);
            }
        };
        return stateCallback;
    }

    /**设置recycler的样式*/
    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        //加载更多监听器
        recyclerView.setOnLoadMoreListener(this);
        //刷新监听器
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        // An override that returns null adds no decoration.
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }

        //初始化适配器
        initAdapter();
    }

    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.list_space));
    }

    /**设置适配器*/
    protected abstract void initAdapter();

    /**获取数据型态*/
    protected abstract Class<T> getDataClass();

    protected boolean hasMorePages() {
        // With no data loaded yet, load-more is not allowed.
        if (data == null) {
            return false;
        }

        // A page of -1 counts as more pages; otherwise page 2 of 5 gives true and page 5 of 5
        // gives false.
        return data.getPage() == -1 || data.getPage() < data.getTotalPage();
    }

    protected void onNoMorePages() {
        adapter.showNoMore();
    }

    private void initListeners() {
        refreshErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed refresh stops the spinner and clears refreshing so onLoadMore and
                // onRefresh can run again.
                refreshLayout.setRefreshing(false);
                refreshing = false;
                // show the error view unless content is already displayed
                if (state != 3) {
                    showError();
                }
                if (retrying) {
                    retrying = false;
                }
            }
        };
        loadMoreErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loadingMore = false;
                // loadingMore is cleared so the next scroll to the end can request the page again.
                adapter.showLoadMoreError();
            }
        };
        refreshListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject rsp) {
                // Results that arrive after the fragment has left its activity are dropped before
                // any view is touched.
                if (getActivity() == null) {
                    // No use result
                    return;
                }
                if (ResponseUtils.isSuccess(rsp)) {
                    //重新赋值
                    T temp = invoiceApi.parseData(ResponseUtils.getData(rsp), getDataClass());

                    if (temp != null) {
                        // A null parse result leaves the previous data and view state untouched,
                        // though the spinner is still stopped below.
                        data = temp;
                        onDataLoaded(data);

                        if (!hasMorePages()) {
                            onNoMorePages();
                        }
                        adapter.notifyDataChanged();

                        // The list counts as empty when either totalPage or totalSize is 0, even
                        // if the other is not.
                        if (data.getTotalPage() == 0 || data.getTotalSize() == 0) {
                            showEmpty();
                        } else {
                            // show content view。
                            showContent();
                        }
                    }

                } else {
                    ToastUtil.show(ResponseUtils.getErrorMessage(rsp));
                    showEmpty();
                }
                refreshLayout.setRefreshing(false);
                refreshing = false;
                if (retrying) {
                    retrying = false;
                }
            }
        };
        loadMoreListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject rsp) {
                if (getActivity() == null) {
                    // No use result
                    return;
                }

                if (ResponseUtils.isSuccess(rsp)) {
                    T temp = invoiceApi.parseData(ResponseUtils.getData(rsp), getDataClass());

                    if (temp != null) {

                        if (CollectionUtils.isNotEmpty(temp.getList())) {
                            // The insert position is read before addNewPage merges the page, so
                            // notifyItemsInserted gets where the new rows begin; a page of 10
                            // items gives notifyItemsInserted(pos, 10).
                            int pos = adapter.getPositionStart();
                            data.addNewPage(temp);
                            adapter.notifyItemsInserted(pos, temp.getList().size());

                            if (!hasMorePages()) {
                                adapter.showLoadComplete();
                            }
                        } else {
                            // An empty page ends load-more even when the page counters say more
                            // remain.
                            adapter.showLoadComplete();
                        }
                    }
                } else {
                    //show net error
                    adapter.showLoadMoreError();
                }

                loadingMore = false;
            }
        };

        reloadListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject rsp) {
                if (getActivity() == null) {
                    // No use result
                    return;
                }
                if (ResponseUtils.isSuccess(rsp)) {

                    // Unlike the refresh listener, this assigns the parse result straight to data,
                    // so a null result leaves data null and hasMorePages then returns false.
                    data = invoiceApi.parseData(ResponseUtils.getData(rsp), getDataClass());

                    if (data != null) {

                        onDataLoaded(data);
                        adapter.notifyDataChanged();

                        if (!hasMorePages()) {
                            onNoMorePages();
                        }

                        if (data.getTotalPage() == 0 || data.getTotalSize() == 0) {
                            showEmpty();
                        } else {
                            // show content view
                            showContent();
                        }
                    }

                } else {
                    ToastUtil.show(ResponseUtils.getErrorMessage(rsp));
                    showEmpty();
                }

            }
        };
        retryErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showError();
            }
        };
        // Tapping the message text starts a retry by showing loading and calling refreshData; taps
        // are ignored until retrying is cleared.
        messageView.setOnClickListener(clickedView -> {
            if (retrying) {
                return;
            }
            retrying = true;
            showLoading();
            refreshData();
        });
    }

    // when reload data or loaded data, we call this method to update listview;
    protected void onDataLoaded(T data) {
        // Subclasses that fill the adapter themselves set skipAdapterUpdate first; the
        // onAfterDataLoaded hook runs either way.
        if (!skipAdapterUpdate) {
            adapter.setItems(data.getList());
        } else {
            skipAdapterUpdate = false;
        }
        onAfterDataLoaded();
    }

    protected void onAfterDataLoaded() {

    }

    @Override
    public void onLoadMore() {
        // Load-more is refused during a refresh, while another load-more runs, or when
        // hasMorePages is false.
        if (refreshing || loadingMore || !hasMorePages()) {
            return;
        }
        loadingMore = true;
        adapter.showLoadMore();
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        // A pull during a load-more is cancelled at once by hiding the spinner, so a pull does not
        // start a refresh while a load-more runs.
        if (loadingMore) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshing = true;
        refreshData();
    }

    /**展开内容*/
    protected void showContent() {
        // Each show method acts only when the state changes, so repeated calls don't re-run the
        // helper.
        if (state != 3) {
            state = 3;
            stateHelper.showContent();
        }
    }

    /**点击刷新*/
    protected void showError() {
        if (state != 1) {
            stateHelper.showError();
            state = 1;
        }
    }

    /**显示加载*/
    protected void showLoading() {
        if (state != 4) {
            stateHelper.showLoading();
            state = 4;
        }
    }

    /**无数据*/
    protected void showEmpty() {
        if (state != 2) {
            stateHelper.showEmpty();
            state = 2;
        }
    }

    protected String getNextPageNumber() {
        // Uses page + 1 when page is set, so page 3 gives "4"; when page is -1 it falls back to
        // currentPageNo + 1. data must be loaded before this is called.
        if (data.getPage() != -1) {
            return String.valueOf(data.getPage() + 1);
        }
        return String.valueOf(data.getCurrentPageNo() + 1);
    }

    protected abstract void loadMoreData();

    protected abstract void refreshData();
}
