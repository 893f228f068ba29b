/*
 * Sends a web-page share through ShareSDK to either a WeChat chat or WeChat Moments. Both methods
 * build the same ShareParams from a ShareContent and differ only in the target platform. Each
 * decodes the content's image file when a path is given and falls back to a blank 150 by 150
 * bitmap when there is none or decoding returns null. It then attaches a scaled 150 by 150 copy as
 * the thumbnail. If the platform reports no valid client, a localized toast is shown and the same
 * text is logged instead of sharing.
 */
package cn.veltelio.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import cn.veltelio.common.log.Logger;
import cn.veltelio.common.util.ViewUtil;
import cn.veltelio.social.share.model.ShareContent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 微信分享类
 */
public class WechatShare {

    /**
     * 分享到微信
     */
    public static void shareToWechat(Context context, ShareContent shareContent) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // 设置参数
        Bitmap bm = null;
        // A null or empty path skips decoding; decodeFile also returns null for a file it cannot
        // decode, and both cases reach the blank fallback below.
        if (!TextUtils.isEmpty(shareContent.getImagePath())) {
            bm = BitmapFactory.decodeFile(shareContent.getImagePath());
        }
        int width = 150;
        int height = 150;
        if (null == bm) {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Scaling always yields 150 by 150, so a 600 by 300 image is squeezed into a square rather
        // than cropped; filtering is on for a smoother result.
        sp.setImageData(Bitmap.createScaledBitmap(bm, width, height, true));

        sp.setTitle(shareContent.getTitle());
        sp.setText(shareContent.getText());
        sp.setUrl(shareContent.getUrl());

        // 调用分享方法
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // Without a valid WeChat client nothing is shared; getLocalizedText picks between the
        // Chinese and English message for both the toast and the debug log.
        if (weixin.isClientValid()) {
            weixin.share(sp);
        } else {
            Toast.makeText(context, ViewUtil.getLocalizedText("未安装微信或者微信版本过低。","There is no WeChat or the version is too low."), Toast.LENGTH_SHORT).show();
            Logger.d(ViewUtil.getLocalizedText("未安装微信或者微信版本过低。","There is no WeChat or the version is too low."));
        }
    }

    /**
     * 分享到朋友圈
     */
    public static void shareToMoments(Context context, ShareContent shareContent) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Bitmap bit = null;
        if (!TextUtils.isEmpty(shareContent.getImagePath())) {
            bit = BitmapFactory.decodeFile(shareContent.getImagePath());

        }
        int width = 150;
        int height = 150;
        // Same fallback as in shareToWechat: a blank ARGB_8888 bitmap is used whenever no image
        // could be decoded.
        if (null == bit) {
            bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        sp.setImageData(Bitmap.createScaledBitmap(bit, width, height, true));
        sp.setTitle(shareContent.getTitle());
        sp.setText(shareContent.getText());
        sp.setUrl(shareContent.getUrl());

        // Only the platform name differs from shareToWechat, so the same parameters go to Moments
        // instead of a chat.
        Platform weixinCircle = ShareSDK.getPlatform(WechatMoments.NAME);
        if (weixinCircle.isClientValid()) {
            weixinCircle.share(sp);
        } else {
            Toast.makeText(context, ViewUtil.getLocalizedText("未安装微信或者微信版本过低。","There is no WeChat or the version is too low."), Toast.LENGTH_SHORT).show();
            Logger.d(ViewUtil.getLocalizedText("未安装微信或者微信版本过低。","There is no WeChat or the version is too low."));
        }
    }
}
