/*
 * A FrameLayout that holds a full-size ViewPager. setAdapter wraps a BannerAdapter in a
 * PagerAdapter, so the pager asks it for the page count and each page's view. The pager's page
 * selections are passed on to the OnPageChangedListener. Because that field is read at the moment
 * a page is selected, setting or replacing the listener after construction takes effect at once.
 */
package com.cn.advertizebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Swipeable row of pages (banner pictures, photos) filled by a BannerAdapter; reports the page
 * shown to its OnPageChangedListener.
 */
public class AdverTizeBanner extends FrameLayout {
    private final ViewPager pager;
    private OnPageChangedListener pageChangedListener;

    public AdverTizeBanner(Context context) {
        this(context, null);
    }

    public AdverTizeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This is registered once in the constructor; the reported position is the pager's index,
        // which runs from 0 to getCount() - 1.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangedListener != null) {
                    pageChangedListener.onPageChanged(position);
                }
            }
        });
    }

    public void setAdapter(final BannerAdapter adapter) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is also the key object that instantiateItem returns, so comparing
                // by identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // No old view is ever passed here, so each instantiated page gets a new view from
                // the adapter.
                View page = adapter.getView(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This removes what instantiateItem added, which keeps the container to the pages
                // the pager holds.
                container.removeView((View) object);
            }
        });
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    /**
     * Gives the banner its pages: how many there are and the view of each.
     */
    public abstract static class BannerAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }
}
