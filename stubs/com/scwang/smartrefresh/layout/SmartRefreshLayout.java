// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.SmartRefreshLayout): pull-down refresh / pull-up load around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int spinner;
    private RefreshState state = RefreshState.None;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private boolean manualLoadmore = false;
    /**
     * Auto load-more is fixed on in this stub and no setter changes it, unlike the library, which
     * lets apps turn it off with setEnableAutoLoadmore.
     */
    private final boolean enableAutoLoadmore = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableLoadmoreWhenContentNotFull = false;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private OnMultiPurposeListener multiListener;

    private final int touchSlop;
    private float downY;
    /** +1 while dragging the header down, -1 while dragging the footer up, 0 when not dragging. */
    private int dragDirection;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener autoLoad = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = scrollTarget();
            if (state == RefreshState.None && dragDirection == 0 && loadmoreAllowed() && enableAutoLoadmore
                    && target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoading();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        ensureHeaderAndFooter();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)
                && (header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
            content = child;
        }
    }

    /**
     * A missing header or footer is always replaced here by this text header and a ClassicsFooter,
     * unlike the library, which builds them through static default creators that apps can replace
     * with setDefaultRefreshHeaderCreater and setDefaultRefreshFooterCreater.
     */
    private void ensureHeaderAndFooter() {
        if (header == null) {
            header = new DefaultHeader(getContext());
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
        getViewTreeObserver().addOnScrollChangedListener(autoLoad);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoad);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (child == content) {
                int mode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight, mode));
                contentHeight = child.getMeasuredHeight();
            } else {
                LayoutParams lp = child.getLayoutParams();
                int h = lp != null && lp.height > 0 ? lp.height : dp(60);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applySpinner();
    }

    // ---- touch handling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev.getY());
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDragIfNeeded(ev.getY())) {
                    return true;
                }
                float distance = (ev.getY() - downY) * DRAG_RATE;
                if (dragDirection > 0) {
                    moveSpinner((int) Math.max(0, Math.min(distance, headerHeight() * MAX_DRAG_RATE)), true);
                } else {
                    moveSpinner((int) Math.min(0, Math.max(distance, -footerHeight() * MAX_DRAG_RATE)), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    dragDirection = 0;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfNeeded(float y) {
        if (dragDirection != 0) return true;
        if (state != RefreshState.None) return false;
        float dy = y - downY;
        View target = scrollTarget();
        if (dy > touchSlop && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
            dragDirection = 1;
        } else if (dy < -touchSlop && loadmoreAllowed() && target != null && !target.canScrollVertically(1)
                && (enableLoadmoreWhenContentNotFull || target.canScrollVertically(-1))) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            // The drag distance starts here, so the content does not jump by the slop.
            downY = y;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragDirection != 0;
    }

    private boolean loadmoreAllowed() {
        return enableLoadmore && (loadmoreListener != null || multiListener != null);
    }

    /** The view whose scrolling decides whether a pull may start: the content or the first scrollable view inside it. */
    private View scrollTarget() {
        if (content == null) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return content;
    }

    // ---- spinner, states and callbacks ----

    private int headerHeight() {
        return header != null && header.getView().getMeasuredHeight() > 0 ? header.getView().getMeasuredHeight() : dp(60);
    }

    private int footerHeight() {
        return footer != null && footer.getView().getMeasuredHeight() > 0 ? footer.getView().getMeasuredHeight() : dp(60);
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void moveSpinner(int value, boolean dragging) {
        spinner = value;
        applySpinner();
        int hh = headerHeight();
        int fh = footerHeight();
        if (value >= 0 && (dragDirection > 0 || state == RefreshState.Refreshing || state == RefreshState.RefreshFinish
                || state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh || value > 0)) {
            float percent = value * 1f / hh;
            if (dragging) {
                setState(percent >= 1f ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                if (multiListener != null) multiListener.onHeaderPulling(header, percent, value, hh, extend(hh));
            } else if (multiListener != null) {
                multiListener.onHeaderReleasing(header, percent, value, hh, extend(hh));
            }
        } else if (value <= 0) {
            float percent = -value * 1f / fh;
            if (dragging) {
                setState(percent >= 1f ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                if (multiListener != null) multiListener.onFooterPulling(footer, percent, -value, fh, extend(fh));
            } else if (multiListener != null) {
                multiListener.onFooterReleasing(footer, percent, -value, fh, extend(fh));
            }
        }
    }

    private static int extend(int height) {
        return (int) (height * (MAX_DRAG_RATE - 1));
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    private void startRefreshing() {
        final int hh = headerHeight();
        if (multiListener != null) multiListener.onHeaderReleased(header, hh, extend(hh));
        animateSpinner(hh, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                if (multiListener != null) multiListener.onHeaderStartAnimator(header, hh, extend(hh));
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
                if (multiListener != null) multiListener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    private void startLoading() {
        final int fh = footerHeight();
        if (multiListener != null) multiListener.onFooterReleased(footer, fh, extend(fh));
        setState(RefreshState.Loading);
        animateSpinner(-fh, new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading) return;
                if (multiListener != null) multiListener.onFooterStartAnimator(footer, fh, extend(fh));
                if (loadmoreListener != null) loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                if (multiListener != null) multiListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
    }

    private void animateSpinner(int to, final Runnable end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (spinner == to) {
            animator = null;
            if (end != null) end.run();
            return;
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
        if (multiListener != null) multiListener.onStateChanged(this, old, newState);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            View v = newFooter.getView();
            LayoutParams lp = v.getLayoutParams();
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, lp != null && lp.height > 0 ? lp.height : dp(60)));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        manualLoadmore = true;
        enableLoadmore = enable;
        return this;
    }

    /** Whether the content scrolls up by the footer's height after loading, to show the new items. */
    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        enableScrollContentWhenLoaded = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Like the library, a load-more listener turns load-more on unless setEnableLoadmore was called. */
    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        enableLoadmore = enableLoadmore || (!manualLoadmore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiListener = listener;
        return this;
    }

    /**
     * This stub starts collapsing the header as soon as finishRefresh is called. The library's
     * finishRefresh() instead waits until refreshing has been shown for about a second, and lets
     * the header show its finish state before it collapses.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.PullDownToRefresh) {
            setState(RefreshState.RefreshFinish);
            if (multiListener != null) multiListener.onHeaderFinish(header, true);
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
        return this;
    }

    /**
     * This stub starts collapsing the footer at once. The library's finishLoadmore() instead waits
     * until loading has been shown for about a second, and lets the footer show its finish state
     * before it collapses.
     */
    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == RefreshState.Loading || state == RefreshState.ReleaseToLoad || state == RefreshState.PullToUpLoad) {
            setState(RefreshState.LoadFinish);
            if (multiListener != null) multiListener.onFooterFinish(footer, true);
            final int shown = -spinner;
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                    View target = scrollTarget();
                    if (enableScrollContentWhenLoaded && shown > 0 && target != null && target.canScrollVertically(1)) {
                        if (target instanceof AbsListView) {
                            ((AbsListView) target).scrollListBy(shown);
                        } else {
                            target.scrollBy(0, shown);
                        }
                    }
                }
            });
        }
        return this;
    }

    /** Header used when the layout declares none: a spinner and a state text. */
    private static class DefaultHeader extends LinearLayout implements RefreshHeader {
        private final TextView title;
        private final ProgressBar progress;

        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(size, size));
            title = new TextView(context);
            title.setTextColor(0xff666666);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(size / 2, 0, 0, 0);
            title.setText("下拉可以刷新");
            addView(title);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            progress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
            switch (newState) {
                case ReleaseToRefresh:
                    title.setText("释放立即刷新");
                    break;
                case Refreshing:
                    title.setText("正在刷新...");
                    break;
                case RefreshFinish:
                    title.setText("刷新完成");
                    break;
                default:
                    title.setText("下拉可以刷新");
                    break;
            }
        }
    }
}
