/*
 * Puts the app's server endpoints behind one process-wide instance, and getInstance(Context) must
 * run once before the no-argument getInstance. Most endpoint methods pick a path constant and a
 * parameter map and pass them to get or post. Both of those call send, which builds the URL, puts
 * the encoded parameters in the query or the form body, and queues the request on the
 * RequestManager with the current headers. The request tag defaults to the path. loadCaptcha
 * builds an image request itself. Parameter maps start from baseParams, getParams also merges in
 * the addParam values, and parseObject and parseList turn response data into beans.
 */
package com.cn.quaroro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.cn.bellatia.AuthState;
import com.cn.jalnenex.Consignee;
import com.cn.jalnenex.InvoiceBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.AppConfig;
import app.common.ResponseUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口: every call to the server goes through here.
 * Requests go to AppConfig.webHost + path (the host is read on each call, it can change at run
 * time), reads as GET with a query string, writes as POST with a form body. The token and the
 * common values travel as headers. Results reach the listeners on the main thread (Volley).
 */
public class ApiClient {

    // A. 启动 / 首页 / 搜索
    private static final String APP_VERSION = "/api/app/version";
    /**
     * For calls made without an explicit tag, each path also becomes the request's tag, so
     * cancelRequests with the same path string stops them.
     */
    private static final String APP_WELCOME = "/api/app/welcome";
    private static final String APP_PUSH_IDS = "/api/app/push-ids";
    private static final String INDEX = "/api/index";
    private static final String INDEX_RECOMMEND = "/api/index/recommend";
    private static final String INDEX_HOT_KEYWORD = "/api/index/hot-keyword";
    private static final String INDEX_POPUP = "/api/index/popup";
    private static final String SEARCH_HOT = "/api/search/hot";
    private static final String SEARCH_SUGGEST = "/api/search/suggest";
    private static final String FEEDBACK = "/api/feedback";
    private static final String REGION_LIST = "/api/region/list";
    // B. 账户
    private static final String CAPTCHA = "/api/captcha";
    private static final String SMS_SEND = "/api/sms/send";
    /**
     * Shared by requestSmsCode and requestSmsCodeWithForm, which tell the two uses apart only by
     * the scene parameter.
     */
    private static final String REGISTER_SMS = "/api/register/sms";
    private static final String LOGIN = "/api/user/login";
    private static final String LOGIN_UNION_ID = "/api/user/login/union-id";
    private static final String WECHAT_BIND = "/api/user/wechat/bind";
    private static final String WECHAT_REGISTER = "/api/user/wechat/register";
    private static final String REGISTER = "/api/user/register";
    private static final String LOGOUT = "/api/user/logout";
    private static final String PASSWORD_FIND = "/api/user/password/find";
    private static final String PASSWORD_CHANGE = "/api/user/password/change";
    private static final String TOKEN_REFRESH = "/api/user/token/refresh";
    private static final String USER_INFO = "/api/user/info";
    private static final String USER_INFO_UPDATE = "/api/user/info/update";
    private static final String USER_AVATAR = "/api/user/avatar";
    private static final String USER_IM_INFO = "/api/user/im-info";
    private static final String RECORD_QUERY = "/api/register-record/query";
    private static final String RECORD_VERIFY = "/api/register-record/verify";
    private static final String RECORD_SAVE = "/api/register-record/save";
    private static final String RECORD_SUBMIT = "/api/register-record/submit";
    private static final String RECORD_DETAIL = "/api/register-record/detail";
    private static final String RECORD_FULL_SUBMIT = "/api/register-record/full-submit";
    private static final String REGISTER_MERCHANT = "/api/register/merchant";
    private static final String OCR_LICENSE = "/api/ocr/business-license";
    private static final String MERCHANT_INFO = "/api/merchant/info";
    private static final String MERCHANT_CERTIFY = "/api/merchant/certify";
    private static final String UPLOAD_TOKEN = "/api/upload/token";
    // C. 分类 / 商品 / 收藏 / 改装
    private static final String CATEGORY_TREE = "/api/category/tree";
    private static final String BRAND_LIST = "/api/brand/list";
    private static final String BRAND_CLASSIFICATION = "/api/brand/classification";
    private static final String BRAND_SEARCH = "/api/brand/search";
    private static final String PRODUCT_SEARCH = "/api/product/search";
    private static final String PRODUCT_FILTER = "/api/product/filter-properties";
    /**
     * Read by both getProductDetail and requestProductDetail; only the second asks for data as an
     * object.
     */
    private static final String PRODUCT_DETAIL = "/api/product/detail";
    private static final String FAVORITE_TOGGLE = "/api/favorite/toggle";
    private static final String FAVORITE_LIST = "/api/favorite/list";
    private static final String FAVORITE_UPDATE = "/api/favorite/update";
    private static final String FAVORITE_CANCEL = "/api/favorite/cancel";
    private static final String REFITMENT_LIST = "/api/refitment/list";
    private static final String REFITMENT_BANNERS = "/api/refitment/banners";
    private static final String REFITMENT_SHARE = "/api/refitment/share";
    // D. 购物车 / 订单 / 支付 / 预定 / 发票 / 地址 / 优惠券 / 兑换
    private static final String CART_ADD = "/api/cart/add";
    private static final String CART_COUNT = "/api/cart/count";
    private static final String CART_LIST = "/api/cart/list";
    private static final String CART_UPDATE = "/api/cart/update";
    private static final String CART_DELETE = "/api/cart/delete";
    private static final String ORDER_SUBMIT = "/api/order/submit";
    private static final String ORDER_LIST = "/api/order/list";
    private static final String ORDER_DETAIL = "/api/order/detail";
    private static final String ORDER_CANCEL = "/api/order/cancel";
    private static final String ORDER_DELETE = "/api/order/delete";
    private static final String ORDER_REBUY = "/api/order/rebuy";
    private static final String ORDER_RECEIVE = "/api/order/receive";
    private static final String ORDER_INVOICE = "/api/order/invoice";
    private static final String ORDER_ADDRESS = "/api/order/address";
    private static final String ORDER_COUNT = "/api/order/count";
    /**
     * Read by getPayCenter and, through it, by the three-argument request.
     */
    private static final String PAY_CENTER = "/api/pay/center";
    private static final String PAY_WEB = "/api/pay/web";
    private static final String PAY_STAGE = "/api/pay/stage";
    private static final String PAY_ALIPAY = "/api/pay/alipay";
    private static final String PAY_WECHAT = "/api/pay/wechat";
    private static final String PAY_OFFLINE = "/api/pay/offline";
    private static final String PAY_OTHER_CODE = "/api/pay/other/code";
    private static final String PAY_OTHER_VERIFY = "/api/pay/other/verify";
    private static final String RESERVE_LIST = "/api/reserve/list";
    private static final String RESERVE_DETAIL = "/api/reserve/detail";
    private static final String RESERVE_CANCEL = "/api/reserve/cancel";
    private static final String RESERVE_DELETE = "/api/reserve/delete";
    private static final String INVOICE_LIST = "/api/invoice/list";
    private static final String INVOICE_SAVE = "/api/invoice/save";
    private static final String ADDRESS_LIST = "/api/address/list";
    private static final String ADDRESS_SAVE = "/api/address/save";
    private static final String ADDRESS_DELETE = "/api/address/delete";
    private static final String COUPON_LIST = "/api/coupon/list";
    private static final String EXCHANGE = "/api/exchange";
    // E. 我的 / 消息 / 积分
    private static final String ACCOUNT_INDEX = "/api/account/index";
    private static final String MESSAGE_TYPES = "/api/message/types";
    private static final String NOTICE_LIST = "/api/notice/list";
    private static final String NOTICE_READ = "/api/notice/read";
    private static final String NOTICE_DELETE = "/api/notice/delete";
    private static final String INTEGRAL_RECORDS = "/api/integral/records";
    private static final String INTEGRAL_PRODUCT_DETAIL = "/api/integral/product/detail";
    private static final String INTEGRAL_PRODUCT_EXCHANGE = "/api/integral/product/exchange";
    // F. 拍卖
    private static final String AUCTION_CENTER = "/api/auction/center";
    private static final String AUCTION_MINE = "/api/auction/mine";
    private static final String AUCTION_DETAIL = "/api/auction/detail";
    private static final String AUCTION_PRIVATE_DETAIL = "/api/auction/private-detail";
    private static final String AUCTION_BID_INFO = "/api/auction/bid-info";
    private static final String AUCTION_BID = "/api/auction/bid";
    // G. 作品 / 视频
    private static final String WORK_LIST = "/api/work/list";
    private static final String WORK_SAVE = "/api/work/save";
    private static final String WORK_DELETE = "/api/work/delete";
    /**
     * Also passed as the tag in getVideoUploadAuth, which calls send directly.
     */
    private static final String VIDEO_UPLOAD_AUTH = "/api/video/upload-auth";
    // H. 代理 / 销售
    private static final String AGENCY_INFO = "/api/agency/info";
    private static final String AGENCY_BRANDS = "/api/agency/brands";
    private static final String AGENCY_HISTORY = "/api/agency/history";
    private static final String AGENCY_SUBORDINATES = "/api/agency/subordinates";
    private static final String SALES_RESULTS = "/api/sales/results";
    private static final String SALES_REALTIME_ORDERS = "/api/sales/realtime-orders";
    private static final String SALES_INVITED_STORES = "/api/sales/invited-stores";
    private static final String SALES_INVITED_STORE_ORDERS = "/api/sales/invited-store-orders";
    // I. 会员
    private static final String MEMBER_LEVELS = "/api/member/levels";
    private static final String MEMBER_BRANDS = "/api/member/brands";
    private static final String MEMBER_PAY_ALIPAY = "/api/member/pay/alipay";
    private static final String MEMBER_PAY_WECHAT = "/api/member/pay/wechat";
    private static final String MEMBER_COUPON_PAY = "/api/member/coupon/pay";
    // J. 车型 / 车辆 / ECU / VIN
    private static final String CAR_SERIES = "/api/car/series";
    private static final String VEHICLE_LIST = "/api/vehicle/list";
    private static final String VEHICLE_ADD = "/api/vehicle/add";
    private static final String VEHICLE_DELETE = "/api/vehicle/delete";
    private static final String VIN_QUERY = "/api/vin/query";
    private static final String CAR_TYPE_SUGGEST = "/api/car/type-suggest";
    private static final String ECU_INDEX = "/api/ecu/index";

