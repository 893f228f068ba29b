package com.taobao.android.tlog.protocol.model.reply.base;

/**
 * Who replies and with what outcome; ReplyHeaderBuilder turns it into the X-Rdwp-* headers of a
 * reply (null values are left out, opCode is always written).
 */
public class ReplyInfo {
    public String appKey;
    public String appId;
    public String deviceId;
    public String opCode;
    public String replyCode;
    public String replyMessage;
}
