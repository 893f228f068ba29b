package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.bellatia.R;

/**
 * Tag of an attribute value. Besides selected it has a "no select" state (the value does not go
 * with the current choice), which its backgrounds and colours show through R.attr.state_no_select.
 */
public class AttrTextView extends TextView {
    private static final int[] STATE_NO_SELECT = {R.attr.state_no_select};
    private boolean noSelect;

    public AttrTextView(Context context) {
        super(context);
    }

    public AttrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoSelect(boolean noSelect) {
        if (this.noSelect != noSelect) {
            this.noSelect = noSelect;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (noSelect) {
            mergeDrawableStates(state, STATE_NO_SELECT);
        }
        return state;
    }
}
