package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Group of choices (pay ways, instalments): each child is one choice and at most one is selected.
 * Call init once the children are in place.
 */
public class SelectecableLinearLayout extends LinearLayout {
    private int selectedPosition = -1;
    private boolean canReverseSelect = true;
    private OnClickListener itemClickListener;

    public SelectecableLinearLayout(Context context) {
        super(context);
    }

    public SelectecableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes every child selectable by a tap and shows the current selection.
     */
    public void init() {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            View child = getChildAt(i);
            child.setOnClickListener(v -> {
                if (position == selectedPosition) {
                    // a second tap clears the choice unless reverse selection is off
                    if (canReverseSelect) {
                        setSelectedPosition(-1);
                    }
                } else {
                    setSelectedPosition(position);
                }
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
        }
        setSelectedPosition(selectedPosition);
    }

    /**
     * -1 when nothing is chosen.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setCanReverseSelect(boolean canReverseSelect) {
        this.canReverseSelect = canReverseSelect;
    }

    public void setItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }
}
