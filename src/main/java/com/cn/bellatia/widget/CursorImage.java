package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Step marker of the registration pages; setImage swaps its picture.
 */
public class CursorImage extends ImageView {

    public CursorImage(Context context) {
        super(context);
    }

    public CursorImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }
}
