/*
 * Keeps a load-more row in step with a list that grows page by page. The item count and view types
 * put the row after the last item. The notify helpers and a data observer keep RecyclerView's view
 * of that row in step as pages arrive or the list empties. One state field picks the spinner or
 * the message that the row shows. Subclasses supply item holders, and the holder for the row,
 * through chains of hooks.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.SpannablePriceFormatter;

import java.util.List;

/**
 * List adapter with a load-more row after the items. The row shows "loading" while more pages may
 * come, an error after a failed page, or "no more" after the last page; it is left out while the
 * list is empty. Item rows report view type 100.
 */
public abstract class BaseLoadMoreAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    public static final int TYPE_ITEM = 100;
    public static final int TYPE_LOAD_MORE = 101;

    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NO_MORE = 3;

    protected Context mContext;
    /**
     * The adapter reads this list and does not copy it, so callers change the items here and then
     * report the change through the notify helpers.
     */
    protected List<T> items;
    /**
     * Price text formatter made for subclasses to use when they bind items.
     */
    protected SpannablePriceFormatter dataHelper;
    /**
     * Starts in the loading state and is reset by setItems. It is read only when the row is bound.
     */
    private int loadMoreState = STATE_LOADING;

    public BaseLoadMoreAdapter(Context context, List<T> items) {
        this.mContext = context;
        this.items = items;
        this.dataHelper = new SpannablePriceFormatter(context);
        // The load-more row leaves with the last item: a removal that empties the list reports the
        // row removed too, so the list's count stays consistent.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // notifyItemRemoved below comes back into this same observer, so the flag stops that
            // second call from removing again.
            private boolean removingRow;

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Example: one item is removed and the caller reports notifyItemRemoved(0). The
                // count goes from 2 to 0, so a second removal at 0 is sent for the row.
                if (!removingRow && getDataCount() == 0 && positionStart == 0) {
                    removingRow = true;
                    notifyItemRemoved(0);
                    removingRow = false;
                }
            }
        });
    }

    // ---- item hooks: pages name them differently; each name falls through to the next, so
    // overriding any one of them is enough.

    protected VH onCreateItemHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected VH createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    protected VH onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * End of the create chain. A subclass that overrides none of the item create hooks fails here
     * on its first item.
     */
    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getSimpleName() + " creates no item holder");
    }

    protected void onBindItemHolder(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    protected void bindItemViewHolder(VH holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    protected void onBindContentViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    protected void onBindItemViewHolder(VH holder, int position) {
        throw new IllegalStateException(getClass().getSimpleName() + " binds no item holder");
    }

    protected VH onCreateLoadingMoreHolder(View loadingMoreView) {
        return createLoadingMoreViewHolder(loadingMoreView);
    }

    protected VH createLoadingMoreViewHolder(View loadingMoreView) {
        return createLoadMoreHolder(loadingMoreView);
    }

    protected VH createLoadMoreHolder(View loadingMoreView) {
        return onCreateLoadingMoreViewHolder(loadingMoreView);
    }

    protected VH onCreateLoadingMoreViewHolder(View loadingMoreView) {
        return createFooterHolder(loadingMoreView);
    }

    protected VH createFooterHolder(View loadingMoreView) {
        return onCreateLoadMoreViewHolder(loadingMoreView);
    }

    protected VH onCreateLoadMoreViewHolder(View loadingMoreView) {
        return createLoadingMoreHolder(loadingMoreView);
    }

    /**
     * End of the load-more chain. The holder must keep the given view as its itemView, because
     * bindLoadMoreView only fills a row with a spinner at child 0 and text at child 1.
     */
    protected VH createLoadingMoreHolder(View loadingMoreView) {
        throw new IllegalStateException(getClass().getSimpleName() + " creates no load-more holder");
    }

    // ---- RecyclerView.Adapter

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return onCreateLoadingMoreHolder(createLoadMoreView(parent));
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            bindLoadMoreView(holder.itemView);
        } else {
            // Items come before the row, so an item's adapter position is also its index in the
            // list.
            onBindItemHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the row. Otherwise the row sits at index
        // getDataCount().
        return isLoadMoreHidden() ? 0 : getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position right after the data is the row. Every earlier position reports
        // TYPE_ITEM.
        return position < getDataCount() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Where the items of a page about to be added will start.
     */
    public int getPositionStart() {
        // Read it before a page is added to the list, since afterwards the count already includes
        // the new items.
        return getDataCount();
    }

    public boolean isLoadMoreHidden() {
        return getDataCount() == 0;
    }

    /**
     * Takes a new list (a first page or a refresh); more pages may follow it.
     */
    public void setItems(List<T> items) {
        // Sends no notification. The caller must follow this with notifyDataChanged or an insert
        // notice.
        this.items = items;
        loadMoreState = STATE_LOADING;
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Call after the list already holds the new items, with positionStart taken from
     * getPositionStart before they were added.
     */
    public void notifyItemsInserted(int positionStart, int itemCount) {
        // a first page into an empty list brings the load-more row back with it
        int rowCount = itemCount > 0 && positionStart == 0 && getDataCount() == itemCount ? 1 : 0;
        notifyItemRangeInserted(positionStart, itemCount + rowCount);
    }

    public void notifyItemsAppended(int positionStart, int itemCount) {
        notifyItemsInserted(positionStart, itemCount);
    }

    public void notifyItemsAdded(int positionStart, int itemCount) {
        notifyItemsInserted(positionStart, itemCount);
    }

    public void showLoadMore() {
        setLoadMoreState(STATE_LOADING);
    }

    public void showLoadingMore() {
        showLoadMore();
    }

    public void showLoadMoreError() {
        setLoadMoreState(STATE_ERROR);
    }

    /**
     * The last page is in: the row says there is no more.
     */
    public void showNoMore() {
        setLoadMoreState(STATE_NO_MORE);
    }

    public void showNoMoreData() {
        showNoMore();
    }

    public void markNoMoreData() {
        showNoMore();
    }

    public void showLoadComplete() {
        showNoMore();
    }

    public void disableLoadMore() {
        showNoMore();
    }

    private void setLoadMoreState(int state) {
        loadMoreState = state;
        // While the list is empty the new state is only stored, and the row shows it once items
        // come back.
        if (!isLoadMoreHidden()) {
            // The row is always the last position, so only it gets rebound.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    // the row: a small spinner and a line of text, centred
    private View createLoadMoreView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels above and below, for example 24 px at density 2.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        // RecyclerView.LayoutParams with full width, so the row spans the list and keeps its own
        // height.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        row.addView(progress);
        TextView text = new TextView(parent.getContext());
        text.setPadding(padding, 0, 0, 0);
        row.addView(text);
        return row;
    }

    private void bindLoadMoreView(View view) {
        // A view of another shape is left as it is and never throws.
        if (!(view instanceof LinearLayout) || ((LinearLayout) view).getChildCount() < 2) {
            return;
        }
        LinearLayout row = (LinearLayout) view;
        View progress = row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        switch (loadMoreState) {
            case STATE_ERROR:
                progress.setVisibility(View.GONE);
                text.setText("加载失败");
                break;
            case STATE_NO_MORE:
                progress.setVisibility(View.GONE);
                text.setText("没有更多了");
                break;
            // Loading is also shown for any unknown state.
            default:
                progress.setVisibility(View.VISIBLE);
                text.setText("加载中...");
                break;
        }
    }
}
