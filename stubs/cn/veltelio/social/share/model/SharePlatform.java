// Stand-in for MagicWindow SDK (renamed cn.veltelio) social.share.model.SharePlatform: share targets of the share dialog.
package cn.veltelio.social.share.model;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.veltelio.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public enum SharePlatform {
    PLATFORM_WXSESSION("WechatSession", "com.tencent.mm"),
    PLATFORM_WXTIMELINE("WechatTimeline", "com.tencent.mm"),
    PLATFORM_TENCENTWEIBO("TencentWeibo", "com.tencent.WBlog"),
    PLATFORM_EMAIL("Email", null),
    PLATFORM_MESSAGE("Message", null),
    PLATFORM_COPYLINK("CopyLink", null),
    PLATFORM_SINAWEIBO("SinaWeibo", "com.sina.weibo"),
    PLATFORM_RENN("Renren", "com.renren.mobile.android"),
    PLATFORM_QQ("QQ", "com.tencent.mobileqq"),
    PLATFORM_QZONE("QZone", "com.tencent.mobileqq"),
    PLATFORM_MORE_SHARE("More", null);

    private final String platformName;
    /** App that must be installed for the platform, or null when the system handles it. */
    private final String clientPackage;

    SharePlatform(String platformName, String clientPackage) {
        this.platformName = platformName;
        this.clientPackage = clientPackage;
    }

    public static String getPlatformName(SharePlatform platform) {
        return platform.platformName;
    }

    public static SharePlatform getBMPlatformByName(String name) {
        for (SharePlatform platform : values()) {
            if (platform.platformName.equals(name)) return platform;
        }
        return null;
    }

    /** Platforms that can share on this device: system ones always, app ones when their app is installed. */
    public static List<SharePlatform> getOpenedShare() {
        Context context = AppContextHolder.getContext();
        List<SharePlatform> opened = new ArrayList<>();
        for (SharePlatform platform : values()) {
            if (platform.clientPackage == null || (context != null && installed(context, platform.clientPackage))) {
                opened.add(platform);
            }
        }
        return opened;
    }

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
