/*
 * Tells whether the app is in the foreground by counting activities that have started but not yet
 * stopped, and passes every lifecycle event on to the registered callbacks. A start cancels any
 * pending background check and fires onForeground when the app was in the background. When the
 * count falls to zero, a task is scheduled to run one second later; if it is still the current
 * task when it runs, it marks the app as in the background and fires onBackground. timerLock
 * guards stopTask and timer, and callbackLock guards the callback list while it is changed or
 * walked.
 */
package ha.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(14)
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityLifecycleTracker instance = null;

    /**
     * Number of started activities minus stopped ones; zero means no activity is visible.
     */
    public int activityCount = 0;
    public boolean inForeground = false;
    public TimerTask stopTask;
    public Object timerLock = new Object();
    public Timer timer = null;
    public List<LifecycleCallback> callbacks = new LinkedList<>();

    public Object callbackLock = new Object();

    // Fires once the app has stayed without started activities for the delay
    public class BackgroundCheckTask extends TimerTask {
        @Override
        public void run() {
            synchronized (timerLock) {
                // A task that was cancelled or replaced after it was scheduled, for example
                // because an activity started within the second, exits without changing any state.
                if (stopTask != this) {
                    return;
                }
                inForeground = false;
                // The locks are taken in the order timerLock, then callbackLock.
                synchronized (callbackLock) {
                    for (LifecycleCallback lCallback : callbacks) {
                        lCallback.onBackground();
                    }
                }
            }
        }
    }

    public static synchronized ActivityLifecycleTracker getInstance() {
        // Created on the first call; the method is synchronized, so racing callers still get a
        // single tracker.
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    public void registerCallback(LifecycleCallback callback) {
        if (callback != null) {
            synchronized (callbackLock) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Setting stopTask to null makes any task that runs after this return early, even if the timer
     * has already started it.
     */
    private void cancelTimer() {
        synchronized (timerLock) {
            stopTask = null;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (callbackLock) {
            for (LifecycleCallback lCallback : callbacks) {
                lCallback.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (callbackLock) {
            for (LifecycleCallback lCallback : callbacks) {
                lCallback.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (callbackLock) {
            for (LifecycleCallback lCallback : callbacks) {
                lCallback.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (callbackLock) {
            for (LifecycleCallback lCallback : callbacks) {
                lCallback.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        synchronized (callbackLock) {
            for (LifecycleCallback lCallback : callbacks) {
                lCallback.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        cancelTimer();
        activityCount = activityCount+1;
        // Fires only on a move out of the background: on the first start, or on a start after the
        // background task has run. Moving between activities keeps inForeground true, so no event
        // fires.
        if (!inForeground) {
            synchronized (callbackLock) {
                for (LifecycleCallback lCallback : callbacks) {
                    lCallback.onForeground();
                }
            }
        }
        inForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount = activityCount-1;
        // When one activity hands over to another, the next one usually starts before the previous
        // one stops, so the count goes 1 to 2 to 1 and never reaches zero.
        if (activityCount == 0) {
            cancelTimer();
            stopTask = new BackgroundCheckTask();
            timer = new Timer();
            // Waits 1000 ms, so only a gap of a full second with no started activity counts as
            // going to the background.
            timer.schedule(stopTask, 1000l);
        }
    }

}
