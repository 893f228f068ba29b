/*
 * A ProgressBar that prints its progress as a whole-number percentage in white text centred over
 * the bar. setProgress turns the value into the label string before passing it to the base class.
 * onDraw draws the normal bar, then measures the label and centres it, so it shows only what the
 * last setProgress produced.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.DensityUtils;

public class WithNumProgress extends ProgressBar {
    /**
     * Set only by setProgress through setText.
     */
    String text;
    Paint textPaint;

    public WithNumProgress(Context context) {
        super(context);
        initPaint();
    }

    public WithNumProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public WithNumProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        textPaint.setTextSize(DensityUtils.dipToPx(getContext(), 10));
        // Subtracting the text-box centre places that centre at the view centre. centerY is
        // negative because glyphs sit above the baseline. Example: a 200×20 view with a box of
        // (0,−8,24,0) gives x 88 and y 14.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        // The baseline is nudged down by a further 0.5 dp.
        canvas.drawText(this.text, x, DensityUtils.dipToPx(getContext(), 0.5f) + y, this.textPaint);

    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
    }

    private void setText(int progress) {
        // Integer division truncates. For example, 37 of a max of 80 gives 3700/80 = 46, shown as
        // "46%".
        int i = (progress * 100) / this.getMax();
        this.text = String.valueOf(i) + "%";
    }
}
