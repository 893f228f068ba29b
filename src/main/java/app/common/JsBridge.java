/*
 * Exposes app state and navigation to a WebView page: methods marked @JavascriptInterface can be
 * called from the page's JavaScript, while showShareDialog is called from the native side. Share
 * values set by the page through share or shareAndroid are kept in fields and used when the native
 * share dialog opens, and shareAndroid also saves them to AppPrefs. The context must be an
 * Activity, because the navigation methods cast it to launch screens or to finish it.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.bellatia.LoginAct_NewVer;
import com.cn.bellatia.ProductDetailNewVerAct;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.share.ShareDialog;

import org.apache.commons.lang3.StringUtils;

public class JsBridge {

    private Context context;

    String shareTitle,shareSubTitle,shareUrl,shareImgUrl;

    /**
     * Both values are read once at construction, so the page sees the token and user id from when
     * the bridge was created.
     */
    public final String appToken;
    public final String userId;


    public JsBridge(Context context, SimpleWebViewController.SimpleWebViewListener webListener) {
        this.context = context;
        appToken = AuthState.getToken();
        userId = String.valueOf(AuthState.getUserId());
    }

    /**
     * js调用此方法设置分享内容
     *
     * @param title       分享标题
     * @param subTitle    分享的内容
     * @param url         分享的链接地址
     * @param imgUrl      分享的图片地址
     */
    @JavascriptInterface
    public void share(String title, String subTitle, String url, String imgUrl) {
        shareTitle = title;shareSubTitle = subTitle;shareUrl = url;shareImgUrl = imgUrl;
    }

    /**
     * js调用此方法设置分享内容并保存
     *
     * @param title       分享标题
     * @param subTitle       分享的内容
     * @param url         分享的链接地址
     * @param imgUrl      分享的图片地址
     */
    @JavascriptInterface
    public void shareAndroid(String title, String subTitle,String url, String imgUrl) {
        shareTitle = title;shareSubTitle = subTitle;shareUrl = url;shareImgUrl = imgUrl;
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.saveWebTitle(shareTitle);
        appPrefs.saveWebContent(shareSubTitle);
        appPrefs.saveWebUrl(shareUrl);
        appPrefs.saveWebIcon(shareImgUrl);
    }

    public  void showShareDialog(Activity context, SimpleWebViewController.SimpleWebViewListener webListener){
        // Only when the page set none of the four share values does the dialog fall back to the
        // page title and URL with a fixed subtitle.
        if(StringUtils.isEmpty(shareTitle)&StringUtils.isEmpty(shareSubTitle)&StringUtils.isEmpty(shareImgUrl)&StringUtils.isEmpty(shareUrl)){
            shareTitle = webListener.getTitles();
            shareSubTitle = "优车汇";
            shareUrl = webListener.getUrl();
        }

        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(shareTitle);
        shareDialog.setContent(shareSubTitle);
        shareDialog.setUrl(shareUrl);
        shareDialog.show();
    }

    @JavascriptInterface
    public void openProductDetail(String productId) {
        // When the top activity is already a product detail screen, it is finished first, so the
        // new detail replaces it instead of stacking. productId must be a decimal string, or
        // Long.valueOf throws.
        if(!ProductDetailNewVerAct.class.getName().equals(getRunningActivityName())){
            IntentLauncher.openProductDetailNewVer((Activity) context,Long.valueOf(productId));
        }else{
            ((Activity)context).finish();
            IntentLauncher.openProductDetailNewVer((Activity) context,Long.valueOf(productId));
        }
    }

    @JavascriptInterface
    public void openProductDetail(String productId, String skuId) {
        // Same replace-or-open rule as the single-argument version; both ids must be decimal
        // strings.
        if(!ProductDetailNewVerAct.class.getName().equals(getRunningActivityName())){
            IntentLauncher.openProductDetailWithSku((Activity) context,Long.valueOf(productId),Long.valueOf(skuId));
        }else{
            ((Activity)context).finish();
            IntentLauncher.openProductDetailWithSku((Activity) context,Long.valueOf(productId),Long.valueOf(skuId));
        }
    }

    @JavascriptInterface
    public void openSearchList(String url) {
        // Null intent and context make route launch the matched screen itself.
        DeepLinkRouter.route(url,(AppCompatActivity)context,null,null);
    }

    @JavascriptInterface
    public void openCart() {
        // The web screen is finished after either the cart or the login screen has been opened.
        if (AuthState.isLoggedIn()) {
            IntentLauncher.openCart((Activity) context);
        } else {
            IntentLauncher.openLogin((Activity) context);
        }
        ((Activity)context).finish();
    }

    @JavascriptInterface
    public void openLogin() {
        // Skipped when the login screen is already on top, so it is not opened twice.
        if(!LoginAct_NewVer.class.getName().equals(getRunningActivityName())){
            IntentLauncher.openLogin((Activity)context);
        }
    }

    @JavascriptInterface
    public String getAppToken() {
        return appToken;
    }

    @JavascriptInterface
    public String getDeviceType() {
        return "android";
    }

    @JavascriptInterface
    public String getAppVersion() {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionName;
    }

    @JavascriptInterface
    public String getUserId() {
        return userId;
    }

    private String getRunningActivityName(){
        ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Class name of the top activity in the most recent task, compared against screen class
        // names by the callers.
        String runningActivity=activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }

    /**
     * Returns null if the package lookup throws.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
            return pi;
        }
    }
}
