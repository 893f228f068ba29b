// Stand-in for Aliyun EMAS HA (com.alibaba.ha.bizerrorreporter.module.BizErrorModule): one business error.
package com.alibaba.ha.bizerrorreporter.module;

import java.util.Map;

public class BizErrorModule {
    public AggregationType aggregationType;
    public String businessType;
    public String exceptionArg1;
    public String exceptionArg2;
    public String exceptionArg3;
    public Map<String, Object> exceptionArgs;
    public String exceptionCode;
    public String exceptionDetail;
    public String exceptionId;
    public String exceptionVersion;
    public Thread thread;
    public Throwable throwable;
    /** The error-type number OlympicPlugin sets; the app knows this field only by its short name. */
    public int m;
}
