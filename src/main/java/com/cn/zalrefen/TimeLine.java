/*
 * Draws a vertical timeline: each string from setEvents becomes an item with a dot and wrapped
 * text, stacked top to bottom, with bars linking the dots. setEvents stores the list and requests
 * layout. onMeasure then calls layoutItems with the measured width, which rebuilds `items` and
 * gives each item its vertical slot. onDraw draws the bars first and the items on top. Items
 * change only during measuring. The first event gets the TYPE_END look and the last gets
 * TYPE_START, while a single event gets TYPE_END only.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cn.bellatia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线
 */
public class TimeLine extends View {

    /**
     * Used only for the TYPE_END item at index 0, in endItemTextColor.
     */
    private TextPaint firstTextPaint; //第一个文字的画笔
    private TextPaint otherTextPaint;
    private Paint linePaint;
    private GradientDrawable firstPointDrawable;
    private Drawable lastPointDrawable; //结束小球Drawable
    private GradientDrawable otherPointDrawable;
    /**
     * Null until setEvents receives a non-empty list. While null or empty, onMeasure falls back to
     * default measuring.
     */
    private ArrayList<String> events;
    /**
     * Rebuilt on each measure by layoutItems, then read by onDraw.
     */
    private List<TimeLineItem> items = new ArrayList<>();

    /**
     * Read only by initPaints at construction, so these values are fixed for the view's lifetime.
     */
    private Integer textColor;
    private Integer textSize;
    private Integer lineColor;
    private Integer endItemTextColor; //结束文字的颜色
    private Integer startBallColor; //开始小球颜色
    private Integer otherBallColor;

    public TimeLine(Context context) {
        this(context, null);
    }