    /**
     * volatile so that a thread that reads a non-null instance in the unlocked first check of
     * getInstance also sees its fields fully set; the double-checked locking relies on this.
     */
    private static volatile ApiClient instance;

    /**
     * Kept for the life of the process, so the application context is held whenever one is
     * available rather than an Activity.
     */
    private final Context appContext;
    /**
     * Queue for every request this class sends. It is built once with the HeaderInterceptor
     * instance.
     */
    private final RequestManager requestManager;
    // values given to addParam, sent with the next getParams()
    private final HashMap<String, String> pendingParams = new HashMap<>();
    /**
     * -1 means not read yet. getVersionCode replaces it with the installed versionCode, or with 0
     * when the package lookup fails, and does not read it again once it is zero or more.
     */
    private int versionCode = -1;

    private ApiClient(Context context) {
        // Falls back to the given context when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        requestManager = new RequestManager(appContext, new HeaderInterceptor());
    }

    /**
     * The first call creates the instance from its context; later calls return that instance and
     * ignore their context. The outer null check keeps the usual path free of locking, and the
     * inner check stops two threads that both saw null from building two clients.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * For callers without a Context. It throws IllegalStateException until getInstance(Context)
     * has run once.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ApiClient.getInstance(Context) has not been called yet");
        }
        return instance;
    }

    /**
     * Returns the RequestManager's own client, not a new one.
     */
    public OkHttpClient getOkHttpClient() {
        return requestManager.getOkHttpClient();
    }

