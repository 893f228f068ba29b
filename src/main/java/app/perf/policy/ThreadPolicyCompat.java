/*
 * Builds and installs a StrictMode thread policy while hiding API-level differences.
 * ThreadPolicyBuilder picks, once at construction, the most specific builder the device's SDK
 * level allows, and detections that level lacks only write a debug log instead of calling the
 * platform method. build attaches a penalty before producing the policy: on Android P and later a
 * listener that converts each Violation and dispatches it to ViolationSubject on a shared
 * executor, below P the drop box. apply then installs the wrapped policy with
 * StrictMode.setThreadPolicy.
 */
package app.perf.policy;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;
import android.os.strictmode.Violation;
import android.util.Log;

import com.taobao.monitor.olympic.common.ExecutorProvider;
import com.taobao.monitor.olympic.common.StrictModeHook;
import com.taobao.monitor.olympic.plugins.violation.ViolationSubject;
import com.taobao.monitor.olympic.plugins.violation.convert.Api28ThrowableConverter;

import java.util.Locale;

import app.perf.policy.log.Logger;

public final class ThreadPolicyCompat {

    public static void apply(ThreadPolicyWrapper policy) {
        StrictMode.setThreadPolicy(policy.policy);
    }

    /**
     * Writes a debug line such as "ThreadPolicy:Unbuffered IO is not supported"; Locale.US keeps
     * the formatting independent of the device locale.
     */
    private static void logUnsupported(String category, String feature) {
        Log.d("OlympicThreadCompat", String.format(Locale.US, "%s:%s is not supported", category, feature));
    }

    public static final class ThreadPolicyWrapper {

        private interface ThreadBuilder {
            void detectUnbufferedIo();

            void detectResourceMismatches();

            void detectNetwork();

            void detectCustomSlowCalls();

            ThreadPolicyWrapper build();
        }

        private static class ThreadBuilderBase implements ThreadBuilder {

            static {
                // Runs once, when the first builder of any of these classes is created, since
                // constructing a subclass initializes this class first; StrictModeHook is
                // installed only below P, where penaltyListener is not available.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    StrictModeHook.install();
                }
            }

            /**
             * Shared with the subclasses, which add their own detections to this same platform
             * builder.
             */
            final StrictMode.ThreadPolicy.Builder builder
                    = new StrictMode.ThreadPolicy.Builder();

            ThreadBuilderBase(){}

            @Override
            public void detectCustomSlowCalls() {
                builder.detectCustomSlowCalls();
            }

            @Override
            public ThreadPolicyWrapper build() {
                // A failure while adding the listener is logged and the policy is still built,
                // only without that penalty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        StrictMode.OnThreadViolationListener listener =
                                new StrictMode.OnThreadViolationListener() {

                                    // One converter per listener, reused for every violation it
                                    // receives.
                                    Api28ThrowableConverter converter = new Api28ThrowableConverter();

                                    @Override
                                    public void onThreadViolation(Violation violation) {
                                        ViolationSubject.getInstance().dispatchError(converter.convert(violation));
                                    }
                                };
                        builder.penaltyListener(ExecutorProvider.getInstance().getExecutor(), listener);
                    } catch (Throwable throwable) {
                        Logger.logThrowable(throwable);
                    }
                } else {
                    builder.penaltyDropBox();
                }
                return new ThreadPolicyWrapper(builder.build());
            }

            @Override
            public void detectNetwork() {
                builder.detectNetwork();
            }

            /**
             * These two only log in the base class; ThreadBuilderApi23 overrides resource
             * mismatches with the platform call and ThreadBuilderApi26 also overrides unbuffered
             * IO.
             */
            @Override
            public void detectResourceMismatches() {
                logUnsupported("ThreadPolicy", "Resource mismatches");
            }

            @Override
            public void detectUnbufferedIo() {
                logUnsupported("ThreadPolicy", "Unbuffered IO");
            }
        }

        @TargetApi(23)
        private static class ThreadBuilderApi23 extends ThreadBuilderBase{

            ThreadBuilderApi23() {
                super();
            }

            @Override
            public void detectResourceMismatches() {
                builder.detectResourceMismatches();
            }
        }

        @TargetApi(26)
        private static class ThreadBuilderApi26 extends ThreadBuilderApi23{

            ThreadBuilderApi26() {
                super();
            }

            @Override
            public void detectUnbufferedIo() {
                builder.detectUnbufferedIo();
            }
        }

        /**
         * For example, SDK 25 selects ThreadBuilderApi23: withResourceMismatches then enables
         * detection, while withUnbufferedIo only logs.
         */
        public static final class ThreadPolicyBuilder {


            private final ThreadBuilder delegate;

            public ThreadPolicyBuilder() {
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.O) {
                    delegate = new ThreadBuilderApi26();
                } else if (version >= Build.VERSION_CODES.M) {
                    delegate = new ThreadBuilderApi23();
                } else {
                    delegate = new ThreadBuilderBase();
                }
            }

            public ThreadPolicyBuilder withCustomSlowCalls() {
                delegate.detectCustomSlowCalls();
                return this;
            }

            public ThreadPolicyBuilder withNetwork() {
                delegate.detectNetwork();
                return this;
            }

            public ThreadPolicyWrapper build() {
                return delegate.build();
            }

            public ThreadPolicyBuilder withResourceMismatches() {
                delegate.detectResourceMismatches();
                return this;
            }

            public ThreadPolicyBuilder withUnbufferedIo() {
                delegate.detectUnbufferedIo();
                return this;
            }
        }

        /**
         * Read by ThreadPolicyCompat.apply; the private constructor keeps creation inside build.
         */
        private final StrictMode.ThreadPolicy policy;

        private ThreadPolicyWrapper(StrictMode.ThreadPolicy threadPolicy) {
            policy = threadPolicy;
        }
    }
}
