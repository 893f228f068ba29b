// Stand-in for Aliyun EMAS HA (com.alibaba.ha.protocol.AliHaParam): what each HA plugin is started with.
package com.alibaba.ha.protocol;

import android.app.Application;
import android.content.Context;

public class AliHaParam {
    public Application application;
    public Context context;
    public String appId;
    public String appKey;
    public String appSecret;
    public String appVersion;
    public String channel;
    public String userNick;
}
