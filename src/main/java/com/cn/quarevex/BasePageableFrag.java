/*
 * Abstract fragment base for a paged RecyclerView list with pull-to-refresh and four screen
 * states: loading, empty, error and content. onViewCreated looks up the views, builds the state
 * helper and the Volley reply callbacks, then sets up the list and lets the subclass create its
 * adapter. Subclasses send the requests in requestRefresh and requestLoadMore, and the shared
 * listeners store the reply in pageData, feed the adapter and switch the visible state.
 * isRefreshing and isLoadingMore are set when a request starts and cleared in its callbacks, so
 * load-more never overlaps a refresh or another load-more; isRetrying blocks repeated retry taps.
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
import com.cn.bellatia.MyApplication;
import com.cn.bellatia.widget.LoadMoreRecycleView;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.common.SpannablePriceFormatter;
import app.event.StateViewHelper;
import app.util.CollectionUtils;
import app.util.ToastUtil;

import com.cn.bellatia.R;

/**
 * 带分页刷新的基类
 */
public abstract class BasePageableFrag<T extends BasePageableItem, D extends BaseLoadMoreAdapter> extends BaseFragment
        implements LoadMoreRecycleView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecycleView recyclerView;
    /**
     * Last parsed page. A first-page or refresh reply replaces it and a load-more reply extends it
     * in place. It stays null until the first successful parse, and while it is null hasMorePages
     * reports false.
     */
    protected T pageData;
    protected D adapter;
    protected StateViewHelper refreshContentUtil;

    protected boolean isLoadingMore = false;//当前是否正在加载更多
    protected boolean isRefreshing = false;//当前是否正在刷新
    /**
     * Consumed by onDataLoaded: when set, the next loaded page leaves the adapter's list untouched
     * and the flag resets.
     */
    protected boolean skipNextAppend;//下一次是否不需要追加数据
    /**
     * The show* methods compare against this value, so each state change reaches the helper only
     * once. The first-page error handler also reads it.
     */
    protected int pageState = 3;//3内容 1错误 4加载中 2空
    protected View contentView;

    protected abstract void initAdapter();

    /**
     * Created in initCallbacks, so they stay null until onViewCreated has run.
     */
    Response.Listener<JSONObject> firstPageListener, refreshListener;
    Response.Listener<JSONObject> moreListener;
    Response.ErrorListener firstPageErrorListener;
    Response.ErrorListener moreErrorListener;
    /**
     * Progress bar inside the state container; onEmpty hides it by hand.
     */
    private View emptyStateView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every lookup goes through rootView, which must already be inflated when this runs.
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_red);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        contentView = rootView.findViewById(R.id.empty_view);

        //错误页相关
        noDataImage = rootView.findViewById(R.id.empty_image);
        emptyStateView = contentView.findViewById(R.id.progressbar);
        errorImage = rootView.findViewById(R.id.error_image);
        messageText = rootView.findViewById(R.id.message);

        // Built after the view lookups, because it constructs a second state helper from
        // contentView and recyclerView straight away, and its callbacks use the image and message
        // views.
        StateViewHelper.StateListener refreshFunc = createRefreshFunc();

        //刷新相关
        refreshContentUtil = new StateViewHelper((ViewGroup) contentView, recyclerView, getActivity(), refreshFunc);

        // Callbacks are built before the list setup. initCallbacks also wires tap-to-retry on
        // messageText, so that view must already be found.
        initCallbacks();
        initRecyclerView();
    }

    /**
     * Returns a listener that drives its own state helper, built without a listener. It also shows
     * the refresh layout only for content and hides it for error, empty and loading. onEmpty does
     * not call the helper; it lays out the empty state by hand.
     */
    protected StateViewHelper.StateListener createRefreshFunc(){
        StateViewHelper refreshContentUtil = new StateViewHelper((ViewGroup) contentView,
                recyclerView,
                getActivity(), null);


        StateViewHelper.StateListener result = new StateViewHelper.StateListener() {
            @Override
            public void onError() {
                refreshContentUtil.showError();
                refreshLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onEmpty() {
                contentView.setVisibility(View.VISIBLE);
                emptyStateView.setVisibility(View.INVISIBLE);
                SpannablePriceFormatter spanHelper = new SpannablePriceFormatter(MyApplication.getInstance());
                messageText.setVisibility(View.VISIBLE);
                // Pairs a "no data" note with an underlined "tap to refresh" span; tapping
                // messageText starts the retry wired in initCallbacks.
                messageText.setText(spanHelper.formatUnderlined("无数据", "点击刷新"));
                errorImage.setVisibility(View.INVISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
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
        return result;
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnLoadMoreListener(this);
        //设置上拉加载更多属性
        refreshLayout.setOnRefreshListener(this);//设置刷新属性
        //设置布局管理器
        recyclerView.setLayoutManager(createLayoutManager());
        if (createItemDecoration() != null)
            recyclerView.addItemDecoration(createItemDecoration());
        // Runs last, so the subclass's adapter goes onto a list that already has its layout
        // manager and decoration.
        initAdapter();
    }

    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.list_space));
    }

    protected ImageView noDataImage;
    protected ImageView errorImage;
    private TextView messageText;

    /**
     * Page -1 counts as more to load. Page 2 of totalPage 3 returns true, page 3 of 3 returns
     * false, and null pageData returns false.
     */
    protected boolean hasMorePages() {
        return pageData == null ? false : ((pageData.getPage() == -1 || pageData.getPage() < pageData.getTotalPage()));
    }

    /**
     * Used when the newly loaded first page is also the last, so the adapter stops offering
     * load-more.
     */
    protected void resetAdapterLoading() {
        adapter.disableLoadMore();
    }

    /**
     * Set when the message view is tapped and cleared by the first-page callbacks, so taps during
     * a retry send no extra requests.
     */
    private boolean isRetrying;

    /**
     * 初始化接口回调
     */
    private void initCallbacks() {
        firstPageErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                refreshLayout.setRefreshing(false);
                isRefreshing = false;
                // Only switches to the error view when content is not showing. For example, a
                // failed pull-to-refresh over a loaded list keeps the list, while a failed first
                // load moves from loading (4) to error (1).
                if (pageState != 3) {
                    showError();
                }
                if (isRetrying) isRetrying = false;
            }
        };

        //该监听未被使用
        new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                isLoadingMore = false;
                adapter.showLoadMoreError();
            }
        };

        //首页刷新
        firstPageListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A successful reply is parsed into T using getDataClass. A null parse result
                // changes neither pageData nor the visible state.
                if (ResponseUtils.isSuccess(response)) {
                    T data = BasePageableFrag.this.invoiceApi.parseData(ResponseUtils.getData(response), getDataClass());
                    if (data != null) {
                        pageData = data;
                        onDataLoaded(data);
                        // Checked after pageData is replaced, so it reflects the new reply; for
                        // example, page 1 of totalPage 1 disables load-more.
                        if (!hasMorePages()) {
                            resetAdapterLoading();
                        }
                        adapter.notifyDataChanged();
                        // Either count at zero means nothing to show. For example, totalPage 3
                        // with totalSize 0 still shows the empty state.
                        if (pageData.getTotalPage() == 0 || pageData.getTotalSize() == 0) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                    }
                } else {
                    // A reply that is not a success toasts the server message and shows the empty
                    // state, not the error state.
                    ToastUtil.show(ResponseUtils.getMessage(response));
                    showEmpty();
                }
                // Reached after both branches, so the spinner and the refresh and retry flags are
                // cleared on every reply.
                refreshLayout.setRefreshing(false);
                isRefreshing = false;
                if (isRetrying) isRetrying = false;
            }
        };

        moreListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    T moreContent = BasePageableFrag.this.invoiceApi.parseData(ResponseUtils.getData(response), getDataClass());
                    if (moreContent != null) {
                        if (CollectionUtils.isNotEmpty(moreContent.getList())) {
                            // The count is read before addNewPage, so the appended range starts at
                            // the old end. For example, 20 items plus 10 new notifies from
                            // position 20 with a count of 10.
                            int start = adapter.getDataCount();
                            pageData.addNewPage(moreContent);
                            adapter.notifyItemsAppended(start, moreContent.getList().size());
                            if (!hasMorePages()) {
                                adapter.showNoMore();
                            }
                        } else {
                            // A successful but empty next page is treated as the end of the list.
                            adapter.showNoMore();
                        }
                    }
                } else {
                    adapter.showLoadMoreError();
                }
                // Cleared after every reply so a later scroll can request again.
                isLoadingMore = false;
            }
        };

        //强制刷新
        refreshListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Mirrors the first-page reply, except that pageData is assigned before the null
                // check and isRefreshing, isRetrying and the spinner are left as they are. A null
                // parse therefore leaves pageData null, and hasMorePages then returns false.
                if (ResponseUtils.isSuccess(response)) {
                    pageData = BasePageableFrag.this.invoiceApi.parseData(
                            ResponseUtils.getData(response), getDataClass());
                    if(pageData != null){
                        onDataLoaded(pageData);
                        adapter.notifyDataChanged();
                        if (!hasMorePages()) {
                            resetAdapterLoading();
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

        moreErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // pageData is unchanged, so clearing the flag lets the next scroll ask for the
                // same page again.
                isLoadingMore = false;
                adapter.showLoadMoreError();
            }
        };

        messageText.setOnClickListener(view -> {
            if (isRetrying) {
                return;
            }
            isRetrying = true;
            // Shows loading first so the state leaves content; if the retry then fails, the
            // first-page error handler still reaches the error view.
            showLoading();
            requestRefresh();
        });
    }

    protected void onDataLoaded(T data) {
        if (!skipNextAppend) {
            adapter.setData(data.getList());
        } else {
            skipNextAppend = false;
        }
        // onDataBound runs whether or not the list was replaced.
        onDataBound();
    }

    protected void onDataBound() {
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Ignores scroll callbacks while a refresh or another load-more is in flight, or when
        // there are no more pages. The flag is set before the request, so repeated triggers are
        // dropped.
        if (isRefreshing || isLoadingMore || !hasMorePages()) {
            return;
        }
        isLoadingMore = true;
        adapter.showLoadingMore();
        requestLoadMore();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // A pull during load-more is cancelled at once. Otherwise isRefreshing blocks load-more
        // until the first-page callbacks clear it.
        if (isLoadingMore) {
            refreshLayout.setRefreshing(false);
        } else {
            isRefreshing = true;
            requestRefresh();
        }
    }

    /**
     * Each show* method calls the helper only when pageState differs. Changes made directly on
     * refreshContentUtil are not tracked here.
     */
    protected void showContent() {
        if (pageState != 3) {
            pageState = 3;
            refreshContentUtil.showContent();
        }
    }

    protected void showError() {
        if (pageState != 1) {
            refreshContentUtil.showError();
            pageState = 1;
        }
    }

    protected void showLoading() {
        if (pageState != 4) {
            refreshContentUtil.showLoading();
            pageState = 4;
        }
    }

    protected void showEmpty() {
        if (pageState != 2) {
            refreshContentUtil.showEmpty();
            pageState = 2;
        }
    }

    /**
     * 加载下一页
     */
    protected abstract void requestLoadMore();

    /**
     * 重新加载第一页
     */
    protected abstract void requestRefresh();

    /**
     * Class handed to invoiceApi.parseData to turn a reply's data into T.
     */
    protected abstract Class<T> getDataClass();
}
