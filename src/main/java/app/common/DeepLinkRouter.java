/*
 * Turns a web or push URL into an in-app screen. parseRedirectParams matches the URL against path
 * fragments and suffixes and returns a map with a redirectCode plus any id or search values it
 * extracted. route decodes the URL, asks for that map and switches on the code. With a null
 * intent, route launches the screen itself through IntentLauncher or ARouter; otherwise it only
 * sets the target class and extras on the given intent, using context as the package context, for
 * the caller to start. A URL that yields no code opens as a web page.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.bellatia.AuctionAct;
import com.cn.bellatia.AuctionDetailAct;
import com.cn.bellatia.BrandAct;
import com.cn.bellatia.LoginAct_NewVer;
import com.cn.bellatia.MyOrderAct;
import com.cn.bellatia.NotificationInfoDetailAct;
import com.cn.bellatia.ProductDetailNewVerAct;
import com.cn.bellatia.SearchAct_NewVer;
import com.cn.bellatia.AuthState;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.commons.lang3.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkRouter {

    /**
     * Set to true by route right before parsing and reset to false at the end of
     * parseRedirectParams; getRouting reads it.
     */
    private static boolean routing = false;

    /**
     * 跳转规则 redirectCode 1 商品详情-商品ID 2 新闻详情-文章ID 3 搜索列表-参数 4 订单 5 拍卖中心 6 外部车库页面 7 品牌 8 拍卖详情 9 商品列表 10 ECU 11 活动 12 改装升级 13 学车 14 会员中心
     */
    public static void route(String url, final AppCompatActivity act, Intent intent, Context context){
        // Collection links are handled before the empty check and before decoding, and always open
        // the collect screen through ARouter, whatever intent was passed.
        if(url.contains("/StoreUp") || url.endsWith("storeup")){
            ARouter.getInstance().build("/act_main/collect_act").navigation();

            return;
        }
        try {
            if(TextUtils.isEmpty(url)) return;
            // Decoding twice turns a link that was percent-encoded twice into plain text, e.g.
            // %252F becomes %2F and then /.
            url = URLDecoder.decode(url, "UTF-8");
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        routing = true;
        HashMap<String, String> param = parseRedirectParams(url);
        String redirectFlag = param.get("redirectCode");

        // A URL that matched no rule has no redirectCode and is shown as a web page in
        // NotificationInfoDetailAct.
        if (StringUtils.isEmpty(redirectFlag)) {
            if(intent==null){
                IntentLauncher.openNotificationInfoDetail(act, url);
            }else {
                intent.setClass(context, NotificationInfoDetailAct.class);
                intent.putExtra("url",url);
            }
            return;
        }
        switch (redirectFlag) {
            case "1":{  //商品详情
                // id stays -1 when the parameter is missing or not a number, since Long.valueOf
                // throws NumberFormatException in both cases. In direct mode nothing then opens,
                // while in intent mode -1 is still put as proId.
                long id=-1;
                try{
                    id=Long.valueOf(param.get("id"));
                }catch (NumberFormatException e){e.printStackTrace();}
                if(intent==null){
                    if(id!=-1) IntentLauncher.openProductDetailNewVer(act,id);
                }else {
                    intent.setClass(context, ProductDetailNewVerAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("proId",id);
                    intent.putExtras(bundle);
                }
                break;
            }
            case "2": { //新闻详情
                long id=-1;
                try{
                    id=Long.valueOf(param.get("id"));
                }catch (NumberFormatException e){e.printStackTrace();}
                if(intent==null){
                    if(id!=-1) IntentLauncher.openNotificationInfoDetailById(act,id);
                }else {
                    intent.setClass(context, NotificationInfoDetailAct.class);
                    // Every '&' in the news URL template is replaced by the article id, e.g. id 42
                    // fills each placeholder with 42.
                    url= AppConfig.newsUrl.replace("&",String.valueOf(id));
                    intent.putExtra("url",url);
                }
                break;
            }
            case "3": { //搜索列表-参数
                if (intent == null) {
                    // Search values come from the query keys that parseRedirectParams kept. In
                    // intent mode only non-empty ones become extras, and code 1 is always added.
                    IntentLauncher.openSearchWithKeyWordAndFilters(act, 1, param.get("keyWord"), param.get("search_searchContent"), param.get("search_brandName"), param.get("search_classify"));
                } else {
                    intent.setClass(context, SearchAct_NewVer.class);
                    if (StringUtils.isNotEmpty(param.get("search_searchContent")))
                        intent.putExtra("search_searchContent", param.get("search_searchContent"));
                    if (StringUtils.isNotEmpty(param.get("keyWord")))
                        intent.putExtra("keyWord", param.get("keyWord"));
                    if (StringUtils.isNotEmpty(param.get("search_brandName")))
                        intent.putExtra("search_brandName", param.get("search_brandName"));
                    if (StringUtils.isNotEmpty(param.get("search_classify")))
                        intent.putExtra("search_classify", param.get("search_classify"));
                    intent.putExtra("code", 1);
                }

                break;
            }
            case "4": { //我的订单
                if (intent == null) {
                    // Orders need a signed-in user, so a logged-out user gets the login screen
                    // instead; the menu tracking event fires either way.
                    if (!AuthState.isLoggedIn()) {
                        IntentLauncher.openLogin(act);
                    } else {
                        IntentLauncher.openMyOrder(act);
                    }
                } else {
                    if (!AuthState.isLoggedIn()) {
                        intent.setClass(context, LoginAct_NewVer.class);
                    } else {
                        intent.setClass(context, MyOrderAct.class);
                    }
                }
                TrackingEvents.track(context, TrackingEvents.indexMenuOrder);
                break;
            }
            case "5": { //拍卖中心
                if(intent==null) {
                    IntentLauncher.openAuction(act);
                }else{
                    intent.setClass(context, AuctionAct.class);
                }
                TrackingEvents.track(context, TrackingEvents.indexMenuAuction);
                break;
            }
            case "6": { //外部车库页面
                // Opens a fixed external garage page through ARouter in both modes, leaving the
                // intent untouched.
                ARouter.getInstance().build("/act/MeiCheDiAct").withString("url", "http://bm.carport.example/carport?id=478271847582928896").navigation();
                break;
            }
            case "7": { //品牌
                if(intent==null) {
                    IntentLauncher.openBrand(act);
                }else{
                    intent.setClass(context, BrandAct.class);
                }

                break;
            }
            case "8": { //拍卖详情
                // Without an auctionId the case does nothing. When present, the id is a run of
                // digits, because parseRedirectParams takes it from a digit match.
                if (param.get("auctionId") == null) break;
                if(intent==null) {
                    IntentLauncher.openAuctionDetail(act, Long.valueOf(param.get("auctionId")), false);
                }else{
                    intent.setClass(context, AuctionDetailAct.class);
                    intent.putExtra("id_", Long.valueOf(param.get("auctionId")));
                    intent.putExtra("isPrivateUser",false);
                }

                break;
            }
            case "9": { //商品列表
                // In intent mode this case leaves the intent untouched.
                if (intent == null) {
                    IntentLauncher.openSearchWithKeyWordAndFilters(act, 1, "", "", null, null);
                    param.remove("redirectCode");
                }
                break;
            }
            case "10": { //ECU
                if(intent==null) {
                    // This screen, like the one for code 12, opens only in direct mode, but the
                    // tracking event fires in both modes.
                    ARouter.getInstance().build("/act/ECUActivity").navigation();
                }
                TrackingEvents.track(context, TrackingEvents.indexMenuEcu);
                break;
            }
            case "11": { //activity
                if(intent==null) {
                    // Activity links use the decoded URL itself as the web page to show.
                    IntentLauncher.openNotificationInfoDetail(act, url);
                }else{
                    intent.setClass(context, NotificationInfoDetailAct.class);
                    intent.putExtra("url",url);
                }

                break;
            }
            case "12": { //改装升级
                if(intent==null) {
                    IntentLauncher.openModifyUpgrade(act);
                }
                TrackingEvents.track(context, TrackingEvents.indexMenuRefitment);
                break;
            }
            case "13": {//学车
                if(intent==null) {
                    IntentLauncher.openNotificationInfoDetail(act, url);
                }else{
                    intent.setClass(context, NotificationInfoDetailAct.class);
                    intent.putExtra("url",url);
                }
                TrackingEvents.track(context, TrackingEvents.indexMenuCollege);
                break;
            }
            case "14": {    //会员中心
                // The member center, or login when signed out, is opened directly in both modes
                // without touching the intent.
                if(AuthState.isLoggedIn()){
                    ARouter.getInstance().build("/act_main/member_center").navigation();
                }else {
                    IntentLauncher.openLogin(act);
                }
                break;
            }
        }
    }

    public static boolean getRouting(){
        return routing;
    }

    /**
     * Rules are tried top to bottom and the first match wins, so their order settles overlaps: a
     * URL containing both /auction/ and /detail/ gets code 8, and /activity is tested before
     * /list. Matching is case-sensitive, which is why upper- and lower-case variants are listed
     * separately. A null or empty URL, or one that matches nothing, yields an empty map.
     */
    public static HashMap<String, String> parseRedirectParams(String url) {
        HashMap<String, String> param = new HashMap<>();

        if (StringUtils.isNotEmpty(url))
            if (url.contains("/auction/") || url.contains("/Auction/")) {       //拍卖详情
                param.put("redirectCode", "8");
                // The auction id is the first digit run after the last '/', e.g.
                // .../auction/item_456.html gives 456.
                int index = url.lastIndexOf("/");
                String key = url.substring(index + 1);
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matchers = pattern.matcher(key);
                if (matchers.find()) {
                    param.put("auctionId", matchers.group());
                }
            } else if (url.contains("/detail/") || url.contains("/product-item/")) { //商品详情
                // The query is cut off first so the id is the last path segment, e.g.
                // .../detail/123?from=home gives 123. A trailing '/' gives an empty id, which
                // route turns into -1.
                if (url.contains("?")) {
                    int index = url.indexOf("?");
                    url = url.substring(0, index);
                }
                param.put("redirectCode", "1");
                int index = url.lastIndexOf("/");
                if (index != -1) {
                    String key = url.substring(index + 1);
                    param.put("id", key);
                }
            } else if (url.contains("/news/")) {     //资讯
                if (url.contains("?")) {
                    int index = url.indexOf("?");
                    url = url.substring(0, index);
                }
                param.put("redirectCode", "2");
                int index = url.lastIndexOf("/");
                if (index != -1) {
                    String key = url.substring(index + 1);
                    param.put("id", key);
                }
            } else if (url.contains("/Ecu/index")) { //ECU
                param.put("redirectCode", "10");
            } else if (url.contains("/activity")) { //活动
                param.put("redirectCode", "11");
            } else if (url.contains("/list") || url.contains("/search")) {      //搜索
                param.put("redirectCode", "3");
                // Only the four search keys are kept from the text after the last '?', and a pair
                // counts only when splitting on '=' gives exactly two parts. For example,
                // ?keyWord=oil&page=2 keeps keyWord=oil, and a=b=c is dropped.
                int index = url.lastIndexOf("?");
                if (index != -1) {
                    int index_ = url.lastIndexOf("?");
                    String key = url.substring(index_ + 1);
                    String[] k_k = key.split("&");
                    if (k_k != null)
                        for (int i = 0; i < k_k.length; i++) {
                            String[] k_v = k_k[i].split("=");
                            if (k_v != null && k_v.length == 2) {
                                if ("search_searchContent".equals(k_v[0]) | "keyWord".equals(k_v[0]) | "search_classify".equals(k_v[0]) | "search_brandName".equals(k_v[0])) {
                                    param.put(k_v[0], k_v[1]);
                                }
                            }
                        }
                    else {
                        String[] k_v = key.split("=");
                        if (k_v != null && k_v.length == 2) {
                            param.put(k_v[0], k_v[1]);
                        }
                    }
                }
            } else if (url.contains("/newList")) { //商品列表
                // Unlike the search rule, every well-formed key=value pair after the last '?' is
                // kept here.
                param.put("redirectCode", "9");
                int index = url.lastIndexOf("?");
                if (index != -1) {
                    int index_ = url.lastIndexOf("?");
                    String key = url.substring(index_ + 1);
                    String[] k_k = key.split("&");
                    if (k_k != null)
                        for (int i = 0; i < k_k.length; i++) {
                            String[] k_v = k_k[i].split("=");
                            if (k_v != null && k_v.length == 2) {
                                param.put(k_v[0], k_v[1]);

                            }
                        }
                    else {
                        String[] k_v = key.split("=");
                        if (k_v != null && k_v.length == 2) {
                            param.put(k_v[0], k_v[1]);
                        }
                    }
                }
            } else if (url.length() >= 5 && "order".equals(url.substring(url.length() - 5, url.length()))) { //我的订单
                param.put("redirectCode", "4");
            } else if (url.length() >= 13 && "AuctionCenter".equals(url.substring(url.length() - 13, url.length()))) { //拍卖中心
                param.put("redirectCode", "5");
            } else if (url.length() >= 13 && "auctioncenter".equals(url.substring(url.length() - 13, url.length()))) { //拍卖中心
                param.put("redirectCode", "5");
            } else if (url.length() >= 7 && "storeup".equals(url.substring(url.length() - 7, url.length()))) { //我的收藏
                param.put("redirectCode", "6");
            } else if (url.length() >= 10 && "BrandTopic".equals(url.substring(url.length() - 10, url.length()))) { //品牌站内
                param.put("redirectCode", "7");
            } else if (url.length() >= 10 && "brandtopic".equals(url.substring(url.length() - 10, url.length()))) { //品牌站内
                param.put("redirectCode", "7");
            } else if (url.contains("/ModifyUpgrade/index")) { //改装升级
                param.put("redirectCode", "12");
            } else if (url.contains("Train")) { //学车
                param.put("redirectCode", "13");
            } else if (url.contains("user/member")) { //会员中心
                param.put("redirectCode", "14");
            }
        routing = false;
        return param;
    }
}
