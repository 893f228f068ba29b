/*
 * Builds a horizontal row of equal-weight tab containers, either from a list of popup holders
 * (bindPopupViews) or from a ViewPager adapter's page titles (bindViewPager). Each tab is a
 * TextView tagged "title" and an ImageView, which the given binders can style as the tab is built.
 * A click switches the bound ViewPager's page, or with no pager tracks selectedPosition here,
 * flips the titles' selected state, reports to OnTabClickListener and, for popup tabs, shows that
 * tab's popup below the row. animateIndicator turns the selection into indicatorLeft and
 * indicatorRight, which onDraw uses to stroke an outline (MODE_1) or fill a triangle (MODE_2) when
 * decorating is enabled.
 */
package com.cn.bellatia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cn.bellatia.SearchAct_NewVer;

import app.event.ListUtils;
import app.filter.FilterPopupHelper.PopupHolder;
import app.util.DensityUtils;

import java.util.ArrayList;

public class CustomTabLayout extends LinearLayout {

    /**
     * Title views of popup tabs in creation order, filled by createPopupTab; bindPopupViews clears
     * this list before building.
     */
    public ArrayList<TextView> titleViews = new ArrayList<>();
    /**
     * Popup tab titles, appended in createPopupTab next to titleViews.
     */
    public ArrayList<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Binder for popup tabs; pagerBinder below is used for pager tabs, and createPopupTab calls
     * both when both are set.
     */
    private TabBinder binder;
    private TabBinder pagerBinder;
    private int drawablePadding;
    private OnTabClickListener clickListener;
    private DecorateMode decorateMode = DecorateMode.MODE_1;
    /**
     * Index of the selected child, changed by onPageSelected in pager mode and by the click
     * handlers otherwise; because it starts at 0, createPagerTab marks the first tab selected.
     */
    private int selectedPosition = 0;
    /**
     * Horizontal bounds of the indicator in this layout's coordinates; both start at 0, and while
     * they are equal onLayout fills them from the selected child.
     */
    private float indicatorLeft;
    private float indicatorRight;
    private boolean decorateEnabled = false;
    /**
     * Pixel defaults that initView replaces with 0.8dp, 6dp and 8dp conversions.
     */
    private float strokeWidth = 2;
    private float arcRadius = 15;
    private float horizontalPadding = 35;
    /**
     * While false, animateIndicator places the indicator at once instead of animating it over 400
     * ms.
     */
    private boolean animated = false;
    private Path indicatorPath;
    private com.cn.bellatia.widget.CustomTabLayout.TriangleIndicator triangle;
    private int decorateColor = Color.RED;
    private PagerAdapter pagerAdapter;
    public ArrayList<PopupHolder> popupViews;
    /**
     * Set by the two-argument constructor when the view's tag is "search_filter"; onDraw then
     * draws no indicator.
     */
    boolean searchFilter = false;
    private SearchAct_NewVer activity;

