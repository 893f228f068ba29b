// Stand-in for Aliyun EMAS HA (com.alibaba.ha.bizerrorreporter.module.AggregationType): how business errors are grouped.
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    CONTENT, STACK
}
