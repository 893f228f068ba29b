package app.ha.support.watch;

import java.util.ArrayList;
import java.util.List;

import ha.lifecycle.LifecycleCallback;
import ha.lifecycle.LifecycleRegistrar;

/**
 * Holds the watch path callbacks. A callback that also follows the activity lifecycle is
 * registered with LifecycleRegistrar, so it sees the activities once the tracker runs.
 */
public final class WatchPathRegistry {

    private static final List<WatchPathCallback> CALLBACKS = new ArrayList<>();

    private WatchPathRegistry() {
    }

    public static void register(WatchPathCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (CALLBACKS) {
            if (CALLBACKS.contains(callback)) {
                return;
            }
            CALLBACKS.add(callback);
        }
        if (callback instanceof LifecycleCallback) {
            LifecycleRegistrar.registerCallback((LifecycleCallback) callback);
        }
    }
}
