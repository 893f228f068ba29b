/*
 * Assembles an encrypted reply to a command. Headers come from ReplyHeaderBuilder, and the data
 * object carries the optional token type and info set on this builder. The original message bytes
 * are echoed as forward content. The whole JSON object is turned into a string and encrypted
 * through RequestEncoder.
 */
package com.taobao.android.tlog.protocol.model.reply;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.ProtocolConstants;
import com.taobao.android.tlog.protocol.builder.ReplyHeaderBuilder;
import com.taobao.android.tlog.protocol.builder.RequestEncoder;
import com.taobao.android.tlog.protocol.model2.CommandInfo;
import com.taobao.android.tlog.protocol.model.reply.base.LogExtraInfo;
import com.taobao.android.tlog.protocol.model.reply.base.ReplyInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReplyBuilder {

    private String type = "REPLY";

    public String tokenType;

    public LogExtraInfo tokenInfo;

    public String build(CommandInfo info, ReplyInfo replyInfo) throws Exception {

        // A null ReplyInfo yields null rather than an empty reply; info must be non-null because
        // its fields are read below.
        if (replyInfo == null) {
            return null;
        }

        Map<String, String> headers = ReplyHeaderBuilder.build(info, replyInfo);

        JSONObject data = new JSONObject();

        if (tokenType != null) {
            data.put("tokenType", this.tokenType);
        }

        if (tokenInfo != null) {
            data.put("tokenInfo", this.tokenInfo);
        }

        JSONObject reply = new JSONObject();

        // Forward is left out when the command carried no raw bytes.
        if (info.forward != null) {
            Map<String, String> forward = new LinkedHashMap<String, String>();
            forward.put("content", new String(info.forward, "utf-8"));
            reply.put("forward", forward);
        }

        reply.put("version", ProtocolConstants.version);
        reply.put("type", type);
        reply.put("headers", headers);
        reply.put("data", data);

        return RequestEncoder.encode(reply.toString());
    }
}
