/*
 * Base fragment for a paged list with pull-to-refresh, load-more, and a state view that switches
 * between error, empty, loading and content. onViewCreated finds the views, builds the state
 * helper, creates the Volley listeners, and then wires the RecyclerView. Subclasses supply the
 * requests (loadData, loadMoreData), the adapter and the page class. The refresh and first-load
 * listeners replace pageData, while the load-more listener appends to it. The isRefreshing and
 * isLoadingMore flags stop a refresh and a load-more from overlapping, and stateType remembers the
 * visible state so repeated show* calls do nothing.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.BaseLoadMoreAdapter;
import com.cn.jalnenex.BasePageableItem;
import com.cn.bellatia.R;
import com.cn.bellatia.widget.LoadMoreRecycleView;
import com.cn.zalrefen.decoration.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.event.StateViewHelper;
import app.util.ToastUtil;
import app.util.CollectionUtils;

/**
 * 可分页加载的列表界面
 * 可自定义RecyclerView和Adapter，以及第一次加载状态的Loading等
 * note：使用此基类Fragment的界面请自己在xml里声明RecyclerView等
 */
public abstract class PageableListFragment2<T extends BasePageableItem, D extends BaseLoadMoreAdapter> extends BaseFragment
        implements LoadMoreRecycleView.OnLoadMoreListener, OnRefreshListener {
    /**
     * Latest parsed page data, null until the first successful parse. Refresh and first load
     * replace it, and load-more extends it through addNewPage, so every later page call depends on
     * it being non-null.
     */
    protected T pageData;
    /**
     * Swaps the state container between error, empty, loading and content views, and is given the
     * listener from createStateHandler.
     */
    protected StateViewHelper contentStateHelper;

    protected SmartRefreshLayout refreshLayout;
    protected LoadMoreRecycleView recyclerView;
    protected D adapter;
    protected View stateContainer;//recyclerView的容器

    /**
     * Set by onLoadMore and cleared by both load-more listeners; while true, onRefresh closes the
     * header at once instead of loading.
     */
    protected boolean isLoadingMore = false;
    /**
     * Set by onRefresh and cleared by the refresh listeners; while true, onLoadMore returns
     * without requesting.
     */
    protected boolean isRefreshing = false;

    Response.ErrorListener refreshErrorListener;//刷新的错误

    Response.ErrorListener loadMoreErrorListener;//加载更多的错误

    Response.ErrorListener firstLoadErrorListener;//第一次加载的错误

    Response.Listener<JSONObject> refreshResponseListener;//刷新的请求成功

    Response.Listener<JSONObject> loadMoreResponseListener;//加载更多的请求成功

    Response.Listener<JSONObject> firstLoadResponseListener;//第一次加载的请求成功

    // 状态：1 错误，2 空，3 内容，4 加载中
    protected int stateType = 3;//默认第一次是显示内容

    /**
     * Only the refresh response and error listeners clear it, so a retry is finished when a
     * refresh-style callback arrives.
     */
    private boolean isRetrying;//是否正在重新获取数据

    /**
     * Tapping this message starts a retry; see the click listener in initListeners.
     */
    private TextView messageView;
    /**
     * When true, the next onDataLoaded keeps the adapter's current data and resets the flag, so it
     * covers exactly one load.
     */
    protected boolean skipAdapterUpdate = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view lookups must come first: createStateHandler reads stateContainer and
        // recyclerView, initListeners attaches to messageView, and initRecyclerView needs
        // refreshLayout.
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        stateContainer = rootView.findViewById(R.id.state_container);
        ImageView messageImage = rootView.findViewById(R.id.message_image);
        messageView = rootView.findViewById(R.id.message);

        // The handler is built before the main helper so the helper receives it as its state
        // listener.
        StateViewHelper.StateListener refreshFunc = createStateHandler();
        contentStateHelper = new StateViewHelper((ViewGroup) stateContainer, recyclerView, getActivity(), refreshFunc);

        initListeners();

        initRecyclerView();

        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // The threshold is 5 px: an offset of 6 calls onHeaderExpanded, and an offset of 5
                // or less calls onHeaderCollapsed. This runs on every pull update, so the hooks
                // may fire repeatedly.
                if (offset > 5) {
                    onHeaderExpanded();
                } else {
                    onHeaderCollapsed();
                }
            }

            // The pull and release callbacks are the only ones used; the remaining callbacks are
            // left empty.
            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // While releasing, only an offset below 5 reports a collapse; an offset of exactly
                // 5 reports nothing.
                if (offset < 5) {
                    onHeaderCollapsed();
                }
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean isDragging) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean isDragging) {

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState,
                    com.scwang.smartrefresh.layout.constant.RefreshState newState) {

            }
        });
    }

    /**
     * 头部下拉距离超过阈值
     */
    protected void onHeaderExpanded() {
    }

    /**
     * 头部收缩
     */
    protected void onHeaderCollapsed() {

    }

    /**
     * Builds a second StateViewHelper over the same container with no listener, and returns a
     * listener that forwards each state to it. Error, empty and loading hide refreshLayout, and
     * content shows it again. Subclasses may override this to change how states are drawn.
     */
    protected StateViewHelper.StateListener createStateHandler() {
        StateViewHelper refreshContentUtil = new StateViewHelper((ViewGroup) stateContainer, recyclerView, getActivity(), null);

        StateViewHelper.StateListener refreshFunc = new StateViewHelper.StateListener() {
            @Override
            public void onError() {
                refreshContentUtil.showError();
                // INVISIBLE rather than GONE keeps the refresh layout's space in the layout.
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

    /**
     * Registers this fragment for load-more and refresh, then lets the subclass build the adapter
     * last. createItemDecoration is called twice, so the decoration that gets added is a second,
     * separate instance from the one checked for null.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        if (createItemDecoration() != null) recyclerView.addItemDecoration(createItemDecoration());
        setupAdapter();
    }

    /**
     * Package-private, so only classes in this package can override the default vertical list.
     */
    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    RecyclerView.ItemDecoration createItemDecoration() {
        // Item spacing comes from R.dimen.list_space.
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.list_space));
    }

    /**
     * No data means no more pages. A page of -1 always counts as having more. Otherwise, for
     * example, page 2 of 5 returns true and page 5 of 5 returns false.
     */
    protected boolean hasMorePages() {
        if (pageData == null) {
            return false;
        }
        return pageData.getPage() == -1 || pageData.getPage() < pageData.getTotalPage();
    }

    protected void onNoMoreData() {
        adapter.markNoMoreData();
    }

    private void initListeners() {
        // A failed refresh closes the header and clears the flag. It only shows the error view
        // when content is not already on screen, so a failed pull-to-refresh keeps the existing
        // list visible.
        refreshErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                refreshLayout.finishRefresh();
                isRefreshing = false;

                if (stateType != 3) {
                    showError();
                }

                if (isRetrying) {//正在重试，重试出错了
                    isRetrying = false;
                }
            }
        };

        // The loaded pages stay as they are; only the footer shows the error and the flag is
        // cleared so load-more can run again.
        loadMoreErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                isLoadingMore = false;
                adapter.showLoadMoreError();
            }
        };

        // Replaces pageData with the new first page. If parsing yields null, the data, adapter and
        // state view all stay unchanged, but the header is still closed below.
        refreshResponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    T all = (T) invoiceApi.parseData(ResponseUtils.getData(response), getDataClass());
                    if (all != null) {
                        pageData = all;
                        onDataLoaded(all);

                        // The no-more-data mark is set before notifyDataChanged, so the footer is
                        // already correct when the list redraws.
                        if (!hasMorePages()) {
                            onNoMoreData();
                        }

                        adapter.notifyDataChanged();

                        // Either a total page count of 0 or a total size of 0 is enough to show
                        // the empty view.
                        if (pageData.getTotalPage() == 0 || pageData.getTotalSize() == 0) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                    }
                } else {
                    // A non-success response shows the server message and switches to the empty
                    // view, even if a list was showing.
                    ToastUtil.show(ResponseUtils.getMessage(response));
                    showEmpty();
                }

                // Runs on both the success and failure paths, so the header always closes and
                // isRefreshing is reset.
                refreshLayout.finishRefresh();
                isRefreshing = false;

                if (isRetrying) {//正在重试，重试结束了，无论成功还是失败
                    isRetrying = false;
                }
            }
        };

        // On success with items, the start index is the adapter count before appending. For
        // example, with 20 rows and a new page of 10, rows 20 to 29 are inserted. An empty page
        // marks no more data, and a null parse leaves the footer as it is.
        loadMoreResponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    T moreContent = (T) invoiceApi.parseData(ResponseUtils.getData(response), getDataClass());

                    if (moreContent != null) {
                        if (CollectionUtils.isNotEmpty(moreContent.getList())) {
                            int start = adapter.getDataCount();
                            // Depends on pageData already being set by a first load or refresh.
                            pageData.addNewPage(moreContent);
                            adapter.notifyItemsAdded(start, moreContent.getList().size());
                            if (!hasMorePages()) {
                                adapter.showNoMoreData();
                            }
                        } else {
                            adapter.showNoMoreData();
                        }
                    }
                } else {
                    adapter.showLoadMoreError();
                }
                // Cleared on every path so the next scroll can request again.
                isLoadingMore = false;
            }
        };

        // Assigns the parsed value straight to pageData, so a null parse leaves pageData null and
        // the state view unchanged. Unlike refresh, it notifies the adapter before marking no more
        // data.
        firstLoadResponseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    pageData = invoiceApi.parseData(ResponseUtils.getData(response), getDataClass());
                    if (pageData != null) {
                        onDataLoaded(pageData);
                        adapter.notifyDataChanged();
                        if (!hasMorePages()) {
                            onNoMoreData();
                        }
                        if (pageData.getTotalPage() == 0 || pageData.getTotalSize() == 0) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                    }
                } else {
                    ToastUtil.show(ResponseUtils.getMessage(response));
                    showEmpty();
                }
            }
        };

        // A first-load failure always switches to the error view, whatever is currently shown.
        firstLoadErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showError();
            }
        };

        // The isRetrying guard ignores taps while a retry is running. showLoading runs before
        // loadData so the loading view appears before the request is made.
        messageView.setOnClickListener(view -> {
            if (isRetrying) return;//重试中，不重复执行
            isRetrying = true;
            showLoading();
            loadData();
        });
    }

    /**
     * 绑定一下数据
     */
    protected void onDataLoaded(T data) {
        // With skipAdapterUpdate set, the adapter keeps its data for this one load; onDataBound is
        // still called either way.
        if (!skipAdapterUpdate) {
            adapter.setData(data.getList());
        } else {
            skipAdapterUpdate = false;
        }
        onDataBound();
    }

    /**
     * 绑定完数据
     */
    protected void onDataBound() {

    }

    /**
     * Does nothing during a refresh, during another load-more, or when hasMorePages is false;
     * otherwise it shows the footer spinner and asks the subclass for the next page.
     */
    @Override
    public void onLoadMore() {
        if (isRefreshing || isLoadingMore || !hasMorePages()) {
            return;
        }
        isLoadingMore = true;
        adapter.showLoadingMore();
        loadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh during load-more is refused by closing the header immediately.
        if (isLoadingMore) {
            this.refreshLayout.finishRefresh();
            return;
        }
        isRefreshing = true;
        loadData();
    }

    /**
     * Each show* method returns early when stateType already matches. Because stateType starts at
     * 3, the first showContent call does nothing.
     */
    protected void showContent() {
        if (stateType == 3) return;
        stateType = 3;
        contentStateHelper.showContent();
    }

    protected void showError() {
        if (stateType == 1) return;
        contentStateHelper.showError();
        stateType = 1;
    }

    protected void showLoading() {
        if (stateType == 4) return;
        contentStateHelper.showLoading();
        stateType = 4;
    }

    protected void showEmpty() {
        if (stateType == 2) return;
        contentStateHelper.showEmpty();
        stateType = 2;
    }

    /**
     * Issues the request for the first page; it is also used by refresh and by the retry tap.
     */
    protected abstract void loadData();

    protected abstract void loadMoreData();

    protected abstract void setupAdapter();

    /**
     * The class that the response data is parsed into, for both first pages and later pages.
     */
    protected abstract Class<T> getDataClass();

    /**
     * Requires pageData to be non-null. For example, page 3 gives "4", and page -1 with
     * currentPageNo 2 gives "3".
     */
    protected String getNextPageIndex() {
        if (pageData.getPage() != -1) {
            return String.valueOf(pageData.getPage() + 1);
        }
        return String.valueOf(pageData.getCurrentPageNo() + 1);
    }
}
