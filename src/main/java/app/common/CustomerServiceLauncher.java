/*
 * Opens the Unicorn customer-service chat from several entry points, each of which calls
 * openServiceChat with its own source URL and title. Before every open, buildOptions rebuilds the
 * SDK options, so the avatar follows the currently saved head URL. Links tapped inside chat
 * messages go back through DeepLinkRouter to open in-app screens.
 */
package app.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.bellatia.R;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

public class CustomerServiceLauncher {

    /**
     * Passing null for actTitle selects the fixed default title. The ConsultSource records where
     * the chat was started from, and productDetail may be null, as the home and order entries pass
     * it.
     */
    public static void openServiceChat(final AppCompatActivity activity, String actTitle, String sourceUrl, String sourceTitle, String customInformation, ProductDetail productDetail) {
        ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, customInformation);
        source.productDetail = productDetail;
        Unicorn.updateOptions(buildOptions(activity));
        Unicorn.openServiceActivity(activity, actTitle == null ? "优车汇客服为您服务" : actTitle, source);
    }

    public static void openProductService(final AppCompatActivity activity, ProductDetail productDetail) {
        openServiceChat(activity, null, productDetail.getUrl(), "产品详情", "", productDetail);
    }

    public static void openHomeService(final AppCompatActivity activity){
        openServiceChat(activity, null, "http://www.autoparts.example", "首页", "", null);
    }

    public static void openOrderService(final AppCompatActivity activity, String orderNumber){
        // The order number is sent as the source title, so the source identifies which order the
        // user asked about.
        openServiceChat(activity, null, "http://www.autoparts.example", orderNumber, "", null);
    }

    private static YSFOptions buildOptions(final AppCompatActivity activity) {
        YSFOptions ysfOptions = new YSFOptions();
        ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();

        UICustomization uiCustomization = new UICustomization();
        AppPrefs appPrefs = new AppPrefs(activity);
        String headUrl = appPrefs.getHeadUrl();
        uiCustomization.rightAvatar = ("".equals(headUrl))?"res:///"+ R.mipmap.ic_launcher:headUrl;
        ysfOptions.uiCustomization = uiCustomization;

        ysfOptions.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                // The intent is null, so route launches the target screen directly instead of
                // filling in an intent.
                DeepLinkRouter.route(url, activity, null, context);
            }
        };
        return ysfOptions;
    }


}
