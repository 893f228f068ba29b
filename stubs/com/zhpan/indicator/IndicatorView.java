// Stand-in for ViewPagerIndicator (com.zhpan.indicator.IndicatorView): a row of dots with the current page highlighted.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pageSize;
    private int currentPosition;
    private float offset;
    private int normalColor = 0xffcccccc;
    private int checkedColor = 0xff666666;
    private float sliderWidth;
    private float sliderGap;
    private int slideMode;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        sliderWidth = 8 * density;
        sliderGap = 8 * density;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    /** 0 NORMAL: the checked dot jumps on selection; 2 SMOOTH: it follows the swipe. */
    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        invalidate();
    }

    public void setSliderGap(int sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (currentPosition >= pageSize) currentPosition = 0;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        offset = 0;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every mode other than 0 makes the checked dot follow the swipe in this stub, while the
        // library's other modes, such as worm and scale, animate it in their own ways.
        if (slideMode == 0) return;
        currentPosition = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageSize * sliderWidth + Math.max(0, pageSize - 1) * sliderGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) sliderWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageSize <= 1) return;
        float total = pageSize * sliderWidth + (pageSize - 1) * sliderGap;
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - sliderWidth) / 2f;
        float radius = sliderWidth / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < pageSize; i++) {
            float x = left + i * (sliderWidth + sliderGap);
            rect.set(x, top, x + sliderWidth, top + sliderWidth);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // The checked dot slides between pages while scrolling.
        float x = left + (currentPosition % pageSize + offset) * (sliderWidth + sliderGap);
        if (currentPosition == pageSize - 1 && offset > 0) x = left + (pageSize - 1) * (sliderWidth + sliderGap);
        paint.setColor(checkedColor);
        rect.set(x, top, x + sliderWidth, top + sliderWidth);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
