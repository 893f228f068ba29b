/*
 * Builds and installs a StrictMode VM policy across API levels. VmPolicyBuilder chooses one
 * builder from a subclass chain by SDK level; each level overrides only the detections it can call
 * on the platform, and the rest write a debug log. build adds a penalty, either a listener
 * forwarding converted violations to ViolationSubject from P on or the drop box before P. apply
 * installs the wrapped result with StrictMode.setVmPolicy.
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

public final class VmPolicyCompat {

    public static void apply(VmPolicyWrapper policy) {
        StrictMode.setVmPolicy(policy.policy);
    }

    /**
     * Logs for example "VmPolicy:Non SDK api usage is not supported", formatted in the fixed US
     * locale.
     */
    private static void logUnsupported(String category, String feature) {
        Log.d("OlympicThreadCompat", String.format(Locale.US, "%s:%s is not supported", category, feature));
    }

    public static final class VmPolicyWrapper {

        private interface VmBuilder{
            void detectContentUriWithoutPermission();

            void detectNonSdkApiUsage();

            void detectLeakedClosableObjects();

            void detectLeakedSqlLiteObjects();

            void detectLeakedRegistrationObjects();

            StrictMode.VmPolicy build();
        }

        private static class VmBuilderBase implements VmBuilder{

            static {
                // Runs once on first creation of any builder in the chain, installing
                // StrictModeHook only below P.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    StrictModeHook.install();
                }
            }

            VmBuilderBase(){}

            /**
             * Declared after the constructor but still initialized before the constructor body
             * runs, as Java field initializers are.
             */
            final StrictMode.VmPolicy.Builder builder =
                    new StrictMode.VmPolicy.Builder();

            /**
             * Base behaviour for levels that lack this detection; VmBuilderApi26 overrides it with
             * the platform call, and VmBuilderApi29 inherits that.
             */
            @Override
            public void detectContentUriWithoutPermission() {
                logUnsupported("VmPolicy", "Content uri without permission");
            }

            @Override
            public void detectNonSdkApiUsage() {
                logUnsupported("VmPolicy", "Non SDK api usage");
            }

            @Override
            public void detectLeakedClosableObjects() {
                builder.detectLeakedClosableObjects();
            }

            /**
             * Only the base class, chosen below API 16, logs here; VmBuilderApi16 and every class
             * derived from it make the real call.
             */
            @Override
            public void detectLeakedRegistrationObjects() {
                logUnsupported("VmPolicy", "Leaked registration objects");
            }

            @Override
            public void detectLeakedSqlLiteObjects() {
                builder.detectLeakedSqlLiteObjects();
            }

            /**
             * Returns the platform policy itself, which VmPolicyBuilder wraps. If adding the
             * listener throws, the failure is logged and the policy is built without that penalty.
             */
            @Override
            public StrictMode.VmPolicy build() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        StrictMode.OnVmViolationListener listener =
                                new StrictMode.OnVmViolationListener() {

                                    Api28ThrowableConverter converter = new Api28ThrowableConverter();

                                    @Override
                                    public void onVmViolation(Violation violation) {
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
                return builder.build();
            }
        }

        @TargetApi(16)
        private static class VmBuilderApi16 extends VmBuilderBase {

            VmBuilderApi16() {}

            @Override
            public void detectLeakedRegistrationObjects() {
                builder.detectLeakedRegistrationObjects();
            }
        }

        @TargetApi(18)
        private static class VmBuilderApi18 extends VmBuilderApi16{

            VmBuilderApi18() {}

        }

        @TargetApi(23)
        private static class VmBuilderApi23 extends VmBuilderApi18{

            VmBuilderApi23() {}
        }

        @TargetApi(24)
        private static class VmBuilderApi24 extends VmBuilderApi23{

            VmBuilderApi24() {}
        }

        @TargetApi(26)
        private static class VmBuilderApi26 extends VmBuilderApi24 {

            VmBuilderApi26() {}

            @Override
            public void detectContentUriWithoutPermission() {
                builder.detectContentUriWithoutPermission();
            }
        }

        @TargetApi(29)
        private static class VmBuilderApi29 extends VmBuilderApi26 {

            VmBuilderApi29() {}
        }

        /**
         * The ladder tests the highest level first, so each device gets the deepest subclass it
         * supports; for example SDK 27 selects VmBuilderApi26, where content-URI and
         * registration-leak detection are real calls.
         */
        public static final class VmPolicyBuilder {

            private final VmBuilder delegate;

            public VmPolicyBuilder() {
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.Q) {
                    delegate = new VmBuilderApi29();
                } else if (version >= Build.VERSION_CODES.O) {
                    delegate = new VmBuilderApi26();
                } else if (version >= Build.VERSION_CODES.N) {
                    delegate = new VmBuilderApi24();
                } else if (version >= Build.VERSION_CODES.M) {
                    delegate = new VmBuilderApi23();
                } else if (version >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    delegate = new VmBuilderApi18();
                } else if (version >= Build.VERSION_CODES.JELLY_BEAN) {
                    delegate = new VmBuilderApi16();
                } else {
                    delegate = new VmBuilderBase();
                }
            }

            public VmPolicyWrapper build() {
                return new VmPolicyWrapper(delegate.build());
            }

            public VmPolicyBuilder withLeakedClosableObjects() {
                delegate.detectLeakedClosableObjects();
                return this;
            }

            public VmPolicyBuilder withLeakedRegistrationObjects() {
                delegate.detectLeakedRegistrationObjects();
                return this;
            }

            public VmPolicyBuilder withLeakedSqlLiteObjects() {
                delegate.detectLeakedSqlLiteObjects();
                return this;
            }

            public VmPolicyBuilder withContentUriWithoutPermission() {
                delegate.detectContentUriWithoutPermission();
                return this;
            }

            public VmPolicyBuilder withNonSdkApiUsage() {
                delegate.detectNonSdkApiUsage();
                return this;
            }
        }

        /**
         * Read by VmPolicyCompat.apply; only VmPolicyBuilder.build creates wrappers.
         */
        private final StrictMode.VmPolicy policy;

        private VmPolicyWrapper(StrictMode.VmPolicy policy) {
            this.policy = policy;
        }
    }
}
