// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView): an ImageView with pinch and double-tap zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector doubleTapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only toggles between 1x and 2x here, unlike PhotoView, whose default
                // double tap steps through its minimum, medium and maximum scales.
                zoom(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private void zoom(float scale, float focusX, float focusY) {
        float s = Math.max(1f, Math.min(MAX_SCALE, scale));
        setPivotX(focusX);
        setPivotY(focusY);
        // This stub scales the whole view and has no panning, unlike PhotoView, which transforms
        // the drawable inside the view and lets the zoomed image be dragged.
        setScaleX(s);
        setScaleY(s);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        doubleTapDetector.onTouchEvent(event);
        // The ImageView still handles the event, so click listeners keep working.
        return super.onTouchEvent(event) || scaleDetector.isInProgress();
    }
}
