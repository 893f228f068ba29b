// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.util.ViewUtil: small helpers of the SDK.
package cn.veltelio.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.veltelio.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public final class ViewUtil {

    private ViewUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The Chinese text on a Chinese locale, otherwise the English one. */
    public static String getLocalizedText(String chinese, String english) {
        return Locale.getDefault().getLanguage().startsWith("zh") ? chinese : english;
    }

    /** The SDK app key from the manifest meta-data "MW_APPID", or "" when missing. */
    public static String getAppKey() {
        Context context = AppContextHolder.getContext();
        if (context == null) return "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object key = meta == null ? null : meta.get("MW_APPID");
            return key == null ? "" : key.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static JSONObject buildMarketingParams(String requestParam) {
        JSONObject params = new JSONObject();
        try {
            params.put("ak", getAppKey());
            params.put("param", requestParam);
            Context context = AppContextHolder.getContext();
            if (context != null) {
                params.put("pn", context.getPackageName());
                params.put("av", AppUtil.getAppVersion(context));
            }
        } catch (JSONException ignored) {
        }
        return params;
    }
}
