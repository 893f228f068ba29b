/*
 * Fills any rectangle with a repeated tilted-text tile. Each constructor renders a TextWatermark
 * once into an offscreen bitmap at its intrinsic size. It wraps that bitmap in a shader that
 * repeats in both directions, so draw needs only a single filled rectangle. The two constructors
 * differ only in the arguments passed on to TextWatermark. The drawn area comes from the local
 * `bounds` set in setBounds, which stay empty until setBounds is called, so nothing shows before
 * then.
 */
package com.cn.syderia;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class TiledWatermark extends Drawable {

    private Paint paint;
    private TextWatermark watermark;
    private BitmapShader shader;
    /**
     * Holds only what setBounds was given. draw uses just right and bottom.
     */
    private RectF bounds;

    public TiledWatermark(String markStr) {
        watermark = new TextWatermark(markStr);
        bounds = new RectF();
        int width = watermark.getIntrinsicWidth();
        int height = watermark.getIntrinsicHeight();
        // The tile is at least 80 by 80 px because of the watermark's fixed padding. An empty
        // string still yields a valid bitmap of background only.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Bounds are set to the tile size before the single draw into the bitmap.
        watermark.setBounds(0, 0, width, height);
        watermark.draw(canvas);
        // The shader anchors tiles at the canvas origin, so the pattern stays aligned to (0,0)
        // whatever rectangle is filled.
        shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
    }

    public TiledWatermark(String markStr, int textColor, int textSize, int backgroundColor) {
        watermark = new TextWatermark(markStr, textColor, textSize, backgroundColor);
        bounds = new RectF();
        int width = watermark.getIntrinsicWidth();
        int height = watermark.getIntrinsicHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        watermark.setBounds(0, 0, width, height);
        watermark.draw(canvas);
        shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill always starts at (0,0), so a non-zero left or top only enlarges nothing.
        canvas.drawRect(0, 0, bounds.right, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // super is not called, so only this RectF changes.
        bounds.set(left, top, right, bottom);
    }

}
