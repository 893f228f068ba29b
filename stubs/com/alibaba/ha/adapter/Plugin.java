// Stand-in for Aliyun EMAS HA (com.alibaba.ha.adapter.Plugin): the HA plugins an app can add.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter, apm, tlog, ut, watch, telescope, networkmonitor, olympic
}
