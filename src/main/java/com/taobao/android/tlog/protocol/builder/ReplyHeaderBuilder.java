/*
 * Builds the reply header map, taking app key, app id, device id, op code and reply code and
 * message from the ReplyInfo, and the request id from the incoming command.
 */
package com.taobao.android.tlog.protocol.builder;

import com.taobao.android.tlog.protocol.utils.IdGenerator;
import com.taobao.android.tlog.protocol.model2.CommandInfo;
import com.taobao.android.tlog.protocol.model.reply.base.ReplyInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReplyHeaderBuilder {
    public static Map<String, String> build(CommandInfo info, ReplyInfo replyInfo) {

        // LinkedHashMap keeps insertion order, so the headers serialize in the order they are put
        // below.
        Map<String, String> headers = new LinkedHashMap<String, String>();

        if (replyInfo.appKey != null) {
            headers.put("X-Rdwp-App-Key", replyInfo.appKey);
        }
        if (replyInfo.appId != null) {
            headers.put("X-Rdwp-App-Id", replyInfo.appId);
        }
        if (replyInfo.deviceId != null) {
            headers.put("X-Rdwp-Device-Id", replyInfo.deviceId);
        }
        if (info.requestId != null) {
            headers.put("X-Rdwp-Request-Id", info.requestId);
        }
        // Reply and session ids are freshly generated on every call and are never copied from the
        // command; the op code is put even when it is null.
        headers.put("X-Rdwp-Reply-Id", IdGenerator.generate());
        headers.put("X-Rdwp-Session-Id", IdGenerator.generate());
        headers.put("X-Rdwp-Op-Code", replyInfo.opCode);

        if (replyInfo.replyCode != null) {
            headers.put("X-Rdwp-Reply-Code", replyInfo.replyCode);
        }
        if (replyInfo.replyMessage != null) {
            headers.put("X-Rdwp-Reply-Message", replyInfo.replyMessage);
        }

        return headers;
    }
}
