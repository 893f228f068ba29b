// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.domain.response.MarketingItem: one marketing placement.
package cn.veltelio.common.domain.response;

public class MarketingItem {

    public String key;
    String color;

    public String getColor() {
        return color;
    }
}
