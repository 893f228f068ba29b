package ha.lifecycle;

import android.annotation.TargetApi;
import android.app.Application;

@TargetApi(14)
public class LifecycleRegistrar {
    /**
     * Register a LifecycleCallback to get notified when the app enters
     * background or foreground.
     * @param callback The lifecycle callback that will be notified when life cycles occurs
     */
    public static void registerCallback(LifecycleCallback callback) {
        if (callback != null) {
            // Both methods share the tracker singleton, so callbacks may be registered before or
            // after registerLifecycle.
            ActivityLifecycleTracker.getInstance().registerCallback(callback);
        }
    }

    /**
     * Register the lifecycle tracker with the application
     * @param application The application instance
     */
    public static void registerLifecycle(Application application) {
        if (application != null) {
            // A null application is ignored. Activities started before this call are not counted.
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        }
    }
}
