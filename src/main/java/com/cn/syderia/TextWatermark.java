/*
 * Draws one string tilted counterclockwise by `angle` degrees over a solid background fill, and
 * reports a size just large enough for the tilted text. The constructor measures the text once in
 * initLayout and stores the result in `bounds`. draw and the intrinsic size getters both read
 * `bounds`. Alpha and the colour filter reach only the text paint, because the background is
 * filled with drawColor.
 */
package com.cn.syderia;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class TextWatermark extends Drawable {

    private String text;
    private int textColor = 0xFFF8E1E2;
    private int backgroundColor = 0xFFFFFF;
    private int textSize = 40;
    private RectF bounds;
    private TextPaint paint;
    private int angle = 30;

    public TextWatermark(String mMarkStr) {
        text = mMarkStr;
        initLayout();
    }

    public TextWatermark(String mMarkStr, int textColor, int textSize, int backgroundColor) {
        text = mMarkStr;
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
        initLayout();
    }

    /**
     * Needs a non-null text. The size is the text width projected onto each axis, plus 80 px.
     * Example: width 200 at 30° gives 200·0.866+80 = 253.2 by 200·0.5+80 = 180.
     */
    private void initLayout() {
        paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        float width = paint.measureText(text, 0, text.length());
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        bounds = new RectF();
        int padding = 80;
        // size of the rotated text plus padding
        bounds.set(0, 0, (float) (width * Math.cos(Math.toRadians(angle)) + padding), (float) (width * Math.sin(Math.toRadians(angle))) + padding);


    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the translate and rotate from leaking into later drawing on the
        // caller's canvas.
        canvas.save();
        // drawColor fills the whole current clip, not only `bounds`.
        canvas.drawColor(backgroundColor);
        canvas.translate(bounds.width() / 2, bounds.height() / 2);
        // A positive canvas rotation turns clockwise, so the negative angle tilts the text upward
        // to the right.
        canvas.rotate(-angle);
        int offsetX = 40;
        // The baseline passes through the centre, and the text starts 40 px to the right of the
        // left edge. Example: a width of 253.2 gives x = 40 − 126.6 = −86.6.
        canvas.drawText(text, offsetX - bounds.width() / 2, 0, paint);
        canvas.restore();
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
    public int getIntrinsicHeight() {
        // Casting truncates, so 253.2 by 180 reports 253 by 180.
        return (int) bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) bounds.width();
    }
}
