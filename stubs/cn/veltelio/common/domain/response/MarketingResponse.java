// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.domain.response.MarketingResponse: reply of the marketing request.
package cn.veltelio.common.domain.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MarketingResponse {

    private final List<MarketingItem> items = new ArrayList<>();

    public List<MarketingItem> getItems() {
        return items;
    }

    /** Parses {"items":[{"key":..., "color":...}, ...]}. */
    public static MarketingResponse fromJson(String text) throws JSONException {
        MarketingResponse response = new MarketingResponse();
        JSONArray array = new JSONObject(text).optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                MarketingItem item = new MarketingItem();
                item.key = o.optString("key", null);
                item.color = o.optString("color", null);
                response.items.add(item);
            }
        }
        return response;
    }
}
