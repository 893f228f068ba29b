// Stand-in for MagicWindow SDK (renamed cn.veltelio) MagicWindowSDK: initialises the SDK from an MWConfiguration.
package cn.veltelio;

import cn.veltelio.common.log.Logger;

public class MagicWindowSDK {

    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
        AppContextHolder.setContext(config.context);
        Logger.setEnabled(config.debugModel);
        Logger.debug("MagicWindowSDK initialised for " + config.context.getPackageName());
    }
}
