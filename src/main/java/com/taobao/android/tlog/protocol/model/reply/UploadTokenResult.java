/*
 * Reads the upload id, token type and token infos from an upload reply's data object. The argument
 * must actually be a JSONObject or the cast fails, and an absent key keeps its field's previous
 * value.
 */
package com.taobao.android.tlog.protocol.model.reply;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.model2.CommandInfo;
import com.taobao.android.tlog.protocol.model.reply.base.LogExtraInfo;

public class UploadTokenResult {
    public String tokenType;

    public String uploadId;
    public LogExtraInfo[] tokenInfos;

    public void parse(JSON data, CommandInfo commandInfo) throws Exception {
        JSONObject obj = (JSONObject)data;
        if (obj.containsKey("uploadId")) {
            this.uploadId = obj.getString("uploadId");
        }
        if (obj.containsKey("tokenType")) {
            this.tokenType = obj.getString("tokenType");
        }
        // If tokenInfos is absent, null or empty, nothing is assigned; otherwise
        // LogExtraInfoParser turns the elements into a LogExtraInfo array.
        if (obj.containsKey("tokenInfos")) {
            JSONArray arr = obj.getJSONArray("tokenInfos");
            if(arr!=null && arr.size()>0){
                this.tokenInfos = LogExtraInfoParser.parseArray(arr);
            }
        }
    }

}
