/*
 * Builds a grid of text cells from a list of strings, wrapping them into horizontal rows of
 * equal-width cells inside this vertical layout. setItems rebuilds everything on each call. Each
 * cell's text and background follow its selected state, but no cell selects itself on tap: the
 * click handler only passes the view, index and text to the listener.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.ViewClickListener;

import java.util.List;

/**
 * Choices laid out in rows of a given number of equal cells. A tap reports the cell's view,
 * position and text; the listener decides what stays selected.
 */
public class CategoryBar extends LinearLayout {
    /**
     * Shared by the selected text colour and the selected cell's border so the two match.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF4E00");

    public CategoryBar(Context context) {
        this(context, null);
    }

    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces all cells; null items or a column count of zero or less leave the bar empty.
     */
    public void setItems(final List<String> items, int columns, final ViewClickListener listener) {
        removeAllViews();
        if (items == null || columns <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int gap = (int) (8 * density);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // Every columns-th item starts a new row, and only rows after the first get a top gap.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            final int position = i;
            TextView cell = new TextView(getContext());
            cell.setText(items.get(i));
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setPadding(0, gap, 0, gap);
            cell.setBackground(cellBackground(density));
            // Text takes the accent colour while the cell is selected; the empty state set is the
            // fallback and must come last.
            cell.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{SELECTED_COLOR, Color.DKGRAY}));
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnClick(v, position, items.get(position));
                }
            });
            // Zero width with weight 1 gives every cell an equal share of its row; only cells
            // after a row's first get a left gap.
            LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            cellParams.leftMargin = i % columns == 0 ? 0 : gap;
            row.addView(cell, cellParams);
        }
        // the last row keeps its cells the same width as the full rows
        int rest = items.size() % columns;
        // E.g. 5 items in 3 columns leave rest 2, so one empty weighted view is added and the two
        // real cells keep a third of the width each.
        if (rest != 0) {
            for (int i = rest; i < columns; i++) {
                LayoutParams fillerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                fillerParams.leftMargin = gap;
                row.addView(new TextView(getContext()), fillerParams);
            }
        }
    }

    private StateListDrawable cellBackground(float density) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#F5F5F5"));
        normal.setCornerRadius(2 * density);
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(Color.WHITE);
        selected.setStroke((int) density, SELECTED_COLOR);
        selected.setCornerRadius(2 * density);
        StateListDrawable background = new StateListDrawable();
        // The selected entry goes before the empty-state entry because the first matching state
        // wins and an empty set matches any state; each cell gets its own drawable since drawable
        // state is held per instance.
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(new int[]{}, normal);
        return background;
    }
}
