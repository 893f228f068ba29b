package com.taobao.android.tlog.protocol.model2;

/**
 * A command as ProtocolManager.parseCommand reads it: the raw message (kept in forward so a reply
 * can echo it), the X-Rdwp-* header values and the data object, typed by T.
 */
public class CommandInfo<T> {
    public byte[] forward;
    public String serverId;
    public String deviceId;
    public String type;
    public String appKey;
    public String appId;
    public String requestId;
    public String operation;
    public String replyId;
    public String replyCode;
    public String sessionId;
    public String replyMessage;
    public T data;
}
