package ha.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity lifecycle events and the app's switches between foreground and background, as
 * dispatched by ActivityLifecycleTracker.
 */
public interface LifecycleCallback {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onForeground();

    void onBackground();
}
