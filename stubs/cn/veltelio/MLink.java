// Stand-in for MagicWindow SDK (renamed cn.veltelio) MLink: deep-link (mLink) routing; no links are configured here.
package cn.veltelio;

import android.content.Context;
import android.net.Uri;

import cn.veltelio.common.log.Logger;
import cn.veltelio.mlink.YYBCallback;

public class MLink {

    private static MLink instance;
    private Uri lastRouted;

    private MLink() {
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink();
        }
        return instance;
    }

    /** Routes an incoming link; with no mLink keys registered there is no target page, so it is only recorded. */
    public void router(Uri uri) {
        lastRouted = uri;
        Logger.debug("mLink router: " + uri);
    }

    /** Routes a deferred link saved before install; none exists without the app store's referrer. */
    public void deferredRouter() {
        Logger.debug("mLink deferred router: no deferred link");
    }

    /**
     * Checks for a link handed over by the YingYongBao store. Without one the SDK neither routes nor
     * reports, so neither callback runs and the caller stays where it is.
     */
    public void checkYYB(Context context, YYBCallback callback) {
        Logger.debug("mLink checkYYB: no YingYongBao link");
    }
}
