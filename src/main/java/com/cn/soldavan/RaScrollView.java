/*
 * Adds an elastic pull to a ScrollView. When the first child cannot scroll further in the drag
 * direction, ACTION_MOVE shifts it by 60% of the finger's travel instead. On release, a
 * ScrollerCompat animates it back to a top of 0 frame by frame through postOnAnimation, and the
 * OnScrollEndListener gets the last drag direction if the pull reached 120 pixels. While the
 * content can still scroll that way, events go to ScrollView's own handling.
 */
package com.cn.soldavan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

public class RaScrollView extends ScrollView {
	private boolean isTouchTracking = false;
	private ViewGroup content;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private float lastTouchY;
	private ScrollerCompat overScroller;
	private int scrollDirection = 0;// -1向上滚动，1，向下滚动,0不动
	private OnScrollEndListener scrollEndListener;

	public RaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor creates overScroller, and the release animation on ACTION_UP and
		// ACTION_CANCEL uses it.
		initOverScroller();

	}

	public RaScrollView(Context context) {
		super(context);
		initOverScroller();

	}

	public RaScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initOverScroller();
	}

	public void setOnScrollEndListener(OnScrollEndListener scrollEndListener) {
		this.scrollEndListener = scrollEndListener;
	}

	private void initOverScroller() {
		overScroller = ScrollerCompat.create(getContext());

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// content is refreshed on every layout and must be a ViewGroup, because the drag and
		// release code offsets it directly.
		content = (ViewGroup) getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		// When the view is no taller than its laid-out height and can scroll both ways, the event
		// bypasses the elastic handling entirely.
		if (getMeasuredHeight() <= getHeight()) {
			if (canScrollVertically(-1) && canScrollVertically(1)) {
				return super.onTouchEvent(ev);
			}
		}
		System.out.println("test");
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			activePointerId = ev.getPointerId(0);

			break;
		case MotionEvent.ACTION_MOVE:
			float newTouchY = ev.getY();
			// ACTION_DOWN does not record a position, so the first move only stores the start
			// point and consumes the event.
			if (!isTouchTracking) {
				lastTouchY = newTouchY;
				isTouchTracking = true;
				return true;
			}
			// Example: a 50-pixel move down gives dy 30 after the 0.6 factor, and the content
			// moves 30 pixels down.
			float dy = newTouchY - lastTouchY;
			dy *= 0.6f;// 阻力

			// Resetting isTouchTracking here means the next elastic drag starts from a fresh
			// reference point.
			if (dy < 0 && canScrollVertically(1)) {

				isTouchTracking = false;
				return super.onTouchEvent(ev);
			} else if (dy > 0 && canScrollVertically(-1)) {
				isTouchTracking = false;
				return super.onTouchEvent(ev);
			}
			scrollDirection = dy > 0 ? 1 : -1;
			ViewCompat.offsetTopAndBottom(this.content, (int) dy);
			lastTouchY = newTouchY;

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			isTouchTracking = false;
			// The resting top is taken as 0, so the scroll runs from top to 0; for example, a top
			// of 80 animates back by -80.
			final float top = content.getTop();
			// animate the content back to its resting position
			overScroller.abortAnimation();
			overScroller.startScroll(0, (int) top, 0, (int) -top);
			// The runnable reposts itself each frame while overScroller.computeScrollOffset() is true. After that,
			// the listener fires only if the release offset was at least 120 either way: -150
			// notifies, 90 does not.
			postOnAnimation(new Runnable() {
				public void run() {
					if (overScroller.computeScrollOffset()) {
						final float newTop = overScroller.getCurrY();
						final float oldTop = content.getTop();
						// offsetTopAndBottom is relative, so each frame moves content by the gap
						// between the scroller position and its current top.
						final int dy = (int) (newTop - oldTop);
						ViewCompat.offsetTopAndBottom(content, dy);
						postOnAnimation(this);
					} else if (Math.abs(120) <= Math.abs(top)) {
						// pulled far enough: report the end of the scroll
						notifyScrollEnd(scrollDirection);
					}
				}

			});

			break;
		case MotionEvent.ACTION_POINTER_UP:
			// If the tracked pointer can no longer be found, tracking is reset and the event is
			// reported as unhandled.
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0) {
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				return false;
			}
		}

		return true;
	}

	public void notifyScrollEnd(int direction) {
		if (scrollEndListener != null)
			scrollEndListener.onScrollEnd(scrollDirection);
	}

	public interface OnScrollEndListener {
		public void onScrollEnd(int direction);
	}
}
