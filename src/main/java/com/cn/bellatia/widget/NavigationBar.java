/*
 * Draws the map's keys as a column of equal-height labels and turns a touch or drag at some height
 * into the key drawn there. setAbcMap fills and sorts the letters and redraws; scrollTo looks the
 * key up in the same map and scrolls the recycler view set by setRecycleView to that position.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Letter side bar of a list: shows the letters of the map (A to Z, anything else last); touching
 * or sliding over a letter scrolls the list to that letter's first position.
 */
public class NavigationBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    /**
     * Maps each key to the adapter position of the first item under that key.
     */
    private Map<String, Integer> abcMap;
    private RecyclerView recyclerView;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAbcMap(Map<String, Integer> abcMap) {
        this.abcMap = abcMap;
        letters.clear();
        if (abcMap != null) {
            letters.addAll(abcMap.keySet());
            // Single-character letters sort before every other key, then by plain string order,
            // which is case sensitive.
            Collections.sort(letters, (a, b) -> {
                boolean aLetter = isLetter(a);
                boolean bLetter = isLetter(b);
                if (aLetter != bLetter) {
                    return aLetter ? -1 : 1;
                }
                return a.compareTo(b);
            });
        }
        invalidate();
    }

    private static boolean isLetter(String s) {
        return s.length() == 1 && Character.isLetter(s.charAt(0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // E.g. height 260 with 26 letters gives cells of 10 px.
        float cellHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so this puts the text's vertical centre at the cell's centre.
        float baselineOffset = (cellHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, i * cellHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Y is scaled to a cell index, e.g. y 125 of 260 with 26 letters gives 12; it is
                // clamped because a drag can leave the view above or below.
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(index, letters.size() - 1));
                scrollTo(letters.get(index));
                return true;
            case MotionEvent.ACTION_UP:
                // Reports the gesture as a click, as accessibility services expect of views that
                // handle touches.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void scrollTo(String letter) {
        Integer position = abcMap == null ? null : abcMap.get(letter);
        // Nothing happens until a recycler view is set, or when the key has no position.
        if (recyclerView == null || position == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A linear manager can put the item at the top of the list; other managers only scroll it
        // into view.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
