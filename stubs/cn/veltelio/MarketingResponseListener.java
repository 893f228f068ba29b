// Stand-in for MagicWindow SDK (renamed cn.veltelio) MarketingResponseListener: stores the marketing reply and tells the caller.
package cn.veltelio;

import cn.veltelio.common.domain.response.MarketingResponse;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.network.ResponseListener;

class MarketingResponseListener implements ResponseListener<String> {

    private final String requestParam;
    private final MarketingCallback callback;

    MarketingResponseListener(String requestParam, MarketingCallback callback) {
        this.requestParam = requestParam;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ServiceConfigHelper.handleMarketingResponse(MarketingResponse.fromJson(response));
            if (callback != null) {
                callback.onMarketingUpdated();
            }
        } catch (Exception e) {
            Logger.e("marketing reply for " + requestParam + " not applied: " + e);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.e("marketing request failed: " + exception);
    }
}
