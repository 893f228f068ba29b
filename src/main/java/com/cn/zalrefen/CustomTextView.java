/*
 * TextView with a switch that sets or clears the strike-through paint flag. Other paint flags are
 * kept as they are.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can strike its text through, as for a former price.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLine(boolean line) {
        if (line) {
            // Anti-aliasing is turned on along with the strike-through.
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            // Only the strike-through flag is cleared, so anti-aliasing stays on once it has been
            // set.
            setPaintFlags(getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
