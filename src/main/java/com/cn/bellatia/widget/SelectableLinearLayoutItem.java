package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row with a selected state that its children (check marks, texts) show through their state
 * lists. A tap toggles it, unless the row is given another click listener.
 */
public class SelectableLinearLayoutItem extends LinearLayout {

    public SelectableLinearLayoutItem(Context context) {
        this(context, null);
    }

    public SelectableLinearLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setSelectedState(!isSelected()));
    }

    public void setSelectedState(boolean selected) {
        setSelected(selected);
    }
}
