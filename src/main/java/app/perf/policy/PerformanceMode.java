/*
 * Keeps one process-wide bitmask policy that decides which performance checks run and how a
 * reported problem is punished. applyPolicy stores the policy and starts the imported plugin for
 * each detection bit that is set, and the is*Enabled methods test bits of that same mask. Each
 * report* method passes a ViolationError to dispatchViolation, which hands it to ViolationSubject
 * and then applies the penalty bits that are set. Until applyPolicy runs the mask is 0, so every
 * check answers false and no penalty fires.
 */
package app.perf.policy;

import android.util.Log;

import com.taobao.monitor.olympic.plugins.bitmap.ImageSizeAnalyserPluginImpl;
import com.taobao.monitor.olympic.plugins.bitmap.OverBitmapPluginImpl;
import com.taobao.monitor.olympic.plugins.block.MainBlockedPluginImpl;
import com.taobao.monitor.olympic.plugins.memleak.ActivityLeakedPluginImpl;
import com.taobao.monitor.olympic.plugins.memleak.MultiReceiverPluginImpl;
import com.taobao.monitor.olympic.plugins.memleak.MultiServicePluginImpl;
import com.taobao.monitor.olympic.plugins.preferences.SharedPreferencesPluginImpl;
import com.taobao.monitor.olympic.plugins.violation.ViolationSubject;

import app.perf.policy.core.reflect.ReflectInvoker;

public class PerformanceMode {

    /**
     * Detection bits are distinct powers of two so they combine with OR; for example a mask of 36
     * is 32 | 4, which enables the main-blocked and activity-leak checks and nothing else.
     */
    private static final int TOKEN_MASK_OVER_BITMAP = 1;
    private static final int TOKEN_MASK_IMAGE_SIZE = 2;
    private static final int TOKEN_MASK_ACTIVITY_LEAK = 4;
    private static final int TOKEN_MASK_MULTI_RECEIVER = 8;
    private static final int TOKEN_MASK_MULTI_SERVICE = 16;
    private static final int TOKEN_MASK_MAIN_BLOCKED = 32;
    private static final int TOKEN_MASK_SHARED_PREFERENCES = 64;
    private static final int TOKEN_MASK_FLAG_128 = 128;
    /**
     * Penalty bits sit far above the detection bits so the two groups never overlap;
     * dispatchViolation tests them, and applyPolicy starts no plugin for them.
     */
    private static final int TOKEN_MASK_PENALTY_LOG = 65536;
    private static final int TOKEN_MASK_PENALTY_DEATH = 262144;
    private static final int TOKEN_MASK_PENALTY_FLASH = 1048576;

    /**
     * Replaced as a whole by applyPolicy and read without locking by every check; starting at
     * EMPTY means reads made before any applyPolicy see mask 0 rather than null.
     */
    private static PerformancePolicy currentPolicy = PerformancePolicy.EMPTY;

    public static boolean isOverBitmapEnabled() {
        return (currentPolicy.mask & TOKEN_MASK_OVER_BITMAP) != 0;
    }

    public static void reportOverBitmap(ViolationError error) {
        dispatchViolation(error);
    }

    public static boolean isSharedPreferencesEnabled() {
        return (currentPolicy.mask & TOKEN_MASK_SHARED_PREFERENCES) != 0;
    }

    public static boolean isFlag128Enabled() {
        return (currentPolicy.mask & TOKEN_MASK_FLAG_128) != 0;
    }

    public static void reportSharedPreferences(ViolationError error) {
        dispatchViolation(error);
    }

    public static void reportFlag128(ViolationError error) {
        dispatchViolation(error);
    }

    public static boolean isActivityLeakEnabled() {
        return (currentPolicy.mask & TOKEN_MASK_ACTIVITY_LEAK) != 0;
    }

    public static void reportActivityLeak(ViolationError error) {
        dispatchViolation(error);
    }

    public static boolean isMultiReceiverEnabled() {
        return (currentPolicy.mask & TOKEN_MASK_MULTI_RECEIVER) != 0;
    }

    public static void reportMultiReceiver(ViolationError error) {
        dispatchViolation(error);
    }

    public static boolean isMultiServiceEnabled() {
        return (currentPolicy.mask & TOKEN_MASK_MULTI_SERVICE) != 0;
    }

    public static void reportMultiService(ViolationError error) {
        dispatchViolation(error);
    }

    public static boolean isMainBlockedEnabled() {
        return (currentPolicy.mask & TOKEN_MASK_MAIN_BLOCKED) != 0;
    }

    public static void reportMainBlocked(ViolationError error) {
        dispatchViolation(error);
    }