    public CustomTabLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor runs initView, which sets up the triangle and the dp-based sizes that
     * drawing in MODE_2 and setTriangleRadius/Color need.
     */
    public CustomTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The View constructor has already applied any android:tag from XML, so the tag can be
        // read here.
        Object tag = getTag();
        if ("search_filter".equals(tag)) {
            searchFilter = true;
        }
        initView();
    }

    public CustomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setDecorateColor(int color) {
        this.decorateColor = color;
        // indicatorPaint only exists after the first MODE_1 draw; before that the new color is
        // picked up from decorateColor when the paint is created.
        if (indicatorPaint != null)
            indicatorPaint.setColor(color);
    }

    /**
     * Turns indicator drawing on or off; setDecorate picks which of the two shapes onDraw draws.
     */
    public void setDecorateMode(boolean isDecorateMode) {
        this.decorateEnabled = isDecorateMode;
    }

    public void setDecorate(DecorateMode decorateMode) {
        this.decorateMode = decorateMode;
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // A LinearLayout with no background skips onDraw by default; this makes onDraw run so the
        // indicator can be drawn.
        setWillNotDraw(false);
        triangle = new com.cn.bellatia.widget.CustomTabLayout.TriangleIndicator();

        horizontalPadding = dpToPx(getContext(), 8);
        arcRadius = dpToPx(getContext(), 6);
        strokeWidth = dpToPx(getContext(), 0.8f);
    }

    public void setDrawablePadding(int padding) {
        drawablePadding = padding;
    }

    /**
     * Adds one weight-1 container per holder, titled with its popupName; binder is stored before
     * the loop because createPopupTab reads it, and activity is kept for showPopup.
     */
    public void bindPopupViews(ArrayList<PopupHolder> popupViewLists, TabBinder binder,SearchAct_NewVer activity) {
        this.activity=activity;
        this.binder=binder;
        popupViews = popupViewLists;
        titleViews.clear();
        for (int i = 0; i < popupViewLists.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            // Equal weights give every tab the same share of the row, which MODE_2 relies on when
            // it steps the triangle by itemWidth.
            params.weight = 1;
            RelativeLayout container = new RelativeLayout(getContext());
            container.setLayoutParams(params);
            container.setClickable(true);
            container.setGravity(Gravity.CENTER);
            View v = createPopupTab(i, popupViewLists.get(i).popupName, container);
            container.setBackgroundColor(Color.TRANSPARENT);
            // Called before the tab view is added, so the binder sees an empty container.
            if (binder != null)
                binder.onBindContainer(container, i);
            container.addView(v);
            addView(container);
        }
    }

    /**
     * The pager must already have an adapter: the tab count and titles come from it, and each page
     * title is converted with toString. Binder and listener are stored before the tabs are built
     * because createPagerTab reads them.
     */
    public void bindViewPager(ViewPager viewPager, TabBinder binder, OnTabClickListener listener) {
        if (viewPager == null)
            throw new IllegalStateException("viewpager=null");
        this.viewPager = viewPager;
        this.pagerAdapter = viewPager.getAdapter();
        this.pagerBinder = binder;
        this.clickListener = listener;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Finds each container's "title" view by tag to move the selected state, and calls
                // animateIndicator before updating selectedPosition because it needs the old
                // index.
                CustomTabLayout.this.getChildAt(selectedPosition).findViewWithTag("title").setSelected(false);

                CustomTabLayout.this.getChildAt(position).findViewWithTag("title").setSelected(true);
                animateIndicator(position, selectedPosition);
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            params.weight = 1;
            RelativeLayout container = new RelativeLayout(getContext());
            container.setLayoutParams(params);
            container.setClickable(true);
            container.setGravity(Gravity.CENTER);
            View v = createPagerTab(i, pagerAdapter.getPageTitle(i).toString(), container);
            container.setBackgroundColor(Color.TRANSPARENT);
            if (binder != null)
                binder.onBindContainer(container, i);
            container.addView(v);
            addView(container);
        }
    }

    /**
     * Builds a 28dp-tall tab with 5dp side margins, centered in its container, holding a 13sp
     * title and an icon spaced by drawablePadding; the click listener goes on the container, so
     * the whole cell is clickable.
     */
    private View createPopupTab(final int position, String title, View container) {
        LinearLayout tab = new LinearLayout(getContext());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 28f));
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        param.setMargins(dpToPx(getContext(), 5f), 0, dpToPx(getContext(), 5f), 0);
        tab.setLayoutParams(param);
        final TextView text = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        text.setLayoutParams(layoutParams);
        text.setText(title);
        text.setTag("title");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        tab.setBackgroundColor(Color.TRANSPARENT);
        titleViews.add(text);
        titles.add(title);
        final ImageView img = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = drawablePadding;
        params.gravity = Gravity.CENTER;
        img.setLayoutParams(params);
        tab.addView(img);
        // pagerBinder is only set after bindViewPager has run.
        if (pagerBinder != null) {
            pagerBinder.onBindTab(text, img, position);
        }
        if (binder != null) {
            binder.onBindTab(text, img, position);
        }
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a pager bound, the click only changes the page and reports; changePoint is
                // true only when the page actually changed.
                if (viewPager != null) {
                    int oldPosition = viewPager.getCurrentItem();

                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position, false);
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, true);
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, false);
                        }
                    }
                } else {
                    // Without a pager, selection lives here: the old title is deselected and
                    // selectedPosition moves before the listener is told.
                    int oldPosition = selectedPosition;
                    if (oldPosition != position) {
                        CustomTabLayout.this.getChildAt(oldPosition).findViewWithTag("title").setSelected(false);
                        selectedPosition = position;
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, true);
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, false);
                        }
                    }
                    // open the tab's popup unless it is already showing
                    if (!ListUtils.isEmpty(popupViews) && !popupViews.get(position).popupWindow.isShowing()) {
                        showPopup(position);
                    }
                    // Both arguments of animateIndicator equal position here, since
                    // selectedPosition was already updated, so the loop adds no widths and the
                    // indicator is placed from the clicked child's own left edge.
                    CustomTabLayout.this.getChildAt(position).findViewWithTag("title").setSelected(true);
                    animateIndicator(position, selectedPosition);
                }
            }
        });
        return tab;
    }

    /**
     * Like createPopupTab but the tab wraps its content, starts selected when it matches
     * selectedPosition, uses only pagerBinder, and a click shows no popup.
     */
    private View createPagerTab(final int position, String title, View container) {
        LinearLayout tab = new LinearLayout(getContext());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.setLayoutParams(param);
        final TextView text = new TextView(getContext());
        text.setText(title);
        text.setTag("title");
        text.setGravity(Gravity.CENTER);
        if (selectedPosition == position) {
            text.setSelected(true);
        }
        tab.addView(text);
        tab.setBackgroundColor(Color.TRANSPARENT);
        final ImageView img = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = drawablePadding;
        params.gravity = Gravity.CENTER;
        img.setLayoutParams(params);
        tab.addView(img);
        if (pagerBinder != null) {
            pagerBinder.onBindTab(text, img, position);
        }
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    int oldPosition = viewPager.getCurrentItem();
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position, false);
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, true);
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, false);
                        }
                    }
                } else {
                    int oldPosition = selectedPosition;
                    if (oldPosition != position) {
                        CustomTabLayout.this.getChildAt(oldPosition).findViewWithTag("title").setSelected(false);
                        selectedPosition = position;
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, true);
                        }

                    } else {
                        if (clickListener != null) {
                            clickListener.onTabClick(text, img, position, oldPosition, false);
                        }
                    }
                    CustomTabLayout.this.getChildAt(position).findViewWithTag("title").setSelected(true);
                    animateIndicator(position, selectedPosition);

                }
            }
        });
        return tab;
    }

    /**
     * Shows the activity's bgBlack view, then slides the popup content down into place over 300 ms
     * and anchors the popup below this row; needs the activity given to bindPopupViews.
     */
    private void showPopup(int position) {
       activity. bgBlack.setVisibility(View.VISIBLE);
        // Starting one content height above its final place makes the content appear to drop down
        // from the row.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -DensityUtils.getViewHeight(popupViews.get(position).popupWindow.getContentView()), 0);
        animation.setDuration(300);
        popupViews.get(position).popupWindow.getContentView().startAnimation(animation);
        popupViews.get(position).popupWindow.showAsDropDown(CustomTabLayout.this);
    }

    /**
     * Starts at the old child's left edge and adds or subtracts the widths of the children between
     * the two indices. Example: old 0 at x 0, new 2, children 0 and 1 each 100 wide gives sumWidth
     * 200, so left is 200 plus horizontalPadding; going back from 2 to 0 gives 200 - 200 = 0. The
     * right edge is left plus the new child's width minus padding on both sides.
     */
    private void animateIndicator(int newSelPos, int oldSelPos) {
        clearAnimation();
        int width = CustomTabLayout.this.getChildAt(newSelPos).getWidth();
        View view = CustomTabLayout.this.getChildAt(oldSelPos);
        int leftX = view.getLeft();
        int sumWidth = 0;
        for (int i = Math.min(newSelPos, oldSelPos); i < Math.min(newSelPos, oldSelPos) + Math.abs(newSelPos - oldSelPos); i++) {
            sumWidth += getChildAt(i).getWidth();
        }
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofInt(leftX, newSelPos > oldSelPos ? (leftX + sumWidth) : (leftX - sumWidth));
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    indicatorLeft = val + horizontalPadding;
                    // width is the new child's width, read before the animation starts.
                    indicatorRight = indicatorLeft + width - horizontalPadding * 2;
                    invalidate();
                }
            });
            animator.start();
        } else {
            indicatorLeft = (newSelPos > oldSelPos ? leftX + sumWidth : leftX - sumWidth) + horizontalPadding;
            indicatorRight = indicatorLeft + width - horizontalPadding * 2;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Search-filter rows get no indicator in either mode.
        if (searchFilter)
            return;
        if (decorateEnabled && decorateMode == DecorateMode.MODE_1) {
            // The paint is built once, so strokeWidth set after the first MODE_1 draw has no
            // effect on the line; setDecorateColor updates the paint directly.
            if (indicatorPaint == null) {
                indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                indicatorPaint.setColor(decorateColor);
                indicatorPaint.setStrokeWidth(strokeWidth);
                indicatorPaint.setStyle(Paint.Style.STROKE);
                indicatorPath = new Path();
            }
            // bottom line that rises in a rounded outline around the selected tab
            indicatorPath.reset();
            // From left to right: baseline up to the tab, a quarter arc turning upward, a vertical
            // side, a corner arc, the top edge between the bounds, another corner, the other side
            // down, a final arc, then baseline to the right edge. Every y is inset by strokeWidth,
            // and the top edge sits horizontalPadding below the view's top.
            indicatorPath.moveTo(0, getHeight() - strokeWidth);
            indicatorPath.lineTo(indicatorLeft - arcRadius, getHeight() - strokeWidth);
            indicatorPath.moveTo(indicatorLeft - arcRadius, getHeight() - strokeWidth);
            indicatorPath.addArc(new RectF(indicatorLeft - arcRadius * 2, getHeight() - strokeWidth - arcRadius * 2,
                            indicatorLeft, getHeight() - strokeWidth),
                    0, 90);
            indicatorPath.moveTo(indicatorLeft, getHeight() - strokeWidth - arcRadius);
            indicatorPath.lineTo(indicatorLeft, strokeWidth + arcRadius + horizontalPadding);
            indicatorPath.addArc(new RectF(indicatorLeft, strokeWidth + horizontalPadding,
                    indicatorLeft + arcRadius * 2, strokeWidth + arcRadius * 2 + horizontalPadding), 180, 90);
            indicatorPath.moveTo(indicatorLeft + arcRadius, strokeWidth + horizontalPadding);
            indicatorPath.lineTo(indicatorRight - arcRadius, strokeWidth + horizontalPadding);
            indicatorPath.addArc(new RectF(indicatorRight - arcRadius * 2, strokeWidth + horizontalPadding,
                    indicatorRight, strokeWidth + arcRadius * 2 + horizontalPadding), 270, 90);
            indicatorPath.moveTo(indicatorRight, strokeWidth + arcRadius + horizontalPadding);
            indicatorPath.lineTo(indicatorRight, getHeight() - strokeWidth - arcRadius);
            indicatorPath.addArc(new RectF(indicatorRight, getHeight() - arcRadius * 2 - strokeWidth,
                    indicatorRight + arcRadius * 2, getHeight() - strokeWidth), 90, 90);
            indicatorPath.moveTo(indicatorRight + arcRadius, getHeight() - strokeWidth);
            indicatorPath.lineTo(getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawPath(indicatorPath, indicatorPaint);
        } else if (decorateEnabled && decorateMode == DecorateMode.MODE_2) {
            // Example: 4 children in 400 px with selectedPosition 1 gives itemWidth 100 and x = 50
            // + 100 = 150, the center of the second tab; y is the bottom edge, where the
            // triangle's base lies.
            float itemWidth = 1f / getChildCount() * getMeasuredWidth();
            float x = itemWidth / 2f + selectedPosition * itemWidth;
            float y = getMeasuredHeight();
            triangle.draw(canvas, x, y);
        }
    }

    /**
     * Created on the first MODE_1 draw.
     */
    private Paint indicatorPaint;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only while left equals right, which holds until a selection moves the indicator.
        // Example at density 3: strokeWidth is 2 and padding 24, so child 0 at left 0 and width
        // 200 gives left 26 and right 26 + 200 - 48 = 178.
        if (indicatorLeft == indicatorRight &&
                getChildCount() > selectedPosition) {
            View tab = getChildAt(selectedPosition);
            indicatorLeft = tab.getLeft() + strokeWidth + horizontalPadding;
            indicatorRight = indicatorLeft + tab.getWidth() - horizontalPadding * 2;
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; 0.8dp at density 3
     * gives 2.4 + 0.5 = 2.9, so 2.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * onBindTab runs after the title and icon are in the tab; onBindContainer runs before the tab
     * is added to its container.
     */
    public interface TabBinder {
        void onBindTab(TextView text, ImageView img, int position);

        void onBindContainer(ViewGroup container, int position);
    }

    public interface OnTabClickListener {
        /**
         * changePoint is true when the selection moved and false when the selected tab was clicked
         * again.
         */
        void onTabClick(TextView text, ImageView img, int position, int oldPosition, boolean changePoint);
    }

    /**
     * MODE_1 strokes the outline path around the selected tab; MODE_2 fills a triangle under its
     * center.
     */
    public enum DecorateMode {
        MODE_1,
        MODE_2
    }

    /**
     * draw reads radius on every call, so the new size shows on the next redraw.
     */
    public void setTriangleRadius(float r) {
        triangle.setRadius(r);
    }

    public void setTriangleColor(int color) {
        triangle.setColor2(color);
    }

    /**
     * Draws a triangle whose base is 2 × radius, centered on x and lying on y, with its apex
     * radius × √3 above, so all sides are equal; radius 20 gives a 40 px base and a height of
     * about 34.6. The path is left open, and the default fill style closes it when painting.
     */
    private static class TriangleIndicator {
        private int color = 0xFFFFA500;
        private Path path;
        private Paint paint;
        private float radius = 20;
        private PointF pointA = new PointF();
        private PointF pointB = new PointF();
        private PointF pointC = new PointF();

        public TriangleIndicator() {
            init();
        }

        void init() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            path = new Path();
        }

        void draw(Canvas canvas, float x, float y) {
            path.reset();
            pointA.x = x - radius;
            pointA.y = y;
            pointB.x = x;
            pointB.y = y - (float) (radius * Math.sqrt(3));
            pointC.x = x + radius;
            pointC.y = y;
            path.moveTo(pointA.x, pointA.y);
            path.lineTo(pointB.x, pointB.y);
            path.lineTo(pointC.x, pointC.y);
            canvas.drawPath(path, paint);
        }

        void setRadius(float radius) {
            this.radius = radius;
        }

        /**
         * The paint only copies color in init, so it has to be updated here as well.
         */
        void setColor2(int color) {
            this.color = color;
            this.paint.setColor(color);
        }
    }
}
