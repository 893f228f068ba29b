/*
 * Lays tags out left to right and starts a new row whenever the next tag would pass the inner
 * width. setTags replaces the children with one AttrTextView per item and wires its tap. onMeasure
 * and onLayout apply the same wrap rule and spacing, so the rows that are measured are the rows
 * that are placed. The spacing values and the checkable flag are stored state that the measure
 * pass and the tap handlers read.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tags laid out in rows that wrap at the layout's width. Each tag is an AttrTextView showing its
 * item's text; a tap reports the item and, when checkable, leaves that tag (only) checked.
 */
public class TagGroupLayout extends ViewGroup {
    /**
     * In pixels, converted from dp by setSpacing.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean checkable = true;
    private OnItemCheckedListener itemCheckedListener;

    public TagGroupLayout(Context context) {
        this(context, null);
    }

    public TagGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default gaps of 8 dp.
        setSpacing(8, 8);
    }

    /**
     * Gaps between tags and between rows, in dp.
     */
    public void setSpacing(int horizontal, int vertical) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at a density of 1.5 is 7.5 + 0.5 = 8.
        horizontalSpacing = (int) (horizontal * density + 0.5f);
        verticalSpacing = (int) (vertical * density + 0.5f);
        requestLayout();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setOnItemChecked(OnItemCheckedListener listener) {
        this.itemCheckedListener = listener;
    }

    /**
     * Wraps the styler as a bind listener, so both overloads make tags the same way.
     */
    public <T> void setTags(List<T> tags, final TagStyler styler) {
        setTags(tags, new OnTagBindListener() {
            @Override
            public void onBindTag(AttrTextView item) {
                styler.applyStyle(item);
            }
        });
    }

    /**
     * Replaces the tags. The binder sees each tag after it is made, so it may style it or give it
     * its own click listener.
     */
    public <T> void setTags(List<T> tags, OnTagBindListener binder) {
        // Old tags go first; a null list leaves the group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final T data = tags.get(i);
            final AttrTextView tag = new AttrTextView(getContext());
            // Shows each item's string form, so a null item shows as "null".
            tag.setText(String.valueOf(data));
            tag.setPadding(padH, padV, padH, padV);
            tag.setOnClickListener(v -> {
                if (checkable) {
                    for (int j = 0; j < getChildCount(); j++) {
                        // Selects the tapped tag and clears every other tag. The listener below
                        // runs whether or not the group is checkable.
                        getChildAt(j).setSelected(getChildAt(j) == v);
                    }
                }
                if (itemCheckedListener != null) {
                    itemCheckedListener.onItemChecked(position, data);
                }
            });
            // Each tag is sized to its text; the binder runs only after the tag is in the group.
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (binder != null) {
                binder.onBindTag(tag);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width gives no limit, so every tag stays in one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row's first tag is always placed, even if it is wider than the limit. With a limit
            // of 300, spacing 16 and widths 120, 120 and 100: 120, then 256, then 256 + 16 + 100 =
            // 372 > 300, so the third tag wraps.
            if (rowWidth > 0 && rowWidth + horizontalSpacing + w > maxRowWidth) {
                // wrap to a new row
                usedWidth = Math.max(usedWidth, rowWidth);
                totalHeight += rowHeight + verticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
        }
        usedWidth = Math.max(usedWidth, rowWidth);
        totalHeight += rowHeight;
        // An exact width is used as given; otherwise the widest row plus padding, cut to the limit
        // in AT_MOST mode.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // The row heights and gaps plus padding, adjusted to the height spec by resolveSize.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already holds the gap after the previous tag, so this test matches the one in
            // onMeasure whenever the laid-out width equals the measured width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is added after every tag; a wrap resets x, so it never starts a row.
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnItemCheckedListener {
        /**
         * The item comes back as Object; the list's element type is not kept.
         */
        void onItemChecked(int position, Object data);
    }

    public interface OnTagBindListener {
        void onBindTag(AttrTextView item);
    }

    public interface TagStyler {
        void applyStyle(AttrTextView view);
    }
}
