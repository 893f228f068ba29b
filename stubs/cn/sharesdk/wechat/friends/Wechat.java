// Stand-in for MobTech ShareSDK (cn.sharesdk.wechat.friends.Wechat): share to a WeChat chat.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }

    @Override
    public String getName() {
        return NAME;
    }
}
