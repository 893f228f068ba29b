// Stand-in for Aliyun EMAS HA (com.alibaba.ha.protocol.AliHaPlugin): one HA plugin.
package com.alibaba.ha.protocol;

public interface AliHaPlugin {
    String getName();

    void start(AliHaParam param);
}