    /**
     * A null policy is rejected before the stored policy changes. Each call builds fresh plugin
     * instances, so applying a policy again executes the enabled plugins again rather than reusing
     * earlier ones.
     */
    public static void applyPolicy(PerformancePolicy policy) {
        if (policy == null) {
            throw new IllegalArgumentException("Policy must not null");
        }
        currentPolicy = policy;
        // Holding the class lock keeps the plugin starts of two concurrent applyPolicy calls from
        // interleaving.
        synchronized (PerformanceMode.class) {
            if (hasFlag(TOKEN_MASK_OVER_BITMAP)) {
                new OverBitmapPluginImpl().execute();
            }
            if (hasFlag(TOKEN_MASK_IMAGE_SIZE)) {
                new ImageSizeAnalyserPluginImpl().execute();
            }
            if (hasFlag(TOKEN_MASK_SHARED_PREFERENCES)) {
                new SharedPreferencesPluginImpl().execute();
            }
            if (hasFlag(TOKEN_MASK_ACTIVITY_LEAK)) {
                new ActivityLeakedPluginImpl().execute();
            }
            if (hasFlag(TOKEN_MASK_MULTI_RECEIVER)) {
                new MultiReceiverPluginImpl().execute();
            }
            if (hasFlag(TOKEN_MASK_MULTI_SERVICE)) {
                new MultiServicePluginImpl().execute();
            }
            if (hasFlag(TOKEN_MASK_MAIN_BLOCKED)) {
                new MainBlockedPluginImpl().execute();
            }
        }
    }

    /**
     * The subject is notified first so its listeners still receive the error when the death
     * penalty throws; the flash is likewise triggered before the throw, which ends the method.
     */
    private static void dispatchViolation(ViolationError error) {
        ViolationSubject.getInstance().dispatchError(error);
        if (hasFlag(TOKEN_MASK_PENALTY_LOG)) {
            logViolation(error);
        }
        if (hasFlag(TOKEN_MASK_PENALTY_FLASH)) {
            showStrictModeViolation();
        }
        if (hasFlag(TOKEN_MASK_PENALTY_DEATH)) {
            throwViolation(error);
        }
    }

    private static void logViolation(ViolationError error) {
        Log.d("OlympicPerformanceMode", error.toString());
    }

    /**
     * Always throws an unchecked RuntimeException that propagates out of whichever report* method
     * was called; the error's Throwable becomes the cause when present, otherwise its message is
     * used.
     */
    private static void throwViolation(ViolationError error) {
        Throwable throwable = error.getThrowable();
        if (throwable == null) {
            throw new RuntimeException(error.getMessage());
        } else {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Does nothing when the window service could not be resolved, and catches any Exception from
     * the reflective call so the flash penalty does not stop dispatch.
     */
    private static void showStrictModeViolation() {
        try {
            if (ServiceManagerHolder.windowService != null) {
                ServiceManagerHolder.windowService.invoke("showStrictModeViolation", new Object[]{true});
            }
        } catch (Exception e) {
        }
    }

    private static boolean hasFlag(int token) {
        return (currentPolicy.mask & token) != 0;
    }

    /**
     * The static initializer runs on first access, so the reflective lookup happens only when the
     * flash penalty is first used; on an Exception the stack trace is printed and windowService
     * stays null, which the finally block assigns on every path.
     */
    private static class ServiceManagerHolder {
        private static final ReflectInvoker windowService;

        static {
            ReflectInvoker temp = null;
            try {
                Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                ReflectInvoker serviceManagerInvoker = ReflectInvoker.of(serviceManagerClass);
                // getService("window") yields the window binder, unwrapped from the invoker result
                // with get() so it can be passed to asInterface.
                Object binder = serviceManagerInvoker.invoke("getService", new Object[]{"window"}).get();
                temp = ReflectInvoker.of(Class.forName("android.view.IWindowManager$Stub")).invoke("asInterface", new Object[]{binder});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                windowService = temp;
            }
        }
    }

    /**
     * Immutable holder of the mask; the private constructor means instances come only from EMPTY
     * or PerformancePolicyBuilder.build.
     */
    public static class PerformancePolicy {

        private final static PerformancePolicy EMPTY = new PerformancePolicy(0);

        private final int mask;

        private PerformancePolicy(int mask) {
            this.mask = mask;
        }

        /**
         * Each with* call ORs one bit into the mask, so repeats are harmless and order does not
         * matter; withOverBitmap().withMainBlocked() builds 1 | 32 = 33. build copies the current
         * mask, so later calls do not change policies already built.
         */
        public static class PerformancePolicyBuilder {
            private int mask = 0;

            public PerformancePolicyBuilder withOverBitmap() {
                return addBit(TOKEN_MASK_OVER_BITMAP);
            }

            public PerformancePolicyBuilder withFlag128() {
                return addBit(TOKEN_MASK_FLAG_128);
            }

            public PerformancePolicyBuilder withActivityLeak() {
                return addBit(TOKEN_MASK_ACTIVITY_LEAK);
            }

            public PerformancePolicyBuilder withMultiReceiver() {
                return addBit(TOKEN_MASK_MULTI_RECEIVER);
            }

            public PerformancePolicyBuilder withMultiService() {
                return addBit(TOKEN_MASK_MULTI_SERVICE);
            }

            public PerformancePolicyBuilder withMainBlocked() {
                return addBit(TOKEN_MASK_MAIN_BLOCKED);
            }

            private PerformancePolicyBuilder addBit(int bit) {
                this.mask |= bit;
                return this;
            }

            public PerformancePolicy build() {
                return new PerformancePolicy(mask);
            }
        }
    }
}
