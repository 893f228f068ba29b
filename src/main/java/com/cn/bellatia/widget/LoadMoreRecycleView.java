/*
 * Extends RecyclerView with a callback that fires when the user scrolls down to the last item, for
 * paging in more rows. A scroll listener registered in each constructor compares the last visible
 * position with the adapter's last index and, on a downward scroll, calls the registered
 * OnLoadMoreListener. Only LinearLayoutManager layouts are checked; other layouts never trigger
 * the callback.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.rallazo.BaseLoadMoreAdapter;

/**
 * RecycleView变成可刷新的
 */

public class LoadMoreRecycleView extends RecyclerView {

    /**
     * Optional; while it is null the end-of-list check runs but nothing is called.
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * This constructor registers the scroll listener that calls onLoadMore.
     */
    public LoadMoreRecycleView(Context context) {
        super(context);
        initScrollListener();
    }

    public LoadMoreRecycleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LoadMoreRecycleView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The cast requires every adapter passed in to be a BaseLoadMoreAdapter (or null),
        // otherwise it throws ClassCastException after the adapter has already been set.
        BaseLoadMoreAdapter loadMoreAdapter=(BaseLoadMoreAdapter)adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    private void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                if (layoutManager == null) return;
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Index of the last item: with 20 items this is 19, matching
                // findLastVisibleItemPosition once the final row shows.
                int totalItemCount = getAdapter().getItemCount() - 1;

                // Only downward scrolls count, and every such scroll event while the last row is
                // visible calls onLoadMore again, so the listener must tolerate repeated calls.
                if (dy > 0) {
                    if (lastVisibleItemPosition == totalItemCount) {
                        //加载更多
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        canScrollVertically(-1);
        return super.onInterceptTouchEvent(e);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
