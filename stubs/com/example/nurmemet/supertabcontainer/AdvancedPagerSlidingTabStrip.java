// Stand-in for AdvancedPagerSlidingTabStrip (com.example.nurmemet.supertabcontainer): a tab row bound to a ViewPager, text or icon tabs.
package com.example.nurmemet.supertabcontainer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    /** Asked before a tapped tab is selected; returning true keeps the current page. */
    public interface OnPreselectListener {
        boolean onPreselect(int position);
    }

    /** Implemented by pager adapters whose tabs show views (icons) instead of text only. */
    public interface ViewTabProvider {
        View onSelectIconView(int position, View view, ViewGroup parent);

        View onIconView(int position, View view, ViewGroup parent);
    }

    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final LinearLayout tabsContainer;
    private final List<View> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private OnPreselectListener preselectListener;
    private boolean selectAnima = true;
    private int textSize;
    private ColorStateList textColor;
    private int currentPosition;
    private float currentOffset;
    private final int indicatorHeight;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textSize = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        textColor = a.getColorStateList(1);
        a.recycle();
        if (textColor == null) {
            textColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFE84E40, 0xFF666666});
        }
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    public void setOnPreselect(OnPreselectListener listener) {
        this.preselectListener = listener;
    }

    /** Whether tapping a tab scrolls the pager smoothly to its page. */
    public void setSelectAnima(boolean selectAnima) {
        this.selectAnima = selectAnima;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        for (TextView title : titleViews) {
            if (title != null) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    /** The icon view of the tab at position (as made by the ViewTabProvider), or its title for a text tab. */
    public View getTabView(int position) {
        View icon = iconViews.get(position);
        return icon != null ? icon : titleViews.get(position);
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        iconViews.clear();
        titleViews.clear();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            View icon = null;
            if (adapter instanceof ViewTabProvider) {
                icon = ((ViewTabProvider) adapter).onIconView(i, null, tab);
                if (icon != null) tab.addView(icon);
            }
            iconViews.add(icon);
            CharSequence title = adapter.getPageTitle(i);
            TextView titleView = null;
            if (title != null && title.length() > 0) {
                titleView = new TextView(getContext());
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setSingleLine();
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                titleView.setTextColor(textColor);
                tab.addView(titleView);
            }
            titleViews.add(titleView);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preselectListener != null && preselectListener.onPreselect(position)) {
                        return;
                    }
                    pager.setCurrentItem(position, selectAnima);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        currentOffset = 0;
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            View icon = iconViews.get(i);
            if (adapter instanceof ViewTabProvider && icon != null) {
                ViewTabProvider provider = (ViewTabProvider) adapter;
                View updated = selected ? provider.onSelectIconView(i, icon, tab) : provider.onIconView(i, icon, tab);
                if (updated != null && updated != icon) {
                    // The icon may sit in a wrapper (a badge container), so it is swapped where it is.
                    ViewGroup parent = (ViewGroup) icon.getParent();
                    int index = parent.indexOfChild(icon);
                    parent.removeView(icon);
                    parent.addView(updated, index);
                    iconViews.set(i, updated);
                }
            }
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() instanceof ViewTabProvider || tabsContainer.getChildCount() == 0) {
            return;
        }
        // A line under the selected text tab, following the pager while it scrolls.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        indicatorPaint.setColor(textColor.getColorForState(new int[]{android.R.attr.state_selected}, textColor.getDefaultColor()));
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
