/*
 * Immutable description of one performance violation, assembled with ViolationErrorBuilder, where
 * only the type is required up front and unset fields stay null or 0. PerformanceMode logs it
 * through toString and, for the death penalty, throws with getThrowable as the cause or getMessage
 * as the message.
 */
package app.perf.policy;

public class ViolationError {

    private final String type;

    /**
     * Has no getter; it is visible only through toString.
     */
    private final int policy;

    private final String message;

    private final String stackTrace;

    private final String exceptionMessage;

    private final Throwable throwable;

    private ViolationError(ViolationErrorBuilder builder) {
        this.type = builder.type;
        this.policy = builder.policy;
        this.message = builder.message;
        this.stackTrace = builder.stackTrace;
        this.exceptionMessage = builder.exceptionMessage;
        this.throwable = builder.throwable;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * The type field is not part of this text.
     */
    @Override
    public String toString() {
        return "ViolationError{" +
                "mPolicy=" + policy +
                ", mMessage='" + message + '\'' +
                ", mStackTrace='" + stackTrace + '\'' +
                ", mExceptionMessage='" + exceptionMessage + '\'' +
                ", mThrowable=" + throwable +
                '}';
    }

    /**
     * Setters overwrite earlier values and return this for chaining; build can be called more than
     * once, and each call makes a new error from the values set at that moment.
     */
    public static class ViolationErrorBuilder {

        private final String type;
        private int policy;
        private String message;
        private String stackTrace;
        private String exceptionMessage;
        private Throwable throwable;

        public ViolationErrorBuilder(String type) {
            this.type = type;
        }

        public ViolationErrorBuilder setPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        public ViolationErrorBuilder setMessage(String mMessage) {
            this.message = mMessage;
            return this;
        }

        public ViolationErrorBuilder setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        public ViolationErrorBuilder setExceptionMessage(String exceptionMessage) {
            this.exceptionMessage = exceptionMessage;
            return this;
        }

        public ViolationErrorBuilder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public ViolationError build() {
            return new ViolationError(this);
        }
    }
}
