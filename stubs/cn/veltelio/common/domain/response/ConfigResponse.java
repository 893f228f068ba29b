// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.domain.response.ConfigResponse: reply of the service-config request.
package cn.veltelio.common.domain.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse {

    private ServiceConfig config;

    public ServiceConfig getConfig() {
        return config;
    }

    /** Parses the reply text; the config sits under "config" (or is the whole object). */
    public static ConfigResponse fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        ConfigResponse response = new ConfigResponse();
        JSONObject config = json.optJSONObject("config");
        response.config = ServiceConfig.fromJson(config != null ? config : json);
        return response;
    }
}
