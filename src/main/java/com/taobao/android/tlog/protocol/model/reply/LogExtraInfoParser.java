package com.taobao.android.tlog.protocol.model.reply;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.model.reply.base.LogExtraInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the tokenInfos array of a token reply.
 */
final class LogExtraInfoParser {

    private LogExtraInfoParser() {
    }

    /**
     * One LogExtraInfo per JSON object, in array order; other elements are skipped. Values are kept
     * as text (nested objects and arrays as their JSON text), null values as null.
     */
    static LogExtraInfo[] parseArray(JSONArray arr) {
        List<LogExtraInfo> infos = new ArrayList<LogExtraInfo>();
        for (int i = 0; i < arr.size(); i++) {
            Object item = arr.get(i);
            if (!(item instanceof JSONObject)) {
                continue;
            }
            LogExtraInfo info = new LogExtraInfo();
            for (Map.Entry<String, Object> entry : ((JSONObject) item).entrySet()) {
                Object value = entry.getValue();
                info.put(entry.getKey(), value == null ? null : value.toString());
            }
            infos.add(info);
        }
        return infos.toArray(new LogExtraInfo[0]);
    }
}
