// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview.BannerViewPager): a looping, auto-playing ViewPager2 banner with an indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {

    private final ViewPager2 viewPager;
    private final IndicatorView defaultIndicator;
    private IndicatorView indicatorView;
    private BaseBannerAdapter<T, VH> adapter;
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean autoPlay = true;
    private boolean canLoop = true;
    private int interval = 3000;
    private int pageMargin;
    private int revealWidth;
    private int roundCorner;
    private int indicatorVisibility = VISIBLE;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.data.size() > 1 && playing) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getItemCount()) next = 0;
                viewPager.setCurrentItem(next, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to RelativeLayout; the library reads its bvp_ XML attributes, such as
     * interval, auto play and loop, which have no effect in this stub, so only the setters apply.
     */
    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        defaultIndicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        // the bar at the bottom that holds the indicator (apps look it up by its id)
        android.widget.LinearLayout bottom = new android.widget.LinearLayout(context);
        // The library itself gives this bar no id from the app's R class.
        bottom.setId(com.cn.bellatia.R.id.bottom_tab_layout);
        bottom.addView(defaultIndicator);
        addView(bottom, 1, lp);
        indicatorView = defaultIndicator;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = realPosition(position);
                indicatorView.onPageScrolled(real, positionOffset, positionOffsetPixels);
                for (ViewPager2.OnPageChangeCallback cb : callbacks) {
                    cb.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                indicatorView.onPageSelected(real);
                for (ViewPager2.OnPageChangeCallback cb : callbacks) {
                    cb.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback cb : callbacks) {
                    cb.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int realPosition(int position) {
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorView(IndicatorView indicatorView) {
        // An indicator from the caller's layout replaces the built-in one.
        this.indicatorView = indicatorView;
        defaultIndicator.setVisibility(GONE);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        indicatorView.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorView.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        indicatorView.setSliderGap(gap);
        return this;
    }

    /** 0 NORMAL (the dot jumps), 2 SMOOTH (the dot follows the swipe). */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        indicatorView.setSlideMode(slideMode);
        return this;
    }

    /** Clips the banner to rounded corners of the given radius (px). */
    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        roundCorner = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundCorner);
            }
        });
        setClipToOutline(radius > 0);
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) stopLoop();
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    public void create() {
        create(new ArrayList<T>());
    }

    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.canLoop = canLoop;
        applyPageStyle();
        viewPager.setAdapter(adapter);
        refreshData(data);
    }

    public void refreshData(List<T> list) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        adapter.data.clear();
        if (list != null) adapter.data.addAll(list);
        adapter.notifyDataSetChanged();
        int size = adapter.data.size();
        indicatorView.setPageSize(size);
        indicatorView.setVisibility(size > 1 ? indicatorVisibility : GONE);
        int start = adapter.isLooping() ? size * (BaseBannerAdapter.LOOP_FACTOR / 2) : 0;
        viewPager.setCurrentItem(start, false);
        indicatorView.onPageSelected(0);
        startLoop();
    }

    private void applyPageStyle() {
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) transformer.addTransformer(new MarginPageTransformer(pageMargin));
        View child = viewPager.getChildAt(0);
        if (revealWidth > 0 && child instanceof RecyclerView) {
            // Neighbouring pages show in the padding on both sides.
            int padding = revealWidth + pageMargin;
            child.setPadding(padding, 0, padding, 0);
            ((RecyclerView) child).setClipToPadding(false);
            viewPager.setOffscreenPageLimit(1);
        }
        viewPager.setPageTransformer(transformer);
    }

    /**
     * Private here, while the library's startLoop and stopLoop are public for apps to call; in
     * this stub play starts and stops only through refreshData, setAutoPlay, attach, detach and
     * touches.
     */
    private void startLoop() {
        if (autoPlay && !playing && adapter != null && adapter.data.size() > 1 && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(nextPage, interval);
        }
    }

    private void stopLoop() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
