// Stand-in for MagicWindow SDK (renamed cn.veltelio) ThemeConfig: resolves the colours the share UI uses.
package cn.veltelio;

import android.graphics.Color;

public final class ThemeConfig {

    private ThemeConfig() {
    }

    /** The colour stored for key, else the secondary theme colour, else white. */
    public static int getBackgroundColor(String key) {
        String color = key == null ? null : ColorUtil.getColor(key);
        if (color == null) color = ColorUtil.getSecondaryColor();
        if (color != null) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Color.WHITE;
    }
}
