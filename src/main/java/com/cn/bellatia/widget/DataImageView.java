/*
 * Plain ImageView that also stores a file path string.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that remembers the path of the picture it shows.
 */
public class DataImageView extends ImageView {
    /**
     * Only stored: setting an image does not change it, so callers keep path and picture in step.
     */
    private String absolutePath;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
