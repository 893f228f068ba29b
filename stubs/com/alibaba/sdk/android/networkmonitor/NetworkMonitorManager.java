// Stand-in for Aliyun network monitor (com.alibaba.sdk.android.networkmonitor.NetworkMonitorManager): keeps its config and host.
package com.alibaba.sdk.android.networkmonitor;

import android.content.Context;

public class NetworkMonitorManager {

    private static final NetworkMonitorManager INSTANCE = new NetworkMonitorManager();

    private Config config;
    private String host;

    public static NetworkMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        if (config == null || config.context == null) {
            throw new IllegalArgumentException("config and its context are required");
        }
        this.config = config;
        this.host = config.host;
    }

    public void changeHost(String host) {
        this.host = host;
    }

    public static class Config {
        Context context;
        String appId;
        String appKey;
        String appSecret;
        String appVersion;
        String host;
        String channel;
        String rsaPublicKey;
        String userNick;

        public Config context(Context context) {
            this.context = context;
            return this;
        }

        public Config appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Config appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Config appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Config appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Config host(String host) {
            this.host = host;
            return this;
        }

        public Config channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Config rsaPublicKey(String rsaPublicKey) {
            this.rsaPublicKey = rsaPublicKey;
            return this;
        }

        public Config userNick(String userNick) {
            this.userNick = userNick;
            return this;
        }
    }
}
