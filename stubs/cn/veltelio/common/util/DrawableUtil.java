// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.util.DrawableUtil.
package cn.veltelio.common.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public final class DrawableUtil {

    private DrawableUtil() {
    }

    /** A filled rectangle of the given colour with corners of the given radius (px). */
    public static ShapeDrawable createRoundedBackground(int radius, int color) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
