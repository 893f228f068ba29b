package app.common;

/**
 * App-wide settings: server hosts, EventBus message names, upload type tags, H5 page addresses,
 * request codes and image suffixes.
 * webHost and testWebHost are changed at run time (SetHostAct, the start command, tests), so they
 * are read where they are used; the addresses built from them are rebuilt by refreshHostUrls.
 */
public class AppConfig {

    // 服务器地址 (API); the default is the stand-in server's default address
    public static String webHost = "http://127.0.0.1:8083";
    // H5 页面地址
    public static String testWebHost = "http://127.0.0.1:8083/h5";
    // 分享页地址
    public static String HOST = webHost;
    // 售后 H5 页面地址
    public static String wx_h5_service_host = testWebHost;
    // 图片服务地址: uploads go to /putb64, images are at /img/<hash>; changed at run time like webHost
    public static String uploadHost = "http://127.0.0.1:8083";
    // 微信开放平台接口地址 (sns/oauth2/access_token, sns/userinfo); changed at run time like webHost
    public static String wxApiHost = "http://127.0.0.1:8083";

    public static boolean isDebug = false;

    // 拍卖状态: 进行中 / 未开始 / 已结束
    public static final int statusCodeFirst = 1;
    public static final int statusCodeSecond = 0;
    public static final int statusCodeThird = 2;

    // EventBus 消息名
    public static final String loginStateChangeAction = "loginStateChangeAction";
    public static final String refreshCartFragAction = "refreshCartFragAction";
    public static final String merchantStateChangeRefresh = "merchantStateChangeRefresh";
    public static final String immediateBundleFinishAction = "immediateBundleFinishAction";
    public static final String broadCastAction = "broadCastAction";
    public static final String preorderRefresh = "preorderRefresh";
    public static final String auctionActRefreshAction = "auctionActRefreshAction";

    public static final String couponFirstLoadAvailable = "couponFirstLoadAvailable";
    public static final String couponFirstLoadInvalid = "couponFirstLoadInvalid";
    public static final String couponRefreshAvailable = "couponRefreshAvailable";
    public static final String couponRefreshInvalid = "couponRefreshInvalid";
    public static final String couponFirstLoadAvailableError = "couponFirstLoadAvailableError";
    public static final String couponFirstLoadInvalidError = "couponFirstLoadInvalidError";
    public static final String couponRefreshAvailableError = "couponRefreshAvailableError";
    public static final String couponRefreshInvalidError = "couponRefreshInvalidError";

    public static final String agencyHistoryFirstLoadSalerResult = "agencyHistoryFirstLoadSalerResult";
    public static final String agencyHistoryFirstLoadSalerReturnResult = "agencyHistoryFirstLoadSalerReturnResult";
    public static final String agencyHistoryRefreshSalerResult = "agencyHistoryRefreshSalerResult";
    public static final String agencyHistoryRefreshSalerReturnResult = "agencyHistoryRefreshSalerReturnResult";
    public static final String agencyHistoryFirstLoadSalerResultError = "agencyHistoryFirstLoadSalerResultError";
    public static final String agencyHistoryFirstLoadSalerReturnResultError = "agencyHistoryFirstLoadSalerReturnResultError";
    public static final String agencyHistoryRefreshSalerResultError = "agencyHistoryRefreshSalerResultError";
    public static final String agencyHistoryRefreshSalerReturnResultError = "agencyHistoryRefreshSalerReturnResultError";

    // 上传图片类型; the first two are also the request parameter names of the images
    public static final String businessLicensePicKey = "businessLicenseImg";
    public static final String shopsPicKey = "shopImg";
    public static final String workPicKey = "workPic";
    public static final String firstImgKey = "firstImg";
    public static final String userHeadImgKey = "userHeadImg";
    public static final String qualificationCommonKey = "qualificationCommon";
    public static final String qualificationAddtaxKey = "qualificationAddtax";
    // 视频上传目录
    public static final String workVideoKey = "work/video/";

    // 对象存储 / 视频点播 (placeholders, no real keys)
    public static final String ossEndpoint = "http://127.0.0.1:8083/oss";
    public static final String ossAccessKeyId = "";
    public static final String ossAccessKeySecret = "";
    // only fill UploadClient.init: the server's upload auth (STS) replaces them before any put
    public static final String apiKeySecondary = "sts";
    public static final String apiKeyTertiary = "sts";
    public static final long numericId = 0L;

    // H5 页面, id appended by the callers; built from testWebHost by refreshHostUrls
    public static String detailChildUrl, caseChildUrl, productItemUrl, brandDetailUrl, brandTopicUrl, refitDetailUrl, auctionUrl;
    // '&' is replaced by the news id
    public static String newsUrl;
    public static String contactUrl;
    static { refreshHostUrls(); }

    /** Rebuilds the addresses made from webHost and testWebHost; called wherever those two are set. */
    public static void refreshHostUrls() {
        HOST = webHost;
        wx_h5_service_host = testWebHost;
        detailChildUrl = testWebHost + "/detail/";
        caseChildUrl = testWebHost + "/case/";
        productItemUrl = testWebHost + "/product-item/";
        brandDetailUrl = testWebHost + "/brand-detail/";
        brandTopicUrl = testWebHost + "/brand-topic/";
        refitDetailUrl = testWebHost + "/refit-detail/";
        auctionUrl = testWebHost + "/auction/";
        newsUrl = testWebHost + "/news/&";
        contactUrl = testWebHost + "/contact";
        sampleImageUrlOne = HOST + "/img/sample1.png";
        sampleImageUrlTwo = HOST + "/img/sample2.png";
        defaultImageUrl = HOST + "/img/default.png";
    }
    // 支付结果页 (part of the address the pay page ends on)
    public static final String payResultUrl = "/stub/pay/result";

    // startActivityForResult 请求码
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeFive = 5;
    public static final int typeSix = 6;
    public static final int typeSeven = 7;
    public static final int typeEight = 8;
    public static final int typeNine = 9;

    // 缩略图后缀: for addresses without '?' / with '?'
    public static final String thumbnailQueryParams = "?imageView2/2/w/250";
    public static final String IMAGE_SUFFIX_FOR_PLAIN_URL = "?imageView2/2/w/250";
    public static final String thumbnailSuffix250 = "&w=250";
    public static final String thumbnailSuffix250Alt = "&w=250";
    public static final String IMAGE_SUFFIX_FOR_QUERY_URL = "&w=250";
    public static final String thumbnailSuffix400 = "?imageView2/2/w/400";

    // 默认图片
    public static String sampleImageUrlOne = HOST + "/img/sample1.png";
    public static String sampleImageUrlTwo = HOST + "/img/sample2.png";
    public static String defaultImageUrl = HOST + "/img/default.png";

    public static final String firstOpenFlag = "first_open";
    public static final String dateFormatPattern = "yyyy-MM-dd";
}
