// Stand-in for MagicWindow SDK (renamed cn.veltelio) share.dialog.PlatformImages: icon and title of each share platform.
package cn.veltelio.share.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.veltelio.AppContextHolder;
import cn.veltelio.common.util.ViewUtil;

import java.io.IOException;
import java.io.InputStream;

public final class PlatformImages {

    private PlatformImages() {
    }

    /**
     * The icon from assets "mw_share/&lt;name&gt;.png" when the app ships one, else a drawn badge with the
     * platform's initial.
     */
    public static Bitmap getPlatformIcon(String platformName, String shareKey) throws IOException {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            try (InputStream in = context.getAssets().open("mw_share/" + platformName + ".png")) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) return bitmap;
            } catch (IOException ignored) {
                // No bundled icon: draw one below.
            }
        }
        int size = 96;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000 | (platformName.hashCode() & 0x00A0A0A0));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(size / 2.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(getPlatformTitle(platformName).substring(0, 1), size / 2f, size / 2f - (fm.ascent + fm.descent) / 2, paint);
        return bitmap;
    }

    public static String getPlatformTitle(String platformName) {
        switch (platformName) {
            case "WechatSession":
                return ViewUtil.getLocalizedText("微信好友", "WeChat");
            case "WechatTimeline":
                return ViewUtil.getLocalizedText("朋友圈", "Moments");
            case "TencentWeibo":
                return ViewUtil.getLocalizedText("腾讯微博", "Tencent Weibo");
            case "Email":
                return ViewUtil.getLocalizedText("邮件", "Email");
            case "Message":
                return ViewUtil.getLocalizedText("短信", "Message");
            case "CopyLink":
                return ViewUtil.getLocalizedText("复制链接", "Copy link");
            case "SinaWeibo":
                return ViewUtil.getLocalizedText("新浪微博", "Weibo");
            case "Renren":
                return ViewUtil.getLocalizedText("人人网", "Renren");
            case "QQ":
                return "QQ";
            case "QZone":
                return ViewUtil.getLocalizedText("QQ空间", "QZone");
            case "More":
                return ViewUtil.getLocalizedText("更多", "More");
            default:
                return platformName;
        }
    }
}
