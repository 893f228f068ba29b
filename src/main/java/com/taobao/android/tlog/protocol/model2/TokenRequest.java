/*
 * Plain holder for a token request: app identity, server, originating command and retry count.
 */
package com.taobao.android.tlog.protocol.model2;

public class TokenRequest {

    public String appKey;

    public String appId;

    public String serverId;


    public CommandInfo commandInfo;

    public Integer retryCount;
}
