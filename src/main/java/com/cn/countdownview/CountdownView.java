// Stand-in for the countdown widget module the app bundles under com.cn.countdownview.
package com.cn.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a remaining time as "HH:mm:ss" ("d天 HH:mm:ss" from one day on). start (or setTime)
 * counts it down every second and tells the listener when it reaches zero; updateShow only
 * redraws the given time.
 */
public class CountdownView extends TextView {
    private CountDownTimer timer;
    private CountdownEndListener endListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountdownEndListener(CountdownEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Counts down from millis; a time already over ends at once.
     */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            updateShow(0);
            onEnd();
            return;
        }
        updateShow(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                updateShow(0);
                onEnd();
            }
        };
        timer.start();
    }

    public void setTime(long millis) {
        start(millis);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void updateShow(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        setText(days > 0 ? days + "天 " + time : time);
    }

    private void onEnd() {
        if (endListener != null) {
            endListener.onCountdownEnd(this);
        }
    }

    public interface CountdownEndListener {
        void onCountdownEnd(CountdownView cv);
    }
}
