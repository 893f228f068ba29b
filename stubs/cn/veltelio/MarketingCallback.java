// Stand-in for MagicWindow SDK (renamed cn.veltelio) MarketingCallback: told when marketing data was updated.
package cn.veltelio;

public interface MarketingCallback {
    void onMarketingUpdated();
}
