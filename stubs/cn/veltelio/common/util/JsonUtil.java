// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.util.JsonUtil: writes SDK replies back to JSON text.
package cn.veltelio.common.util;

import cn.veltelio.common.domain.response.MarketingItem;
import cn.veltelio.common.domain.response.MarketingResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(MarketingResponse response) {
        JSONArray items = new JSONArray();
        try {
            if (response != null) {
                for (MarketingItem item : response.getItems()) {
                    items.put(new JSONObject().put("key", item.key).put("color", item.getColor()));
                }
            }
            return new JSONObject().put("items", items).toString();
        } catch (JSONException e) {
            return "{\"items\":[]}";
        }
    }
}
