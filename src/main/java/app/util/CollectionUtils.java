package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe emptiness checks for lists and text, plus the bitmap-to-bytes helpers used for share
 * thumbnails.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Input that cannot be saved as typed: null, only blanks, or characters outside the basic
     * multilingual plane (emoji).
     */
    public static boolean isInvalid(String text) {
        if (text == null || text.trim().length() == 0) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isSurrogate(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the items with ",", e.g. [a, b] gives "a,b"; null or empty gives "".
     */
    public static String listToString(List<?> list) {
        if (isEmpty(list)) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /**
     * PNG bytes of the bitmap; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * JPEG bytes of at most maxKb kilobytes: the quality drops in steps of 10 until the data fits
     * (or reaches the lowest step). The bitmap itself is kept.
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
