// Stand-in for MagicWindow SDK (renamed cn.veltelio) ServiceConfigListener: applies the service config reply.
package cn.veltelio;

import cn.veltelio.common.domain.response.ConfigResponse;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.network.ResponseListener;

class ServiceConfigListener implements ResponseListener<String> {

    private final ServiceConfigHelper helper;

    ServiceConfigListener(ServiceConfigHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ConfigResponse config = ConfigResponse.fromJson(response);
            if (config.getConfig() != null) {
                helper.applyConfig(config);
            }
        } catch (Exception e) {
            Logger.e("service config not applied: " + e);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.e("service config request failed: " + exception);
    }
}
