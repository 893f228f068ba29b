/*
 * A WebView that, when a downward drag starts while the page is at its top, pushes its parent view
 * down by adding each move's distance to the parent's top padding. Once that padding passes 100dp
 * the pull counts as complete, and lifting the finger tells the OnPullDownListener; on lift or
 * cancel the padding animates back to 0. parentView is read from getParent on each touch, so
 * restorePadding needs a touch first.
 */
package com.cn.bellatia.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class CustomizeScrollWebview extends WebView {
    boolean atTop = false;
    View parentView;
    float startY;
    float currentY;
    boolean pulledEnough = false;
    public OnPullDownListener scrollListener;
    private boolean dragging;

    public CustomizeScrollWebview(Context context) {
        super(context);
    }

    public CustomizeScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeScrollWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // True only when a vertical over-scroll is clamped at scrollY 0; any other over-scroll
        // clears it.
        atTop = (scrollY == 0 && clampedY) ? true : false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        parentView = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                if (atTop) {
                    startY = event.getY();
                    Log.i("TAG1", "startY\ty====>>" + startY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // pulling down at the top pushes the parent's top padding
                if (atTop && (event.getY() - startY > 0) || dragging) {
                    // && binds tighter than ||, so once dragging is set every move changes the
                    // padding, upward ones too, until the gesture ends.
                    dragging = true;
                    currentY = event.getY();

                    // Adds only the distance since the last move, because startY is reset below;
                    // e.g. padding 40 and a move from y 300 to 320 gives 60.
                    int paddingTop = (int) (parentView.getPaddingTop() + (currentY - startY));
                    parentView.setPadding(0, paddingTop, 0, 0);

                    // Once set, the flag stays for the rest of the gesture even if the finger
                    // moves back up.
                    if (parentView.getPaddingTop() > dpToPx(getContext(), 100)) {
                        pulledEnough = true;
                        Log.i("TAG1", "endY\ty====>>" + currentY);
                    }
                    Log.i("TAG1", "parent's toppadding " + paddingTop);

                    startY = currentY;
                } else {
                    // Keeps startY on the finger so a later pull is measured from where it then
                    // is.
                    startY = event.getY();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never fires the listener but still restores the padding
                // below.
                pulledEnough = false;
                // fall through
            case MotionEvent.ACTION_UP:
                if (pulledEnough) {
                    pulledEnough = false;
                    if (scrollListener != null) {
                        scrollListener.onPulledDown();
                    }
                }
                restorePadding();
                dragging = false;
                break;
        }
        // Always passes the event on, so the WebView keeps its own scrolling and clicks.
        return super.onTouchEvent(event);
    }

    public void setOnScrollChangeCustomizeListener(OnPullDownListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Animates the parent's top padding from its current value back to 0 with ValueAnimator's
     * default duration.
     */
    public void restorePadding() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(parentView.getPaddingTop(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                parentView.setPadding(0, animatedValue, 0, 0);
            }
        });
        valueAnimator.start();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnPullDownListener {
        void onPulledDown();
    }

}
