// Stand-in for MagicWindow SDK (renamed cn.veltelio) ColorUtil: theme colours received from the service config.
package cn.veltelio;

import java.util.HashMap;
import java.util.Map;

public final class ColorUtil {

    private static final Map<String, String> colors = new HashMap<>();
    private static String primaryColor;
    private static String secondaryColor;

    private ColorUtil() {
    }

    /** Stores a colour (such as "#FF5000") for a marketing key. */
    public static void putColor(String key, String color) {
        if (key != null && color != null) {
            synchronized (colors) {
                colors.put(key, color);
            }
        }
    }

    public static void setPrimaryColor(String color) {
        primaryColor = color;
    }

    public static void setSecondaryColor(String color) {
        secondaryColor = color;
    }

    static String getColor(String key) {
        synchronized (colors) {
            return colors.get(key);
        }
    }

    static String getSecondaryColor() {
        return secondaryColor;
    }
}
