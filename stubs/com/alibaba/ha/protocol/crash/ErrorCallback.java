// Stand-in for Aliyun EMAS HA (com.alibaba.ha.protocol.crash.ErrorCallback): adds custom fields to each error report.
package com.alibaba.ha.protocol.crash;

import java.util.Map;

public interface ErrorCallback {
    Map<String, String> onError(ErrorInfo errorInfo);
}
