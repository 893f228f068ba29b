// Stand-in for MagicWindow SDK (renamed cn.veltelio) MWConfiguration: settings passed to MagicWindowSDK.initSDK.
package cn.veltelio;

import android.content.Context;

public class MWConfiguration {

    final Context context;
    boolean debugModel;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Turns on the SDK's debug logging. */
    public MWConfiguration setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
        return this;
    }
}
