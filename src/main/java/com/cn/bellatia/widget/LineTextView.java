/*
 * Draws a short string with its characters spread across the view's full width instead of as
 * normal text. setText(String) splits the string into one-character strings and measures them with
 * a Paint built from textSizeDp; onDraw refreshes the view size and places the first character at
 * the left edge, the last at the right edge and any middle ones centred in equal slots.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.bellatia.R;

public class LineTextView extends TextView{

    private String[]                        chars;

    private int                             lineCount;
    private int                             viewWidth;
    private int                             viewHeight;
    private int                             charWidth;
    private int                             charHeight;
    /**
     * Size in dp, converted to pixels only when initPaint builds a new Paint, so changes reach
     * drawing only through setTextSize.
     */
    private int                             textSizeDp=15;

    private Paint                           paint;
    private String                          text;
    private Context                         context;

    public LineTextView(Context context) {
        super(context);
        this.context = context;
        updateSize();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);

        String text = arr.getString(0);
        setText(text);

        arr.recycle();
        updateSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are read here because they are still 0 when the constructors call
        // updateSize before layout.
        updateSize();
        drawChars(canvas);
    }

    private void drawChars(Canvas canvas) {
        // Also covers a view whose text was never set, where chars is still null.
        if (lineCount == 0) return;
        // Slot width per character; with a 300 px view and 3 characters each slot is 100 px and
        // the middle glyph's left edge is 100 + 50 - charWidth / 2.
        int Width = viewWidth / lineCount;

        int totalHeight = viewHeight - charHeight;
        // Baseline that centres a glyph of charHeight vertically: for a 60 px view and 20 px
        // glyph, y = 20 + 20 = 40.
        int y = totalHeight / 2 + charHeight;

        for (int i = 0; i < lineCount; i++) {
            // The last character is right-aligned with a 2 dp inset, using the reference glyph
            // width rather than its own width.
            if (i == lineCount - 1) {
                canvas.drawText(chars[i], viewWidth - charWidth - dpToPx(context, 2), y,
                        paint);
            } else if (i == 0 || i == lineCount - 1) {

                canvas.drawText(chars[i], i * Width + dpToPx(context, 2), y, paint);
            } else {

                canvas.drawText(chars[i], i * Width + Width / 2 - charWidth / 2, y, paint);
            }
        }
    }

    private void updateSize() {
        setPadding(0, 0, 0, 0);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * Overloads TextView.setText(CharSequence) instead of overriding it, so String arguments,
     * including the constructor's, come here and the base TextView keeps no text of its own. A
     * null argument keeps the previous text.
     */
    public void setText(String str) {
        if (str == null) return;

        initPaint();
        text = str;
        lineCount = text.length();
        charWidth = measureText("汉").width();
        // measureText reads the first character, so an empty string would fail; the guard gives
        // height 0 instead.
        charHeight = lineCount == 0 ? 0 : measureText(text).height();


        String[] chars = new String[lineCount];
        for (int i = 0; i < lineCount; i++) {
            chars[i] = str.substring(i, i + 1);
        }
        this.chars = chars;
        invalidate();
    }

    /**
     * Rebuilds the Paint and measurements by re-running setText with the stored string.
     */
    public void setTextSize(int textSize){
        textSizeDp=textSize;
        if(text!=null)
            setText(text);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(context.getResources().getColor(R.color.main_text_light));
        paint.setTextSize(dpToPx(context, textSizeDp));
    }

    /**
     * Measures only the first character of str, so callers get one glyph's bounds, not the whole
     * string's.
     */
    public Rect measureText(String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, 1, rect);
        return rect;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds: 15 dp at density 2.0 gives 30.5, stored
        // as 30.
        return (int) (dp * scale + 0.5f);
    }


}
