/*
 * Wraps a PerformancePolicy in a PolicyHolder and hands it to PerformanceMode: PolicyHolderBuilder
 * forwards each with* call to an inner PerformancePolicyBuilder, and apply passes the held policy
 * to PerformanceMode.applyPolicy.
 */
package app.perf.policy;

public class PolicyApplier {
    /**
     * A null holder fails here with a NullPointerException; a holder wrapping null fails inside
     * applyPolicy with an IllegalArgumentException.
     */
    public static void apply(PolicyHolder policy) {
        PerformanceMode.applyPolicy(policy.policy);
    }

    public static class PolicyHolder {

        private final PerformanceMode.PerformancePolicy policy;

        public PolicyHolder(PerformanceMode.PerformancePolicy policy) {
            this.policy = policy;
        }

        public static final class PolicyHolderBuilder {
            /**
             * Accumulates bits across calls; each build wraps a new policy with the bits set so
             * far, so one builder can produce several holders.
             */
            PerformanceMode.PerformancePolicy.PerformancePolicyBuilder builder
                    = new PerformanceMode.PerformancePolicy.PerformancePolicyBuilder();

            public PolicyHolderBuilder withOverBitmap() {
                builder.withOverBitmap();
                return this;
            }

            public PolicyHolderBuilder withFlag128() {
                builder.withFlag128();
                return this;
            }

            public PolicyHolderBuilder withActivityLeak() {
                builder.withActivityLeak();
                return this;
            }

            public PolicyHolderBuilder withMultiReceiver() {
                builder.withMultiReceiver();
                return this;
            }

            public PolicyHolderBuilder withMultiService() {
                builder.withMultiService();
                return this;
            }

            public PolicyHolderBuilder withMainBlocked() {
                builder.withMainBlocked();
                return this;
            }

            public PolicyHolder build() {
                return new PolicyHolder(builder.build());
            }
        }
    }
}