    // 取消请求: the four names are the same call
    public void cancel(String tag) {
        cancelRequests(tag);
    }

    public void cancelAll(String tag) {
        cancelRequests(tag);
    }

    public void cancelRequest(String tag) {
        cancelRequests(tag);
    }

    /**
     * A null tag is ignored and never reaches the RequestManager. Calls without a tag argument use
     * their path as tag, so cancelRequests("/api/order/list") targets getOrderList requests.
     */
    public void cancelRequests(String tag) {
        if (tag != null) {
            requestManager.cancelRequests(tag);
        }
    }

    // ---------------------------------------------------------------- 参数

    /** A parameter map that is also its own builder; build() and toMap() hand back the same HashMap. */
    public interface ParamsBuilder {
        /**
         * In RequestParams this is HashMap.put: it returns the previous value for the key, or
         * null.
         */
        String put(String key, String value);

        Map<String, String> build();

        Map<String, String> toMap();
    }

    /**
     * Adds nothing to ParamsBuilder; newParamBuilder returns it as a second name for the same
     * type.
     */
    public interface ParamBuilder extends ParamsBuilder {
    }

    /**
     * Being a HashMap, the builder can be passed straight to any method that takes Map<String,
     * String>. Because build returns this, keys put after build change the same map.
     */
    public static class RequestParams extends HashMap<String, String> implements ParamBuilder {
        @Override
        public Map<String, String> build() {
            return this;
        }

        @Override
        public Map<String, String> toMap() {
            return this;
        }
    }

    /**
     * newParams, createParams, commonParams, paramsBuilder and newParamBuilder each return a fresh
     * baseParams map, so a change to one map does not reach another.
     */
    public RequestParams newParams() {
        return baseParams();
    }

    public RequestParams createParams() {
        return baseParams();
    }

    public RequestParams commonParams() {
        return baseParams();
    }

    public ParamsBuilder paramsBuilder() {
        return baseParams();
    }

    public ParamBuilder newParamBuilder() {
        return baseParams();
    }

    /** The base parameters plus every value given to addParam (a new map each call). */
    public HashMap<String, String> getParams() {
        RequestParams params = baseParams();
        synchronized (pendingParams) {
            params.putAll(pendingParams);
        }
        return params;
    }

    /**
     * Values stay for every later getParams call, and a second call with the same key replaces the
     * value. No method here removes them, and the maps from createParams and the other builders do
     * not include them.
     */
    public void addParam(String key, String value) {
        synchronized (pendingParams) {
            pendingParams.put(key, value);
        }
    }

    /**
     * Each map starts with deviceType and appVersion; headers() sends the same two values as
     * headers.
     */
    private RequestParams baseParams() {
        RequestParams params = new RequestParams();
        params.put("deviceType", "android");
        params.put("appVersion", String.valueOf(getVersionCode()));
        return params;
    }

    /**
     * Reads the versionCode from PackageManager on first use and caches it. When the package is
     * not found it caches 0, so appVersion goes out as "0" from then on.
     */
    private int getVersionCode() {
        if (versionCode < 0) {
            try {
                versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                versionCode = 0;
            }
        }
        return versionCode;
    }

    // ---------------------------------------------------------------- JSON

    // json may be JSON text, a JSONObject/JSONArray or null
    public <T> T parseObject(Object json, Class<T> clazz) {
        // Both null input and blank text give null, so callers must treat a null result as no
        // data.
        if (json == null) {
            return null;
        }
        // fastjson values that are already parsed are converted directly, without going through
        // text again.
        if (json instanceof JSONObject) {
            return ((JSONObject) json).toJavaObject(clazz);
        }
        if (json instanceof JSONArray) {
            return ((JSONArray) json).toJavaObject(clazz);
        }
        // Any other object is parsed from its toString text. Example: "  " trims to empty and
        // returns null, while {"id":1} gives a bean whose id is 1.
        String text = json.toString();
        if (text.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(text, clazz);
    }

    /** Always a mutable ArrayList; a single object gives a one-element list. */
    public <T> List<T> parseList(Object json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        // Only Strings are parsed here; any other input is used as it is.
        Object value = json instanceof String ? JSON.parse((String) json) : json;
        ArrayList<T> list = new ArrayList<>();
        // An array keeps every element in order and an object becomes a one-element list. A parsed
        // null returns null, and any other value, such as the number parsed from "5", leaves the
        // list empty.
        if (value instanceof JSONArray) {
            list.addAll(((JSONArray) value).toJavaList(clazz));
        } else if (value instanceof JSONObject) {
            list.add(((JSONObject) value).toJavaObject(clazz));
        } else if (value == null) {
            return null;
        }
        return list;
    }

    /**
     * parseArray is parseList under another name; parseData, parseBean and fromJson likewise each
     * delegate to parseObject.
     */
    public <T> List<T> parseArray(Object json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public <T> T parseData(Object json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public <T> T parseBean(Object json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public <T> T fromJson(Object json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    // ---------------------------------------------------------------- A. 启动 / 首页 / 搜索

    public void checkVersion(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(APP_VERSION, baseParams(), listener, errorListener);
    }

    /**
     * Alias of checkVersion. Both send GET /api/app/version with a fresh baseParams map, so the
     * query carries deviceType and appVersion.
     */
    public void checkAppVersion(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        checkVersion(listener, errorListener);
    }

    public void getWelcomePage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Calls send directly in order to set objectMode, so ResponseUtils.getData gives this
        // response's data as an object. With no params and no extra query the URL has no "?".
        send(Request.Method.GET, APP_WELCOME, null, null, listener, errorListener, APP_WELCOME, true);
    }

    public void uploadPushIds(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(APP_PUSH_IDS, params, listener, errorListener);
    }

    /**
     * Takes a caller tag, unlike the other index calls, so a screen can cancel the request with
     * cancelRequests(tag).
     */
    public void requestIndex(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params, String tag) {
        get(INDEX, params, listener, errorListener, tag);
    }

    public void requestIndexMore(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        get(INDEX_RECOMMEND, params, listener, errorListener);
    }

    public void requestHotKeys(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(INDEX_HOT_KEYWORD, null, listener, errorListener);
    }

    public void requestMainActivity(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(INDEX_POPUP, null, listener, errorListener);
    }

    /**
     * No error listener is given: send replaces the null with orNoop's empty listener, so failures
     * are dropped.
     */
    public void getHotSearch(Response.Listener<JSONObject> listener) {
        get(SEARCH_HOT, null, listener, null);
    }

    /**
     * encode drops a null keyWord, and the request then goes out with no query string.
     */
    public void getSearchSuggest(Response.Listener<JSONObject> listener, String keyWord, Response.ErrorListener errorListener) {
        get(SEARCH_SUGGEST, one("keyWord", keyWord), listener, errorListener);
    }

    // only caller: feedback
    public void postRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(FEEDBACK, params, listener, errorListener);
    }

    public void getRegionList(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(REGION_LIST, params, listener, errorListener);
    }

    // ---------------------------------------------------------------- B. 账户

    // 图形验证码
    public void loadCaptcha(Response.Listener<Bitmap> listener, Response.ErrorListener errorListener, String captchaToken) {
        // Built outside send as a Volley ImageRequest so that the body is decoded into a Bitmap;
        // the query is encoded here by hand. A null captchaToken encodes to "" and leaves a bare
        // "?" on the URL. A maxWidth and maxHeight of 0 decode the picture at full size.
        String url = AppConfig.webHost + CAPTCHA + "?" + encode(one("captchaToken", captchaToken));
        ImageRequest request = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.ARGB_8888, orNoop(errorListener));
        // Not cached, so each call fetches a new picture. The CAPTCHA tag lets
        // cancelRequests("/api/captcha") stop it.
        request.setShouldCache(false);
        request.setTag(CAPTCHA);
        requestManager.addRequest(request);
    }

    /**
     * requestCaptchaImage and getCaptchaImage are loadCaptcha under other names.
     */
    public void requestCaptchaImage(Response.Listener<Bitmap> listener, Response.ErrorListener errorListener, String captchaToken) {
        loadCaptcha(listener, errorListener, captchaToken);
    }

    public void getCaptchaImage(Response.Listener<Bitmap> listener, Response.ErrorListener errorListener, String captchaToken) {
        loadCaptcha(listener, errorListener, captchaToken);
    }

    public void sendSmsCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(SMS_SEND, params, listener, errorListener);
    }

    /**
     * Alias of sendSmsCode; both post to SMS_SEND with the caller's map as given.
     */
    public void getSmsCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        sendSmsCode(listener, errorListener, params);
    }

