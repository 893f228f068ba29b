package com.cn.bellatia.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds rounded-rectangle backgrounds in code.
 */
public final class ShapeUtils {

    private ShapeUtils() {
    }

    /**
     * A rounded rectangle filled with fillColorRes, corners of radiusDp, edged one dp wide with
     * strokeColorRes.
     */
    public static GradientDrawable createDrawable(Context context, int fillColorRes, int radiusDp, int strokeColorRes) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ContextCompat.getColor(context, fillColorRes));
        drawable.setCornerRadius(radiusDp * density);
        drawable.setStroke((int) density, ContextCompat.getColor(context, strokeColorRes));
        return drawable;
    }
}
