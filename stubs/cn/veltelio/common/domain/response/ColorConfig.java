// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.domain.response.ColorConfig: theme colours of the service config.
package cn.veltelio.common.domain.response;

import org.json.JSONObject;

public class ColorConfig {
    public String primaryColor;
    public String secondaryColor;

    static ColorConfig fromJson(JSONObject json) {
        if (json == null) return null;
        ColorConfig colors = new ColorConfig();
        colors.primaryColor = json.optString("primaryColor", null);
        colors.secondaryColor = json.optString("secondaryColor", null);
        return colors;
    }
}
