/*
 * Turns a ScrollView into a pull-to-stretch header. When the content is scrolled to the top and
 * the finger drags down, the view given to setScaleView grows by the drag divided by pullRatio. On
 * release, a Timer posts ticks to a Handler that shrinks the view back 10px per tick and then
 * restores its original size. The base width and height are captured once, on the first stretch,
 * and reused for every later stretch and reset. The listener hears onPulling on each stretch step
 * and onPullFinished when the view is restored.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class PullScrollView extends ScrollView {

    /**
     * 触摸时候当前手指y轴方向坐标
     */
    private float currentY = 0;
    /**
     * ScrollView中被缩放的View
     */
    private ViewGroup scaleView;
    /**
     * 缩放View的宽度
     */
    private int scaleWidth;
    /**
     * Base height captured together with scaleWidth; 0 for scaleWidth means not captured yet.
     */
    private int scaleHeight;

    /**
     * Set once the view is restored, so later ticks take the reset branch instead of resizing.
     */
    private boolean isReset;

    private LinearLayout.LayoutParams scaleParams;
    /**
     * Zero means no DOWN has been seen for this gesture, so the next MOVE takes its own position
     * as the start point.
     */
    private float downY=0;

    public interface OnPullRefreshListener {
         void onPulling();
         void onPullFinished();
    }

    private OnPullRefreshListener pullRefreshListener;

    /**
     * 上一拉伸距离
     */
    private int lastPullDistance = 0;

    private Timer timer;

    /**
     * 回弹动画的step
     */
    private int animStep = 0;
    /**
     * 缩放像素
     */
    private int pullDistance = 0;
    /**
     * 是否在拉伸
     */
    private boolean isPulling = false;
    /**
     * 拉伸比率
     */
    private float pullRatio = 3f;

    public PullScrollView(Context context)
    {
        super(context);
        init(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        
    }

    public void setScaleView(ViewGroup scaleView) {
        this.scaleView = scaleView;
    }

    /**
     * A downward drag made while at the top is consumed by returning true, so the ScrollView does
     * not also scroll; other events go on to the normal scroll handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isPulling = false;
                pullDistance = 0;
                downY = ev.getY();

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(downY ==0){
                    downY = ev.getY();
                    isPulling = false;
                    pullDistance = 0;
                }
                currentY = ev.getY();
                pullDistance = (int) ((currentY - downY) / pullRatio);
                if (getScrollY() == 0 && pullDistance > 0) {
                    stretchScaleView();
                    isPulling = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The spring-back starts only if a stretch actually happened during the gesture;
                // the per-gesture state is cleared afterwards.
                pullDistance = (int) ((currentY - downY) / pullRatio);
                if(isPulling) {
                    startSpringBack();
                }
                pullDistance = 0;
                isPulling = false;
                downY = 0;
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void notifyPulling() {
        if(pullRefreshListener !=null) {
            pullRefreshListener.onPulling();
        }
    }

    /**
     * Widens the view by twice the pull and gives it equal negative side margins so it grows
     * evenly from the centre, and makes it taller by the pull. Example: base 300x200 with pull 30
     * gives width 360, margins -30 and height 230. setScaleView must have been called first.
     */
    private void stretchScaleView() {
        if (pullDistance <= 0) {
            return;
        }

        notifyPulling();
        if (scaleWidth == 0)
        {
            scaleWidth = scaleView.getWidth();
            scaleHeight=scaleView.getHeight();
        }
        scaleParams = new LinearLayout.LayoutParams(scaleWidth+ pullDistance * 2,LinearLayout.LayoutParams.WRAP_CONTENT);
        scaleParams.leftMargin = -pullDistance;
        scaleParams.rightMargin = -pullDistance;
        scaleParams.height=scaleHeight+pullDistance;
        scaleView.setLayoutParams(scaleParams);
        lastPullDistance = pullDistance;
    }

    /**
     * The Timer fires every 5ms on its own thread and only sends message 1, so the view changes
     * happen on the Handler's thread.
     */
    private void startSpringBack() {

        if (timer == null) {
            timer = new Timer();
        }
        isReset = false;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 5);
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates this view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick removes another 10px from the last stretch: a 30px pull is drawn at 30, 20
            // and 10, and at 0 the reset branch runs. The reset cancels the timer, restores the
            // base width and height with zero margins and notifies the listener.
            int left_margin = lastPullDistance - animStep * 10;
            if (left_margin > 0 && !isReset) {
                scaleParams = new LinearLayout.LayoutParams(scaleWidth + left_margin*2,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                scaleParams.leftMargin = -left_margin;
                scaleParams.rightMargin = -left_margin;
                scaleParams.height=scaleHeight+left_margin;


                scaleView.setLayoutParams(scaleParams);
                animStep++;
            } else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                animStep = 0;
                isReset = true;
                scaleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                scaleParams.leftMargin = 0;
                scaleParams.rightMargin = 0;
                scaleParams.height=scaleHeight;
                scaleParams.width=scaleWidth;
                scaleView.setLayoutParams(scaleParams);
                if(pullRefreshListener !=null) {
                    pullRefreshListener.onPullFinished();
                }
            }
        }
    };

    public void setOnPullRefresh(OnPullRefreshListener onPullRefresh) {
        this.pullRefreshListener =onPullRefresh;
    }
}