    public TimeLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every attribute read happens before `a.recycle()`. initPaints depends on those fields
        // being filled first.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeLine, defStyle, 0);
        textColor = a.getColor(R.styleable.TimeLine_textColor, Color.BLACK);
        // The default is 15 sp converted to px. getDimension returns px, which is truncated to
        // int.
        textSize = (int) a.getDimension(R.styleable.TimeLine_textSize, spToPx(15));
        lineColor = a.getColor(R.styleable.TimeLine_lineColor, Color.GRAY);
        endItemTextColor = a.getColor(R.styleable.TimeLine_endItemTextColor, androidx.core.content.ContextCompat.getColor(context, R.color.main_bg_green_));
        startBallColor = a.getColor(R.styleable.TimeLine_startBallColor, Color.RED);
        otherBallColor = a.getColor(R.styleable.TimeLine_otherBallColor, Color.GREEN);
        setWillNotDraw(false);
        initPaints();
        a.recycle();
    }

    private void initPaints() {
        otherTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        otherTextPaint.setColor(textColor);
        otherTextPaint.setTextSize(textSize);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);

        firstTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        firstTextPaint.setColor(endItemTextColor);
        firstTextPaint.setTextSize(textSize);

        // The resource must inflate to a GradientDrawable, or the cast throws. setColor then tints
        // it with the attribute colour.
        firstPointDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.first_point);
        firstPointDrawable.setColor(startBallColor);
        otherPointDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.other_point_);
        otherPointDrawable.setColor(otherBallColor);
        lastPointDrawable = getResources().getDrawable(R.drawable.last_point);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars join neighbouring dots, so they need at least two items.
        if (items.size() > 1) {
            canvas.save();
            // Shifting by 15 dp puts x = 0 on the dot centres, matching TimeLineItem.draw. The bar
            // is 2.5 dp wide around that line. Example: at density 2, 5 px gives −2..2, since
            // integer division truncates.
            int translateXLen = getIconSpacePx() / 2;
            canvas.translate(translateXLen, 0);
            int left = -dpToPx(2.5f) / 2;
            int right = dpToPx(2.5f) / 2;
            for (int i = 0; i < items.size() - 1; i++) {
                // Each bar stops 15 dp short of both dot centres. Example: at density 2, centres
                // at 100 and 300 give a bar from 130 to 270.
                int top = items.get(i).getCenterY() + getIconSpacePx() / 2;
                int bottom = items.get(i + 1).getCenterY() - getIconSpacePx() / 2;
                canvas.drawRect(left, top, right, bottom, linePaint);
            }
            canvas.restore();
        }
        // Items are drawn after the bars so the dots cover the bar ends.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).draw(canvas);
        }
    }

    private int getIconSpacePx() {
        return dpToPx(30);
    }

    public int spToPx(float spValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel. 30 dp at density 2.625 gives
        // 78.75+0.5, which becomes 79.
        return (int) (spValue * fontScale + 0.5f);
    }

    public int dpToPx(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setEvents(ArrayList<String> eventList) {
        // A null or empty list is ignored and the previous events stay. The list is kept by
        // reference, so later edits show up at the next measure.
        if (eventList == null || eventList.isEmpty()) return;
        events = eventList;
        // Only a relayout is requested. The new items exist once onMeasure has run.
        requestLayout();
    }

    /**
     * One event's wrapped text and its vertical slot from top to bottom. The slot height is the
     * text height plus 30 dp.
     */
    private class TimeLineItem {
        private String description;
        private static final int TYPE_END = 0;
        private static final int TYPE_MIDDLE = 1;
        private static final int TYPE_START = 2;

        /**
         * Set from the position in layoutItems. TYPE_END is index 0 and TYPE_START is the last
         * index.
         */
        private int type = 0;
        private StaticLayout textLayout;
        private int top;
        private int bottom;

        public TimeLineItem(String description, int itemPsn, int y, int width) {
            this.description = description;
            this.type = itemPsn;
            layout(y, width);
        }

        private void layout(int y, int width) {
            if (type == TYPE_END) {
                // The text wraps to the given width with normal line spacing and no extra font
                // padding.
                textLayout = new StaticLayout(description, firstTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            } else {
                textLayout = new StaticLayout(description, otherTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            }
            top = y;
            int timeSpce = dpToPx(30); //间隔
            bottom = y + textLayout.getHeight() + timeSpce;
        }

        public int getTextTop() {
            // The text starts 15 dp below the slot top.
            return (top + dpToPx(30) / 2); //加上点和文字的间隔
        }

        public int getBottom() {
            return bottom;
        }

        public int getCenterY() {
            // Dots are drawn here, and bars start and end relative to this.
            return top + (bottom - top) / 2;
        }

        public void draw(Canvas c) {
            if (items.isEmpty()) return;
            c.save();
            // The origin moves to the dot centre, 15 dp from the left, and each dot is centred on
            // it. An odd intrinsic width loses a pixel: 11 gives −5..5.
            c.translate(dpToPx(30) / 2, top + (bottom - top) / 2);
            if (type == TYPE_END) {
                int w = lastPointDrawable.getIntrinsicWidth();
                int h = lastPointDrawable.getIntrinsicHeight();
                lastPointDrawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                lastPointDrawable.draw(c);
            } else if (type == TYPE_MIDDLE) {
                int w = otherPointDrawable.getIntrinsicWidth();
                int h = otherPointDrawable.getIntrinsicHeight();
                otherPointDrawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                otherPointDrawable.draw(c);
            } else if (type == TYPE_START) {
                int w = firstPointDrawable.getIntrinsicWidth();
                int h = firstPointDrawable.getIntrinsicHeight();
                firstPointDrawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                firstPointDrawable.draw(c);
            }
            c.restore();
            c.save();
            // The text's left edge sits at 30 dp, which matches the layout width w − 30 dp, so the
            // lines end at the view's right edge.
            int numOffsetX = dpToPx(30);
            c.translate(numOffsetX, getTextTop());
            textLayout.draw(c);
            c.restore();
        }
    }

    /**
     * Slots are stacked so that each top equals the previous bottom. The return value is the total
     * height from y = 0.
     */
    private int layoutItems(int w) {
        items.clear();
        int top = 0;
        int layoutWidth = w - dpToPx(30);
        for (int i = 0; i < events.size(); i++) {
            TimeLineItem item;
            if (i == 0) {
                item = new TimeLineItem(events.get(i), TimeLineItem.TYPE_END, top, layoutWidth);
            } else if (i == events.size() - 1) {
                item = new TimeLineItem(events.get(i), TimeLineItem.TYPE_START, top, layoutWidth);
            } else {
                item = new TimeLineItem(events.get(i), TimeLineItem.TYPE_MIDDLE, top, layoutWidth);
            }
            items.add(item);
            top = item.getBottom();
        }
        return top;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (events == null || events.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int minW = super.getSuggestedMinimumWidth();
        // With an UNSPECIFIED width spec, this takes the suggested minimum. Otherwise it takes the
        // spec size.
        int width = View.getDefaultSize(minW, widthMeasureSpec);
        int top = layoutItems(width);
        // The height is the stacked item height plus the vertical padding.
        int height = top + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
