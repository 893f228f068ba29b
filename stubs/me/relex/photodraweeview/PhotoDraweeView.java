// Stand-in for PhotoDraweeView (me.relex.photodraweeview.PhotoDraweeView): a Fresco drawee with pinch/double-tap zoom and tap callback.
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private OnPhotoTapListener photoTapListener;
    private final ZoomGestures gestures;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        gestures = new ZoomGestures(context);
    }

    public PhotoDraweeView(Context context) {
        super(context);
        gestures = new ZoomGestures(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new ZoomGestures(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestures = new ZoomGestures(context);
    }

    public void setPhotoUri(Uri uri) {
        setScaleX(1f);
        setScaleY(1f);
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .build());
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (getScaleX() > 1f && getParent() != null) {
            // While zoomed in, keep a surrounding pager from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private class ZoomGestures {
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector tapDetector;

        ZoomGestures(Context context) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    setScale(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
            tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                        // The fractions are of the whole view here; the library measures them
                        // against the displayed image and reports only taps on it.
                        photoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Double tap toggles between 1x and 2x here; the library steps through its
                    // middle and maximum scales.
                    setScale(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                    return true;
                }
            });
        }

        boolean onTouchEvent(MotionEvent event) {
            boolean scaled = scaleDetector.onTouchEvent(event);
            boolean tapped = tapDetector.onTouchEvent(event);
            return scaled || tapped;
        }

        private void setScale(float scale, float focusX, float focusY) {
            float s = Math.max(1f, Math.min(MAX_SCALE, scale));
            // This scales the whole view and offers no panning, unlike the library, which zooms
            // and drags the image within the view.
            setPivotX(focusX);
            setPivotY(focusY);
            setScaleX(s);
            setScaleY(s);
        }
    }
}
