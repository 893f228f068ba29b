// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.Platform): a share target; nothing is sent without the real SDK and client.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /** Package of the client app this platform shares through. */
    protected abstract String getClientPackage();

    public abstract String getName();

    public boolean isClientValid() {
        Context context = ShareSDK.applicationContext();
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the content to the client app; in this stand-in the share is only logged. */
    public void share(ShareParams params) {
        Log.i("ShareSDK", getName() + " share type=" + params.shareType + " title=" + params.title + " url=" + params.url
                + (isClientValid() ? "" : " (client not installed)"));
    }

    public static class ShareParams {
        int shareType;
        String title;
        String text;
        String url;
        Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
