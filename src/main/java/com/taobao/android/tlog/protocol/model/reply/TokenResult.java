/*
 * Fills the token type, upload id and token infos from a reply's data object. The JSON argument
 * must be a JSONObject or the cast throws, and a key that is absent leaves its field unchanged.
 */
package com.taobao.android.tlog.protocol.model.reply;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.model2.CommandInfo;
import com.taobao.android.tlog.protocol.model.reply.base.LogExtraInfo;

public class TokenResult {
    public String tokenType;

    public String uploadId;

    public LogExtraInfo[] tokenInfos;

    public void parse(JSON data, CommandInfo commandInfo) throws Exception {
        JSONObject obj = (JSONObject)data;
        if (obj.containsKey("tokenType")) {
            this.tokenType = obj.getString("tokenType");
        }
        if (obj.containsKey("uploadId")) {
            this.uploadId = obj.getString("uploadId");
        }
        // A missing, null or empty tokenInfos array keeps the previous tokenInfos; otherwise
        // LogExtraInfoParser converts the elements into LogExtraInfo objects.
        if (obj.containsKey("tokenInfos")) {
            JSONArray arr = obj.getJSONArray("tokenInfos");
            if(arr!=null && arr.size()>0){
                this.tokenInfos = LogExtraInfoParser.parseArray(arr);
            }
        }
    }

}
