/*
 * Singleton that turns an incoming encrypted message into a command. decryptMessage decrypts the
 * bytes with CryptoUtil and decodes them as UTF-8. parseCommand then reads that JSON text into a
 * CommandInfo. Callers decrypt first, then pass both the raw bytes and the decrypted text to
 * parseCommand, which keeps the raw bytes as the command's forward payload.
 */
package com.taobao.android.tlog.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.utils.CryptoUtil;
import com.taobao.android.tlog.protocol.model2.CommandInfo;

public class ProtocolManager {

    private static class InstanceHolder {
        private static ProtocolManager instance = new ProtocolManager();
    }

    private ProtocolManager() {
    }

    public static synchronized ProtocolManager getInstance() {
        return InstanceHolder.instance;
    }

    public String decryptMessage(String serviceId, String userId, String dataId, byte[] msg) throws Exception {

        byte[] rc = CryptoUtil.decrypt(msg);
        return new String(rc, "utf-8");
    }

    /**
     * A missing key leaves the matching CommandInfo field untouched, and each header is matched by
     * exact, case-sensitive name. Example: {"type":"x","headers":{"X-Rdwp-Op-Code":"7"}} gives
     * type "x" and operation "7", and leaves the other header fields unset.
     */
    public CommandInfo parseCommand(byte[] msg, String content, String userId, String serverID) throws Exception {

        JSONObject obj = JSON.parseObject(content);
        CommandInfo commandInfo = new CommandInfo<>();
        // The raw bytes are kept so ReplyBuilder can decode them as UTF-8 and echo them back in
        // the reply's forward field.
        commandInfo.forward = msg;
        commandInfo.serverId = serverID;
        commandInfo.deviceId = userId;
        if (obj.containsKey("type")) {
            commandInfo.type = obj.getString("type");
        }
        if (obj.containsKey("headers")) {
            // If the headers value is not a JSON object, this cast throws.
            JSONObject headers = (JSONObject)obj.get("headers");
            if (headers.containsKey("X-Rdwp-App-Key")) {
                commandInfo.appKey = headers.getString("X-Rdwp-App-Key");
            }
            if (headers.containsKey("X-Rdwp-App-Id")) {
                commandInfo.appId = headers.getString("X-Rdwp-App-Id");
            }
            if (headers.containsKey("X-Rdwp-Request-Id")) {
                commandInfo.requestId = headers.getString("X-Rdwp-Request-Id");
            }
            if (headers.containsKey("X-Rdwp-Op-Code")) {
                commandInfo.operation = headers.getString("X-Rdwp-Op-Code");
            }
            if (headers.containsKey("X-Rdwp-Reply-Id")) {
                commandInfo.replyId = headers.getString("X-Rdwp-Reply-Id");
            }
            if (headers.containsKey("X-Rdwp-Reply-Code")) {
                commandInfo.replyCode = headers.getString("X-Rdwp-Reply-Code");
            }
            if (headers.containsKey("X-Rdwp-Session-Id")) {
                commandInfo.sessionId = headers.getString("X-Rdwp-Session-Id");
            }
            if (headers.containsKey("X-Rdwp-Reply-Message")) {
                commandInfo.replyMessage = headers.getString("X-Rdwp-Reply-Message");
            }
        }
        if (obj.containsKey("data")) {
            commandInfo.data = obj.getJSONObject("data");
        }
        return commandInfo;
    }

}
