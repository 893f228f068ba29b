// Stand-in for Aliyun EMAS HA (com.alibaba.ha.protocol.crash.ErrorInfo): the error a report is built for.
package com.alibaba.ha.protocol.crash;

public class ErrorInfo {

    public static final int HA_CRASH_JAVA = 1;
    public static final int HA_CUSTOM_ERROR = 10;

    private final int mErrorType;
    private final Throwable mThrowable;

    public ErrorInfo(int errorType, Throwable throwable) {
        this.mErrorType = errorType;
        this.mThrowable = throwable;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }
}