    // 商家注册的短信验证码
    public void requestSmsCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        // Copies params so the caller's map is left unchanged, and sets scene last so it overrides
        // any scene the caller supplied. params must not be null, because the HashMap copy
        // constructor throws on null.
        HashMap<String, Object> map = new HashMap<>(params);
        map.put("scene", "merchant");
        post(REGISTER_SMS, map, listener, errorListener);
    }

    // 个人注册 (with the picture captcha)
    public void requestSmsCodeWithForm(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        // Same as requestSmsCode except that scene is "consumer".
        HashMap<String, Object> map = new HashMap<>(params);
        map.put("scene", "consumer");
        post(REGISTER_SMS, map, listener, errorListener);
    }

    public void login(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(LOGIN, params, listener, errorListener);
    }

    /**
     * Alias of login, with the same parameter order.
     */
    public void passwordLogin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        login(listener, errorListener, params);
    }

    public void unionIdLogin(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(LOGIN_UNION_ID, params, listener, errorListener);
    }

    public void bindWeChatAccount(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(WECHAT_BIND, params, listener, errorListener);
    }

    public void registerBundle(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(WECHAT_REGISTER, params, listener, errorListener);
    }

    public void register(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String mobileNumber, String password) {
        // Builds the map from baseParams, so this overload also sends deviceType and appVersion in
        // the body next to the two credentials. It then hands the map to the map overload.
        RequestParams params = baseParams();
        params.put("mobileNumber", mobileNumber);
        params.put("password", password);
        register(listener, errorListener, params);
    }

    public void register(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(REGISTER, params, listener, errorListener);
    }

    public void logout(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // null params encode to an empty body; the token and user headers still go with the
        // request.
        post(LOGOUT, null, listener, errorListener);
    }

    public void findPassword(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PASSWORD_FIND, params, listener, errorListener);
    }

    public void changePassword(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PASSWORD_CHANGE, params, listener, errorListener);
    }

    public void refreshAuthor(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        // Sends no params, only the headers. The tag lets the caller cancel a pending refresh.
        post(TOKEN_REFRESH, null, listener, errorListener, tag);
    }

    public void getUserBaseInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(USER_INFO, null, listener, errorListener);
    }

    public void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        getUserBaseInfo(listener, errorListener);
    }

    public void modifyUserInfo(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(USER_INFO_UPDATE, params, listener, errorListener);
    }

    public void updateHeadImage(Response.Listener<JSONObject> listener, String headImg, Response.ErrorListener errorListener) {
        post(USER_AVATAR, one("headImg", headImg), listener, errorListener);
    }

    public void getImUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        get(USER_IM_INFO, null, listener, errorListener, tag);
    }

    // 注册记录 (商家分步注册)
    public void queryRegisterStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(RECORD_QUERY, params, listener, errorListener);
    }

    public void verifyRegisterCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(RECORD_VERIFY, params, listener, errorListener);
    }

    public void saveRegisterInfo(Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(RECORD_SAVE, params, listener, errorListener);
    }

    public void submitApply(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long id) {
        // one boxes the long id and encode writes it with String.valueOf, so 42 becomes id=42.
        post(RECORD_SUBMIT, one("id", id), listener, errorListener);
    }

    public void getRegisterInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long id) {
        get(RECORD_DETAIL, one("id", id), listener, errorListener);
    }

    public void submitRegisterInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(RECORD_FULL_SUBMIT, params, listener, errorListener);
    }

    public void submitRegister(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(REGISTER_MERCHANT, params, listener, errorListener);
    }

    // 营业执照识别
    public void parseBusinessLicense(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String imgUrl) {
        post(OCR_LICENSE, one("imgUrl", imgUrl), listener, errorListener);
    }

    public void getMerchantInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(MERCHANT_INFO, null, listener, errorListener);
    }

    public void getBusinessInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Alias of getMerchantInfo.
        getMerchantInfo(listener, errorListener);
    }

    public void submitMerchantCertification(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(MERCHANT_CERTIFY, params, listener, errorListener);
    }

    // 上传凭证: the token is read from the top-level key "uptoken"
    public void getUploadToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        get(UPLOAD_TOKEN, null, listener, errorListener, tag);
    }

    /**
     * getUpToken, requestUploadToken and requestUpToken are each getUploadToken under another
     * name, and each passes the tag through.
     */
    public void getUpToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        getUploadToken(listener, errorListener, tag);
    }

    public void requestUploadToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        getUploadToken(listener, errorListener, tag);
    }

    public void requestUpToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        getUploadToken(listener, errorListener, tag);
    }

    // ---------------------------------------------------------------- C. 分类 / 商品 / 收藏 / 改装

    public void getProductClassification(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        get(CATEGORY_TREE, null, listener, errorListener, tag);
    }

    /**
     * Alias of getProductClassification, with the tag passed through.
     */
    public void getPartCategories(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        getProductClassification(listener, errorListener, tag);
    }

    public void getBrandList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(BRAND_LIST, null, listener, errorListener);
    }

    public void getClassificationList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        get(BRAND_CLASSIFICATION, null, listener, errorListener, tag);
    }

    public void searchBrand(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String keyWord) {
        get(BRAND_SEARCH, one("keyWord", keyWord), listener, errorListener);
    }

    // dynamicParams: "&k=v&k2=v2", already encoded, appended to the query as is
    public void searchProducts(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params, String dynamicParams) {
        // Calls send directly so that dynamicParams becomes extraQuery, appended unchanged after
        // the encoded params. Example: {page=1} with "&brand=3" gives "page=1&brand=3"; with no
        // params the leading "&" is stripped and the query is "brand=3". The tag is the path.
        send(Request.Method.GET, PRODUCT_SEARCH, params, dynamicParams, listener, errorListener, PRODUCT_SEARCH, false);
    }

    public void loadFilterProperties(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(PRODUCT_FILTER, params, listener, errorListener);
    }

    public void getProductDetail(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long spuId, String tag) {
        get(PRODUCT_DETAIL, one("spuId", spuId), listener, errorListener, tag);
    }

    // same as getProductDetail, data handed out as an object
    public void requestProductDetail(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long spuId, String tag) {
        // Same path and parameters as getProductDetail, but objectMode is true, so the response is
        // marked for ResponseUtils.getData to return data as an object.
        send(Request.Method.GET, PRODUCT_DETAIL, one("spuId", spuId), null, listener, errorListener, tag, true);
    }

    // 收藏 / 取消收藏
    public void collectProduct(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long spuId, String tag) {
        post(FAVORITE_TOGGLE, one("spuId", spuId), listener, errorListener, tag);
    }

    public void getFavoriteList(Response.Listener<JSONObject> listener, int page, Response.ErrorListener errorListener) {
        get(FAVORITE_LIST, one("page", page), listener, errorListener);
    }

    public void updateFavorite(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long spuId, int productType, int action) {
        // The values are boxed numbers that encode writes as decimal text; for example,
        // productType 2 becomes productType=2.
        HashMap<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        params.put("productType", productType);
        params.put("action", action);
        post(FAVORITE_UPDATE, params, listener, errorListener);
    }

    public void cancelSpuFavorite(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long spuId, String tag) {
        // The three cancel variants differ only in the type they send: "spu", "product", or the
        // caller's int type as text, such as "3".
        cancelFavorite(listener, errorListener, "spu", spuId, tag);
    }

    public void cancelProductFavorite(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long productId, String tag) {
        cancelFavorite(listener, errorListener, "product", productId, tag);
    }

    public void cancelRefitmentFavorite(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long refitmentId, int type, String tag) {
        cancelFavorite(listener, errorListener, String.valueOf(type), refitmentId, tag);
    }

    private void cancelFavorite(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String type, long id, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        post(FAVORITE_CANCEL, params, listener, errorListener, tag);
    }

    // 改装
    public void getModifyUpgradeList(Response.Listener<JSONObject> listener, int pageSize, String page, Response.ErrorListener errorListener) {
        // pageSize is an int and page a String; encode converts both with String.valueOf, so they
        // look the same in the query.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("page", page);
        get(REFITMENT_LIST, params, listener, errorListener);
    }

    public void getModifyUpgradeBanners(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(REFITMENT_BANNERS, null, listener, errorListener);
    }

    public void shareRefitment(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String refitmentId) {
        post(REFITMENT_SHARE, one("refitmentId", refitmentId), listener, errorListener);
    }

    // ---------------------------------------------------------------- D. 购物车 / 订单 / 支付

    // id: the chosen sku id (or the spu id when no sku was resolved)
    public void addToCart(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long id, int num, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("num", num);
        params.put("type", type);
        post(CART_ADD, params, listener, errorListener);
    }

    public void getCartNumber(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(CART_COUNT, null, listener, errorListener);
    }

    /**
     * Alias of getCartNumber.
     */
    public void requestCartNumber(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        getCartNumber(listener, errorListener);
    }

    public void getCartList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(CART_LIST, null, listener, errorListener);
    }

    // skuId (none = every line), num, checked
    public void updateCart(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(CART_UPDATE, params, listener, errorListener);
    }

    // skuIds: comma-separated
    public void deleteCart(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(CART_DELETE, params, listener, errorListener);
    }

    // 提交订单
    public void submitOrder(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(ORDER_SUBMIT, params, listener, errorListener);
    }

    // state (empty = all), page
    public void getOrderList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        get(ORDER_LIST, params, listener, errorListener);
    }

    /**
     * Here params sits between the two listeners, unlike getOrderList, where it comes last.
     */
    public void requestOrderDetail(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(ORDER_DETAIL, params, listener, errorListener);
    }

    /**
     * cancelOrder, deleteOrder and rebuyOrder take params second, while receiveOrder takes it
     * last; OrderListFragment2 calls both shapes.
     */
    public void cancelOrder(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(ORDER_CANCEL, params, listener, errorListener);
    }

    public void deleteOrder(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(ORDER_DELETE, params, listener, errorListener);
    }

    public void rebuyOrder(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(ORDER_REBUY, params, listener, errorListener);
    }

    // 确认收货
    public void receiveOrder(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(ORDER_RECEIVE, params, listener, errorListener);
    }

    public void updateOrderInvoice(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(ORDER_INVOICE, params, listener, errorListener);
    }

    public void updateOrderAddress(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(ORDER_ADDRESS, params, listener, errorListener);
    }

    public void getOrderNumbers(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(ORDER_COUNT, null, listener, errorListener);
    }

    // 收银台
    public void getPayCenter(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        get(PAY_CENTER, params, listener, errorListener);
    }

    // only caller: the pay-center check before opening the pay screen
    public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        // Overloads the four-argument request below, which goes to the car series or vehicle
        // paths. The two differ only in the trailing tag, so adding or dropping a tag argument
        // changes the endpoint.
        getPayCenter(listener, errorListener, params);
    }

    public void getWebPayPage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PAY_WEB, params, listener, errorListener);
    }

    public void getStagePayPage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PAY_STAGE, params, listener, errorListener);
    }

    /**
     * The only payment call with a caller tag, so this request can be cancelled by that tag.
     */
    public void getAlipaySign(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener, String tag) {
        post(PAY_ALIPAY, params, listener, errorListener, tag);
    }

    public void getWxPrePay(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PAY_WECHAT, params, listener, errorListener);
    }

    public void submitOfflineRemittance(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PAY_OFFLINE, params, listener, errorListener);
    }

    // 代付
    public void getPayForOtherCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PAY_OTHER_CODE, params, listener, errorListener);
    }

    public void verifyPayCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(PAY_OTHER_VERIFY, params, listener, errorListener);
    }

    // 预定
    public void requestAdvanceOrders(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(RESERVE_LIST, params, listener, errorListener);
    }

    public void getPreOrderDetail(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(RESERVE_DETAIL, params, listener, errorListener);
    }

    public void cancelReserve(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(RESERVE_CANCEL, params, listener, errorListener);
    }

    public void deleteReserve(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        post(RESERVE_DELETE, params, listener, errorListener);
    }

    // 发票: the list holds the common invoice first, then the VAT invoice
    public void getInvoiceList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(INVOICE_LIST, null, listener, errorListener);
    }

    /**
     * getInvoices and requestInvoiceList are getInvoiceList under other names.
     */
    public void getInvoices(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        getInvoiceList(listener, errorListener);
    }

    public void requestInvoiceList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        getInvoiceList(listener, errorListener);
    }

    public void saveInvoice(InvoiceBean invoice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // beanParams turns the invoice's properties into form fields; a null invoice gives an
        // empty body.
        post(INVOICE_SAVE, beanParams(invoice), listener, errorListener);
    }

    public void addTaxInvoice(InvoiceBean invoice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        saveInvoice(invoice, listener, errorListener);
    }

    // 收货地址
    public void getConsigneeList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(ADDRESS_LIST, null, listener, errorListener);
    }

    // editMode: 1 add, 2 edit
    public void saveConsignee(Response.Listener<JSONObject> listener, Consignee consignee, int editMode, Response.ErrorListener errorListener) {
        // beanParams runs first and editMode is put after it, so an editMode property on the bean
        // would be replaced by the argument.
        HashMap<String, Object> params = beanParams(consignee);
        params.put("editMode", editMode);
        post(ADDRESS_SAVE, params, listener, errorListener);
    }

    public void updateConsignee(Response.Listener<JSONObject> listener, Consignee consignee, int editMode, Response.ErrorListener errorListener) {
        // Alias of saveConsignee. Adding and editing both go to ADDRESS_SAVE and are told apart
        // only by editMode.
        saveConsignee(listener, consignee, editMode, errorListener);
    }

    // id
    public void deleteConsignee(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(ADDRESS_DELETE, params, listener, errorListener);
    }

    public void getCouponList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(COUPON_LIST, null, listener, errorListener);
    }

    // 兑换码 (typed in or scanned)
    public void requestExchange(Response.Listener<JSONObject> listener, String exchangeCode, boolean isQrCode, Response.ErrorListener errorListener) {
        // isQrCode is boxed, and encode writes it as "true" or "false".
        HashMap<String, Object> params = new HashMap<>();
        params.put("exchangeCode", exchangeCode);
        params.put("isQrCode", isQrCode);
        post(EXCHANGE, params, listener, errorListener);
    }

    // ---------------------------------------------------------------- E. 我的 / 消息 / 积分

    public void getAccountIndex(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        get(ACCOUNT_INDEX, null, listener, errorListener, tag);
    }

    // 消息分类; params is sent when it is a map
    public void requestPage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Object params) {
        get(MESSAGE_TYPES, params instanceof Map ? (Map<?, ?>) params : null, listener, errorListener);
    }

    public void requestNotices(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag, Map<String, String> params) {
        get(NOTICE_LIST, params, listener, errorListener, tag);
    }

    /**
     * Accepts Map<String, ?> so callers can pass values that are not Strings; encode writes each
     * value with String.valueOf.
     */
    public void markNoticeRead(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag, Map<String, ?> params) {
        post(NOTICE_READ, params, listener, errorListener, tag);
    }

    public void removeNotice(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag, Map<String, ?> params) {
        post(NOTICE_DELETE, params, listener, errorListener, tag);
    }

    public void getIntegralRecords(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(INTEGRAL_RECORDS, params, listener, errorListener);
    }

    // 积分商城
    public void getIntegralProductDetail(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long id) {
        get(INTEGRAL_PRODUCT_DETAIL, one("id", id), listener, errorListener);
    }

    public void exchangeIntegralProduct(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long id) {
        post(INTEGRAL_PRODUCT_EXCHANGE, one("id", id), listener, errorListener);
    }

    // ---------------------------------------------------------------- F. 拍卖

    // year "" = all years
    public void getAuctionList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String year) {
        get(AUCTION_CENTER, one("year", year), listener, errorListener);
    }

    /**
     * Reads AUCTION_MINE with the caller's map, while getAuctionList reads AUCTION_CENTER with
     * only a year.
     */
    public void requestAuctionList(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(AUCTION_MINE, params, listener, errorListener);
    }

    public void getAuctionDetail(String auctionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(AUCTION_DETAIL, one("auctionId", auctionId), listener, errorListener);
    }

    public void getPrivateAuctionDetail(String auctionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(AUCTION_PRIVATE_DETAIL, one("auctionId", auctionId), listener, errorListener);
    }

    /**
     * A GET of the bid information; the bid itself is placed by placeAuctionBid with a POST.
     */
    public void requestAuctionBid(String auctionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(AUCTION_BID_INFO, one("auctionId", auctionId), listener, errorListener);
    }

    // 出价: auctionId, price
    public void placeAuctionBid(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(AUCTION_BID, params, listener, errorListener);
    }

    // ---------------------------------------------------------------- G. 作品 / 视频

    public void getWorkList(Response.Listener<JSONObject> listener, String state, String page, Response.ErrorListener errorListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", state);
        params.put("page", page);
        get(WORK_LIST, params, listener, errorListener);
    }

    public void saveWork(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(WORK_SAVE, params, listener, errorListener);
    }

    /**
     * Alias of saveWork.
     */
    public void requestSubmitWork(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        saveWork(listener, errorListener, params);
    }

    public void deleteWork(Response.Listener<JSONObject> listener, String caseId, Response.ErrorListener errorListener) {
        post(WORK_DELETE, one("caseId", caseId), listener, errorListener);
    }

    // 视频上传凭证, data handed out as an object
    public void getVideoUploadAuth(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String fileName, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fileName", fileName);
        params.put("title", title);
        // POST with objectMode and the path as tag; send wraps the listener so the response is
        // marked before the caller sees it.
        send(Request.Method.POST, VIDEO_UPLOAD_AUTH, params, null, listener, errorListener, VIDEO_UPLOAD_AUTH, true);
    }

    public void requestVideoUploadAuth(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String fileName, String title) {
        // Alias of getVideoUploadAuth.
        getVideoUploadAuth(listener, errorListener, fileName, title);
    }

    // ---------------------------------------------------------------- H. 代理 / 销售

    public void getAgencyInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(AGENCY_INFO, null, listener, errorListener);
    }

    public void getAgentBrands(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(AGENCY_BRANDS, params, listener, errorListener);
    }

    public void getAgencyHistory(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        get(AGENCY_HISTORY, params, listener, errorListener);
    }

    public void requestSubordinates(Response.Listener<JSONObject> listener, String page, Response.ErrorListener errorListener) {
        get(AGENCY_SUBORDINATES, one("page", page), listener, errorListener);
    }

    public void getSalesmanResults(Response.Listener<JSONObject> listener, Map<String, String> params, Response.ErrorListener errorListener) {
        get(SALES_RESULTS, params, listener, errorListener);
    }

    public void getRealtimeOrders(Response.Listener<JSONObject> listener, String page, Response.ErrorListener errorListener) {
        get(SALES_REALTIME_ORDERS, one("page", page), listener, errorListener);
    }

    public void getInvitedStores(Response.Listener<JSONObject> listener, String page, Response.ErrorListener errorListener) {
        get(SALES_INVITED_STORES, one("page", page), listener, errorListener);
    }

    public void getInvitedStoreDetail(Response.Listener<JSONObject> listener, String page, String tenantId, Response.ErrorListener errorListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("tenantId", tenantId);
        get(SALES_INVITED_STORE_ORDERS, params, listener, errorListener);
    }

    // ---------------------------------------------------------------- I. 会员

    public void requestMemberList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        get(MEMBER_LEVELS, params, listener, errorListener);
    }

    public void requestMemberBrands(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params, String tag) {
        get(MEMBER_BRANDS, params, listener, errorListener, tag);
    }

    public void requestMemberAlipaySign(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(MEMBER_PAY_ALIPAY, params, listener, errorListener);
    }

    public void requestMemberWxPrePay(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(MEMBER_PAY_WECHAT, params, listener, errorListener);
    }

    public void requestMemberCouponPay(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        post(MEMBER_COUPON_PAY, params, listener, errorListener);
    }

    // ---------------------------------------------------------------- J. 车型 / 车辆 / ECU / VIN

    // no params: brands; step 2..4 with param = the previous choice
    public void getCarSeriesList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params, String tag) {
        get(CAR_SERIES, params, listener, errorListener, tag);
    }

    // a map with carModelId adds the vehicle, any other map walks the car series
    public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params, String tag) {
        // Dispatches on the map's content: a carModelId key posts to VEHICLE_ADD, and any other
        // map, null included, is a GET of CAR_SERIES. Example: {brandId=5} walks the series and
        // {carModelId=9} adds the vehicle. The tag goes to either call.
        if (params != null && params.containsKey("carModelId")) {
            addVehicle(listener, errorListener, params, tag);
        } else {
            getCarSeriesList(listener, errorListener, params, tag);
        }
    }

    public void getManageVehicleList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(VEHICLE_LIST, null, listener, errorListener);
    }

    /**
     * Alias of getManageVehicleList.
     */
    public void requestManageVehicles(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        getManageVehicleList(listener, errorListener);
    }

    public void addVehicle(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params, String tag) {
        post(VEHICLE_ADD, params, listener, errorListener, tag);
    }

    public void deleteManageVehicle(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params, String tag) {
        post(VEHICLE_DELETE, params, listener, errorListener, tag);
    }

    public void getVehicleByVin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        get(VIN_QUERY, params, listener, errorListener);
    }

    public void getCarTypeSuggestions(Response.Listener<JSONObject> listener, String keyWord, Response.ErrorListener errorListener) {
        get(CAR_TYPE_SUGGEST, one("keyWord", keyWord), listener, errorListener);
    }

    /**
     * No error listener is given; send falls back to orNoop, so failures are ignored.
     */
    public void getEcuIndex(Response.Listener<JSONObject> listener) {
        get(ECU_INDEX, null, listener, null);
    }

    // ---------------------------------------------------------------- 请求

    private void get(String path, Map<?, ?> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The get and post wrappers without a tag use the path itself as tag. None of the four
        // wrappers sets objectMode or an extra query.
        send(Request.Method.GET, path, params, null, listener, errorListener, path, false);
    }

    /**
     * Same as the wrapper above, except that the caller's tag replaces the path as the cancel key.
     */
    private void get(String path, Map<?, ?> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        send(Request.Method.GET, path, params, null, listener, errorListener, tag, false);
    }

    private void post(String path, Map<?, ?> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, path, params, null, listener, errorListener, path, false);
    }

    /**
     * POST counterpart of the tagged get: the params become the form body and the caller's tag is
     * set on the request.
     */
    private void post(String path, Map<?, ?> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {
        send(Request.Method.POST, path, params, null, listener, errorListener, tag, false);
    }

    /**
     * GET: params (and extraQuery) in the query string; POST: params as a form body.
     * objectMode marks the response so that ResponseUtils.getData returns data as an object.
     */
    private void send(int method, String path, Map<?, ?> params, String extraQuery,
                      final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                      String tag, boolean objectMode) {
        String url = AppConfig.webHost + path;
        // Encoded once and used as either the query or the body; null params give "".
        String form = encode(params);
        String body = null;
        if (method == Request.Method.GET) {
            // extraQuery is appended after form unchanged. When form is empty and extraQuery
            // starts with "&", the check below removes that leading "&".
            String query = extraQuery == null ? form : form + extraQuery;
            if (query.startsWith("&")) {
                query = query.substring(1);
            }
            // An empty query leaves the URL without a trailing "?".
            if (!query.isEmpty()) {
                url = url + "?" + query;
            }
        } else {
            // For POST the encoded form becomes the request body; for GET the body stays null.
            body = form;
        }
        Response.Listener<JSONObject> deliver = listener;
        // The wrapper puts the DATA_MODE marker into the response before the caller's listener
        // runs, and a null response is passed on unmarked. Without objectMode, or with a null
        // listener, the caller's listener is used as it is.
        if (objectMode && listener != null) {
            deliver = response -> {
                if (response != null) {
                    response.put(ResponseUtils.DATA_MODE, ResponseUtils.DATA_MODE_OBJECT);
                }
                listener.onResponse(response);
            };
        }
        // The error listener passed here is never null, because orNoop supplies an empty one.
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, deliver, orNoop(errorListener)) {
            // okhttp's HttpURLConnection drops the client's interceptors: the headers go with the request
            @Override
            public Map<String, String> getHeaders() {
                // headers() is built anew each time getHeaders is called, so the token and user at
                // that moment are used, not those at the time send ran.
                return headers();
            }
        };
        // Responses are not cached, so each call reaches the server.
        request.setShouldCache(false);
        // The tag is the explicit tag or the path chosen by the wrappers, and it is the key that
        // cancelRequests matches.
        request.setTag(tag);
        requestManager.addRequest(request);
    }

    private static Response.ErrorListener orNoop(Response.ErrorListener errorListener) {
        // Substitutes an empty listener for null, so errors on such calls are dropped.
        return errorListener != null ? errorListener : error -> { };
    }

    private static HashMap<String, Object> one(String key, Object value) {
        // A single-entry map. A null value is kept here but skipped later by encode.
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    // a bean's properties as request parameters
    private static HashMap<String, Object> beanParams(Object bean) {
        HashMap<String, Object> params = new HashMap<>();
        // JSON.toJSON turns a bean into a JSONObject of its properties; anything that does not
        // become a JSONObject, null included, leaves the map empty. Nested objects stay JSON
        // values, which encode writes with String.valueOf, that is as JSON text.
        Object json = JSON.toJSON(bean);
        if (json instanceof JSONObject) {
            params.putAll((JSONObject) json);
        }
        return params;
    }

    // k=v&k2=v2, UTF-8; null values are left out
    private static String encode(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        // Null params give an empty string, which send treats as no query and as an empty body.
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, so {page=2, keyWord=null} encodes
                // to "page=2". The pairs follow the map's iteration order.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // The '&' goes only between pairs, so the result never starts or ends with one.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses form encoding: a space becomes "+", and a non-ASCII character
                // becomes its UTF-8 bytes in %XX form.
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The token and the common values, sent as headers with every request. */
    private Map<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        // A null or empty token sends no appToken header.
        String token = AuthState.getToken();
        if (token != null && !token.isEmpty()) {
            headers.put("appToken", token);
        }
        // userId and userType both come from AuthState.user and are left out together when there
        // is no user.
        if (AuthState.user != null) {
            headers.put("userId", String.valueOf(AuthState.user.getUserId()));
            headers.put("userType", String.valueOf(AuthState.user.getUserType()));
        }
        // These repeat the deviceType and appVersion that baseParams puts in the parameters.
        headers.put("deviceType", "android");
        headers.put("appVersion", String.valueOf(getVersionCode()));
        return headers;
    }

    /** Adds the headers to the requests made with the OkHttpClient itself. */
    private class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            // builder.header replaces any header of the same name already on the request, so these
            // values override ones the caller set.
            okhttp3.Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            return chain.proceed(builder.build());
        }
    }
}
