package com.cn.bellatia.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks a picture for sharing: lowers the JPEG quality until it fits in MAX_BYTES (or the
 * quality reaches its floor) and decodes the result again.
 */
public class ImageCompressHelper {
    private static final int MAX_BYTES = 512 * 1024;
    private static final int MIN_QUALITY = 10;

    public Bitmap compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        if (out.size() <= MAX_BYTES) {
            return bitmap;
        }
        while (out.size() > MAX_BYTES && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return compressed != null ? compressed : bitmap;
    }
}
