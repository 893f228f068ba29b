// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.domain.response.ServiceConfig: settings sent by the SDK service.
package cn.veltelio.common.domain.response;

import org.json.JSONObject;

public class ServiceConfig {

    public ColorConfig colors;
    public Identifiers identifiers;
    public boolean logEnabled;
    public long sessionTimeout;
    public long uploadInterval;
    private String eventSettings;
    private String pageSettings;

    /** Event tracking settings as JSON text. */
    public String getEventSettings() {
        return eventSettings;
    }

    /** Page tracking settings as JSON text. */
    public String getPageSettings() {
        return pageSettings;
    }

    static ServiceConfig fromJson(JSONObject json) {
        if (json == null) return null;
        ServiceConfig config = new ServiceConfig();
        config.colors = ColorConfig.fromJson(json.optJSONObject("colors"));
        JSONObject ids = json.optJSONObject("identifiers");
        if (ids != null) {
            config.identifiers = new Identifiers();
            config.identifiers.uId = ids.optString("uId", null);
            config.identifiers.cId = ids.optString("cId", null);
        }
        config.logEnabled = json.optBoolean("logEnabled");
        config.sessionTimeout = json.optLong("sessionTimeout");
        config.uploadInterval = json.optLong("uploadInterval");
        Object events = json.opt("eventSettings");
        config.eventSettings = events == null ? null : events.toString();
        Object pages = json.opt("pageSettings");
        config.pageSettings = pages == null ? null : pages.toString();
        return config;
    }

    public static class Identifiers {
        public String uId;
        public String cId;
    }
}
