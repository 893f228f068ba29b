/*
 * Lifecycle callback that adds each resumed activity's simple class name to the shared
 * ActivityHistory and serves that history, joined, as its watch path. It ignores the other
 * lifecycle events.
 */
package app.ha.support.watch;

import android.app.Activity;
import android.os.Bundle;

import ha.activity.history.ActivityHistory;
import ha.lifecycle.LifecycleCallback;

/**
 * Records every resumed activity in ActivityHistory and reports that history as the watch path.
 */
public class WatchActivityCallback implements WatchPathCallback, LifecycleCallback {

    @Override
    public String getPath() {
        // The path is built from the shared history on each call, so it includes every resume
        // recorded so far.
        return ActivityHistory.getInstance().joinActivityNames();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Simple names drop the package, so two activities with the same class name in different
        // packages look alike.
        ActivityHistory.getInstance().recordActivity(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }
}
