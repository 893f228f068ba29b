/*
 * Stand-in for the app's server (the real one does not exist): plain JDK HttpServer on 127.0.0.1, state in memory,
 * seeded from the class-path resource /stub/server/seed.json. StubServer.start(port) (0 = any free port), port(), stop();
 * main(args): [port] [--fixed-codes] [--seed file]. Paths, parameter names and JSON keys follow shared/inventory/api.md.
 *
 * Rules for every path: GET or POST alike; parameters merged from query string, form body and JSON object body
 * (repeated keys form a list; [list] = repeated keys or comma-separated). Token: header appToken (else param appToken|token).
 * Envelope {returnCode, returnMsg, data}: 000000 ok, 000001 refused/invalid (returnMsg says why), 000002 not found,
 * 001018 not logged in, 001006 session timed out (logout, password reset, token older than 30 days), 002001 wrong password,
 * 002002 mobile already registered, 002003 SMS code wrong/expired, 002004 captcha wrong, 110001 re-buy impossible.
 * "login" = needs a valid token. Paged data: {page, currentPageNo, totalPage, totalSize, pageSize, hasNext, <key>: [...]},
 * page 1-based (page|currentPage), size|pageSize (default 10); past the last page: empty list, same totals, hasNext false.
 * Long times are epoch ms; text times "yyyy-MM-dd HH:mm:ss" (Asia/Shanghai). Unknown path: HTTP 404, JSON body.
 *
 * A start-up, home
 *  /api/app/version               appVersion (param or header) -> AppVersionBean; update = appVersion < record (no appVersion:
 *                                 no update); appUrl = this server's APK, md5 = its real MD5
 *  /api/app/welcome               -> one WelcomePage object
 *  /api/app/push-ids              appRegistrationId, miPushRegistrationId -> stored on the user (token optional)
 *  /api/index                     -> ResIndexPublicElement (banners, menus, brand types, 5 recommend types, news, hub,
 *                                 activities, resAutionProduct = running/next/last auction, first 20 recommended)
 *  /api/index/recommend           page, pageSize (20) -> paged, key resRemonmendSpus
 *  /api/index/hot-keyword         -> [one SearchHotKeyBean] (no [ ] inside)
 *  /api/index/popup               -> MainActivityBean {open, isOpen, title, img, url}
 *  /api/search/hot                -> [string] most searched keywords of this run, then seeded ones (max 10)
 *  /api/search/suggest            keyWord -> [string] brand and product names containing it (max 10)
 *  /api/feedback                  satisfaction, feedback, phone, name -> stored; returnMsg thanks
 *  /api/region/list               type 1|2|3, pcaId (types 2, 3) -> [{id, name}] (+ areaId for type 3)
 * B account
 *  /api/captcha                   captchaToken -> image/png, 4-digit code (single use once accepted)
 *  /api/sms/send                  mobileNumber, bindType 1|2 (must exist) | 3 (must be new), or captchaToken+captcha -> code
 *                                 (6 digits, 5 min; 123456 with --fixed-codes)
 *  /api/register/sms              mobileNumber; with captchaToken+captcha (or scene=consumer): registered -> 002002
 *                                 -> {isEcu: 0|1}
 *  /api/user/login                username, password, appRegistrationId (captcha ignored) -> AppUserInfo {userId, userType,
 *                                 appToken, name, mobileNumber}
 *  /api/user/login/union-id       unionId -> AppUserInfo; not bound -> 000002
 *  /api/user/wechat/bind          mobilePhone, smsCode, unionId, openId, ... -> binds an existing user, AppUserInfo
 *  /api/user/wechat/register      as bind + password, nickName, headUrl -> new buyer, AppUserInfo
 *  /api/user/register             mobileNumber, password, validateCode (without it: a code verified in the last 30 min)
 *                                 -> new buyer {userId}
 *  /api/user/logout               login -> token revoked (next use 001006)
 *  /api/user/password/find        mobilePhone, smsCode, password -> password set, the user's tokens revoked
 *  /api/user/password/change      login; originalPwd, newPassword (\w{6,16}); wrong original -> 002001
 *  /api/user/token/refresh        login -> {userType, userId (strings), appToken (new; the old one stays valid)}
 *  /api/user/info                 login -> InfoBean
 *  /api/user/info/update          login; one of nickName | phoneNumber | email
 *  /api/user/avatar               login; headImg (URL or upload hash) -> favicon
 *  /api/user/im-info              login -> {uid, data: [{key, value}]}
 *  /api/register-record/query     mobileNumber, validateCode -> RegisterInfoBean (record found or created, status 0)
 *  /api/register-record/verify    mobileNumber, validateCode -> RegisterInfoBean, or {id: 0, status: 0, mobileNumber}
 *  /api/register-record/save      id, dataJson = [{field, value}] (or field, value); status must be 0|2|5; unknown
 *                                 invitation code -> message with 邀请码, licence not 15/18 chars -> message with 营业执照
 *  /api/register-record/submit    id -> status 1 (review: /__stub/register-record/review); no account for the mobile yet:
 *                                 a seller account from the record, state authentication
 *  /api/register-record/detail    login; id (= user id, ignored: the token's user) -> RegisterInfoBean of that user
 *  /api/register-record/full-submit login; companyName, legalPerson, businessLicenseNumber, businessLicense, address, areaId,
 *                                 invoiceBankName, invoiceBankAccount, invitationCode -> status 1, user state authentication
 *  /api/register/merchant         mobileNumber, smsMessageCode, password, companyName, businessLicenseNumber, legalPerson,
 *                                 sponsorInvitationCode, businessLicenseImg, shopImg, regionId -> new seller, state authentication
 *  /api/ocr/business-license      login; imgUrl -> BizLicBean (a seeded licence chosen by the URL's hash)
 *  /ocr/bizlicense                JSON {appid, url} (TestAct) -> {code 0, message, data {appid, url, signed, licence (chosen
 *                                 by the URL's hash)}}; no url -> code 3 (no envelope)
 *  /api/merchant/info             login -> IndexBean subset (invitationCode = the sponsor's code)
 *  /api/merchant/certify          login; sponsorInvitationCode, legalPerson, contactPerson, companyName, businessLicenseNumber,
 *                                 address, regionId, businessLicenseImg, shopImg -> state authentication
 *  /api/upload/token              -> top-level "uptoken" (also data.uptoken), accepted by /putb64 and /upload
 *  /sns/oauth2/access_token       WeChat's web API (AppConfig.wxApiHost): code (from /__stub/wechat/authorize, single use),
 *                                 grant_type=authorization_code -> {access_token, openid, unionid, ...} | {errcode, errmsg}
 *  /sns/userinfo                  access_token, openid -> {openid, nickname, headimgurl, unionid} | {errcode, errmsg}
 * C catalogue
 *  /api/category/tree             -> [Child {id, name, children}] (3 levels; one tree for product and part screens)
 *  /api/brand/list                -> [Item {id, name, img, price = lowest retail, collectNum = favourites}]
 *  /api/brand/classification      -> [ClassificationRightEntity {id, typeName, share titles, brands: [{id, name, img}]}]
 *  /api/brand/search              keyWord -> [{id, name, img}]
 *  /api/product/search            currentPage, keyWord, search_classify, categroy_id [list], search_brandName|brand_name
 *                                 [list], car_apply, search_property [list of name:value], search_spotGoods=yes,
 *                                 new_product_sort, start_price, end_price, sort asc|desc (price) -> paged {data: {priceRange, productCategories,
 *                                 cruxAttributes, products}}; facet values carry "categroy_id=ID" / "search_property=K:V"
 *  /api/product/filter-properties same filters -> [FilterPropertyItem {propertyName, propertyValues: [{propertyValue, selected}]}]
 *  /api/product/detail            spuId (a sku id also works) -> ResProductAppNewVer; trade prices for certified sellers,
 *                                 with priceWatermark = the viewer's company and mobile (else "")
 *  /api/favorite/toggle           login; spuId -> adds/removes; -1/unknown -> 000002
 *  /api/favorite/list             login; page -> paged, key favorites (productType 0 sku, 1 spu, 2 refitment)
 *  /api/favorite/update           login; spuId, productType (1), action (1 cancel, 0 add)
 *  /api/favorite/cancel           login; type spu|product|refitment (or 1|0|2), id
 *  /api/refitment/list            page, pageSize -> paged, key list
 *  /api/refitment/banners         -> [{image, refitmentLink}]
 *  /api/refitment/share           refitmentId -> {shareCount}
 * D cart, orders, pay, reserves, invoices, addresses, coupons, exchange
 *  /api/cart/add                  login; id (sku id, or spu id with one sku), num, type (1) -> stock checked {checkedNumber}
 *  /api/cart/count                token optional -> {checkedNumber, totalNumber} (0 when anonymous)
 *  /api/cart/list                 login -> CartResBean {content: [CartBean {bsProduct {id = sku id, spuId, name, imgs, skuProType,
 *                                 stockNumber}, number, checked 0|1, discountPrice, skuAttr}], totalPrice, totalRetailPrice, totalAllDiscountPrice}
 *  /api/cart/update               login; skuId (none = all lines), num, checked
 *  /api/cart/delete               login; skuIds [list]
 *  /api/order/submit              login; skuId+num (buy now) or the checked cart lines, addressId (default address),
 *                                 couponId, invoice common|no|vat, remark -> state paying {orderId, orderNumber, dealPrice};
 *                                 orderType 2 + ruleId (the product's reserve rule) + skuId -> a reserve, state prepaying
 *                                 {orderId = reserve id, orderNumber, dealPrice = deposit}
 *  /api/order/list                login; state (empty = all), page -> paged, key list (ResOrderDetail)
 *  /api/order/detail              login; orderId -> ResOrderDetail (owner or a pay-for-another payer); payWay collect_app
 *                                 until paid (the app lets the address and invoice change then)
 *  /api/order/cancel              login; orderId; ordered|audit|paying|prepaying -> cancel, stock and coupon restored
 *  /api/order/delete              login; orderId; cancel|finish|receive -> hidden
 *  /api/order/rebuy               login; orderId -> lines back into the cart; off shelf / short of stock -> 110001
 *  /api/order/receive             login; orderId; deliver -> receive
 *  /api/order/invoice             login; orderId, invoice common|no|vat; before shipping; needs the saved invoice
 *  /api/order/address             login; orderId, addressId; before shipping
 *  /api/order/count               login -> {paying, audit, reserve (open reserves), deliver, payed}
 *  /api/pay/center                login; orderId, payType 1 order | 2 reserve deposit | 3 reserve balance (orderId = reserve
 *                                 id) -> PayCenter {orderId, orderNumber, dealPrice, sale}; not payable -> 000001
 *  /api/pay/web, /api/pay/stage   login; orderId, payType (+ installmentTimes 1|3|6|9|12|18|24) -> HtmlPage {html} linking to
 *                                 /stub/pay/result (which shows the state; it does not pay)
 *  /api/pay/alipay                login; orderId, payType -> data = order string
 *  /api/pay/wechat                login; orderId, payType -> WXPrePay {appid, partnerid, prepayid, package, packageValue,
 *                                 noncestr, timestamp, sign}
 *  /api/pay/offline               login; orderId, payType -> state audit (paid by /__stub/pay/complete)
 *  /api/pay/other/code            login; orderId -> PayPaymentBean {collectCode (6 digits, 24 h), orderId, orderNumber, invoice}
 *  /api/pay/other/verify          login; code -> PayPaymentBean; the caller may then see and pay that order
 *  /api/reserve/list              login; page -> paged, key advanceOrderBeans
 *  /api/reserve/detail            login; orderId (= reserve id) -> AdvanceOrderDetailBean
 *  /api/reserve/cancel            login; reserveId; prepaying|prepayed|audit -> cancel
 *  /api/reserve/delete            login; reserveId; cancel|finish -> hidden
 *  /api/invoice/list              login -> exactly [common (invoiceType 1), VAT (invoiceType 2)], id 0 when never saved
 *  /api/invoice/save              login; InvoiceBean fields, invoiceType 1|2 -> {id}; common passes (status 3), VAT waits for review (status 1)
 *  /api/address/list              login -> [Consignee] default first, provinces = "省 市 区"
 *  /api/address/save              login; editMode 1 add | 2 edit (id), consignee, mobileNumber, telNumber, address, areaId
 *                                 (an area), isDefault -> exactly one default
 *  /api/address/delete            login; id (the next address becomes default)
 *  /api/coupon/list               login -> CouponBean {available, invalids} split by end date and used flag
 *  /api/exchange                  login; exchangeCode, isQrCode (true: code = text after the last = or /) -> single use,
 *                                 zero-price order (state ordered, no address yet) {orderId, orderNumber}
 * E me, messages
 *  /api/account/index             login -> IndexBean (state, roles, agent, memberInfo, counts, accountIndexMenu)
 *  /api/message/types             login -> [MessageCenterFragItem {typeId, name, iconImg, noticeTitle, pushTime, unreadCount}]
 *  /api/notice/list               login; typeId, page, size (20) -> paged, key datas (readWhether 0|1)
 *  /api/notice/read               login; noticesId [list]
 *  /api/notice/delete             login; noticesId [list] (for this user)
 *  /api/integral/records          login; page, state plus|minus -> paged, key records, plus integral (balance)
 * F auction (state 0 not started, 1 running, 2 ended, from the server clock)
 *  /api/auction/center            year ("" = all) -> {auctionResBeans: [AuctionResBean], currentTime}
 *  /api/auction/mine              login; state all|ing|success|fail -> [AuctionListResBean] (auctions the user bid on)
 *  /api/auction/detail            auctionId -> CollectAuctionDetailResBean (mobiles masked except one's own)
 *  /api/auction/private-detail    login; auctionId -> same, full mobiles
 *  /api/auction/bid-info          login; auctionId -> {currentPrice, minIncrement, aPrice, minPrice, endTime, currentTime};
 *                                 not running or own auction -> 000001
 *  /api/auction/bid               extra; login; auctionId, price >= current + increment (first bid >= start price); ended
 *                                 auctions with bids become a paying order for the highest bidder
 * G works
 *  /api/work/list                 login; state pass|notPass|edit|audit (pass), page -> paged, key resCaseBeans
 *  /api/work/save                 login; editType new (publish -> audit) | edit (draft), caseId (update own edit/notPass),
 *                                 caseTitle, carModelId, content, contentJson, skuId, spuId, type 1|2, cover, videoId
 *  /api/work/delete               login; caseId
 *  /api/video/upload-auth         login; fileName, title -> {uploadAddress, uploadAuth, videoId}
 *  /stub/vod/{bucket}/{object}    PUT with the upload-auth security token: stores the video body (OSS style, ETag)
 * H agency, sales
 *  /api/agency/info               login (agent) -> {agentLevel, agentArea, agentBrands: [{brandName, brandDiscount}]}
 *  /api/agency/brands             login; tenantId (a subordinate) -> same shape
 *  /api/agency/history            login; tenantId (self or subordinate) -> AgencyHistoryItems for the previous month
 *  /api/agency/subordinates       login; page -> paged, key datas, plus pageBean {currentPageNo, totalPage, totalSize,
 *                                 datas} and salesCommissionTotal
 *  /api/sales/results             login (role sale); start, end (yyyy-MM-dd), page -> paged, key resultsSalesmanBeans
 *                                 (paid orders of invited users + seeded rows; createTime ms)
 *  /api/sales/realtime-orders     login (role sale); page -> paged, key datas (orders of invited users)
 *  /api/sales/invited-stores      login (role sale); page -> paged, key inviteBusinessesBeans (users invited by me)
 *  /api/sales/invited-store-orders login (role sale); tenantId (= invited user id), page -> paged, key businessesOrderBeans
 * I membership (orders stay unpaid until /__stub/pay/complete)
 *  /api/member/levels             login -> [MemberItem {type month|season|year, name, price, originalPrice, days, brandCount,
 *                                 right: [{name, icon, desc}], current}]
 *  /api/member/brands             login; type -> {categoryName: [{id, name, img}]}
 *  /api/member/pay/alipay         login; memberType, brandIds [list] (max brandCount) -> data = order string
 *  /api/member/pay/wechat         login; memberType, brandIds, deviceInfo -> WXPrePay
 *  /api/member/coupon/pay         login; payId, moduleId, payWay alipay_app|wechatPay_app -> {aliAppCode} |
 *                                 {weiXinPayAppResData: WXPrePay JSON text}, plus orderId
 *  /api/member/coupon/packages    extra -> [{id, price, firstPrice, icon, discount, qty, type, name}]
 * J vehicles, ECU, VIN (searchParam "B1", "B1-S11", "B1-S11-E111", "B1-S11-E111-Y2019"; year node id = engine id*10000+year)
 *  /api/car/series                no step: [{firstLetter ("*" = common), carBrands}]; step 2 + param brand id:
 *                                 [{madeIn, carModelRes}]; step 3|4 + param parent searchParam: [CarSeriesBean]; unknown -> []
 *  /api/vehicle/list              login -> [ManageVehicleBean {id, carBrandLogo, carBrandSeries, carMake, searchParam, carModelId}]
 *  /api/vehicle/add               login; carModelId or searchParam -> ManageVehicleBean (existing one if present; max 10)
 *  /api/vehicle/delete            login; commonModelId
 *  /api/vin/query                 vin (17 chars) -> [VimEntity]; unknown VIN -> []
 *  /api/car/type-suggest          keyWord -> [{brandName (the car brand), searchParam, keyWord (the text shown: brand and series)}]
 *  /api/ecu/index                 -> ECUIndexBean
 * P web pages (PagesApi; plain HTML from the state; links call the app's bridge window.appConfig)
 *  /h5/detail/{id}[/1]            product: name, description, brand, OE number, properties
 *  /h5/case/{id}[/1]              the product's published works
 *  /h5/brand-detail/{id}          the brand and its products (openProductDetail), cart link (openCart)
 *  /h5/refit-detail/{id}, /refit/{id}  refit plan;  /ModifyUpgrade/index  the refit plans
 *  /h5/news/{id}                  news title and text;  /h5/contact  hotline (tel: link) and service lines
 *  /h5/                           the app's #/applyreturn/{lineId}, #/returnlist/, #/caseDetail/{id}: its script asks for
 *                                 /h5/{fragment path}?appToken=&userId= (the bridge's getAppToken, getUserId)
 *  /h5/applyreturn/{lineId}       login (appToken param; invalid -> openLogin link); the order line (lineId = order id*100 + n);
 *                                 POST reason -> after-sale record;  /h5/returnlist/  the user's after-sale records
 *  /h5/caseDetail/{id}            a published work and its product
 *  /h5/Ecu/index.html, /Ecu/index ECU services, ECU brands and their products;  /h5/Ecu/dts.html?mode=1 warranty | 2 join policy
 *  /h5/Ecu/search.html[?id=]      car brands | products fitting car brand id;  /h5/Ecu/proxyAddress.html?name=  brand, products,
 *                                 search link (openSearchList)
 *  /h5/integral/rule, /h5/invoice/confirm-book   texts of the seed's "pages"
 *  /activity/{name}               what the seed's popup, notices, ECU banners and product activities say of it, its products
 *  /StoreUp                       login as /h5/applyreturn: the user's favourites;  /user/member  the member levels
 * S helpers
 *  /putb64/{size}                 header Authorization: UpToken <uptoken>, body base64 -> {hash, key, url} (Qiniu style)
 *  /upload                        same with raw bytes (uptoken header or param)
 *  /tlog/{key}                    OSS bucket "tlog" (path-style): PUT, header Authorization "OSS ak:signature" -> kept in
 *                                 uploads as tlog/{key}, ETag = MD5
 *  /img/{name}                    uploaded bytes by hash; other names: a generated placeholder PNG (seed images)
 *  /download/app-{version}.apk    the APK of the version record
 *  /stub/pay/result               orderId, payType -> HTML page with the order state (AppConfig.payResultUrl); its script
 *                                 calls payResult.paySucceed() when paid, else payResult.payFailed()
 * Debug (/__stub/...)
 *  reset                          reload the seed (times relative to now), clear tokens, codes, uploads, clock offset
 *  sms?mobile=                    last SMS code {code, expires, verified}
 *  captcha?token=                 captcha text
 *  wechat/authorize?unionId=&nickname=   the WeChat app's consent: a single-use code for that WeChat account (both optional)
 *  clock?offsetMs= | addMs=       shift the server clock (auctions, code/token expiry, coupons); no param: report
 *  register-record/review?id=&status=&errors=  2 refuse (errors "field:message;..."), 3|4 approve (creates/upgrades the
 *                                 seller user, state pass), 5 editable again
 *  pay/complete?orderId=&payType=&payWay=      the payment notification: order paying|audit -> payed (+ integral,
 *                                 notice); reserve 2 deposit, 3 balance; membership / coupon-package orders -> paid
 *  order/advance?orderId=|reserveId=           payed -> deliver -> receive -> finish (exchange order with address:
 *                                 ordered -> deliver); reserve prepayed -> arrive, payed -> finish
 *  work/review?caseId=&state=pass|notPass&reason=
 *  state?collection=              dump a collection (no param: the names)
 *  version?appVersion=&versionName=&minVersion=&appUpldateLog=  publish a release: version record updated, APK rebuilt
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {
    static { System.setProperty("java.awt.headless", "true"); }

    /** One endpoint. Returns an envelope Row, any other data (wrapped as success) or an {@link Env.Raw}. */
    interface H { Object handle(Req r) throws Exception; }

    private final HttpServer http;
    final Store st;
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, H> prefixes = new LinkedHashMap<>();

    private StubServer(HttpServer http, Store st) {
        this.http = http; this.st = st;
        HomeApi.routes(this);
        AccountApi.routes(this);
        CatalogApi.routes(this);
        OrderApi.routes(this);
        MeApi.routes(this);
        AuctionApi.routes(this);
        WorkApi.routes(this);
        AgencyApi.routes(this);
        MemberApi.routes(this);
        VehicleApi.routes(this);
        PagesApi.routes(this);
        DebugApi.routes(this);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from the class-path resource /stub/server/seed.json. */
    public static StubServer start(int port) { return start(port, null, false); }

    /** seed: a seed file instead of the resource (null = resource); fixedCodes: every SMS code is 123456. */
    public static StubServer start(int port, Path seed, boolean fixedCodes) {
        try {
            Store st = new Store(seed);
            st.fixedCodes = fixedCodes;
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(http, st);
            http.start();
            return s;
        } catch (IOException e) { throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }

    void on(String path, H h) { routes.put(path, h); }
    void prefix(String path, H h) { prefixes.put(path, h); }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        String base = "http://127.0.0.1:" + port();
        synchronized (st) {
            try {
                Req r = new Req(ex, st);
                base = r.base();
                H h = routes.get(r.path);
                if (h == null) for (Map.Entry<String, H> e : prefixes.entrySet()) if (r.path.startsWith(e.getKey())) { h = e.getValue(); break; }
                if (h == null) {
                    out = new Env.Raw(404, "application/json;charset=UTF-8",
                            st.gson.toJson(Row.of("returnCode", "000404", "returnMsg", "no such path: " + r.path, "data", null)).getBytes(StandardCharsets.UTF_8));
                } else {
                    AuctionApi.settle(st);
                    out = h.handle(r);
                    if (!(out instanceof Env.Raw) && !(out instanceof Row row && row.containsKey("returnCode"))) out = Env.ok(out);
                }
            } catch (Env.Fail f) {
                out = Env.env(f.code, f.getMessage(), f.data);
            } catch (Exception e) {
                e.printStackTrace();
                out = new Env.Raw(500, "application/json;charset=UTF-8",
                        st.gson.toJson(Row.of("returnCode", "999999", "returnMsg", "stand-in error: " + e, "data", null)).getBytes(StandardCharsets.UTF_8));
            }
        }
        Env.Raw raw = out instanceof Env.Raw x ? x
                : new Env.Raw(200, "application/json;charset=UTF-8", st.gson.toJson(out).replace("{host}", base).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream o = ex.getResponseBody()) { o.write(raw.body()); }
    }

    /** Runs alone: java stub.server.StubServer [port] [--fixed-codes] [--seed file]. Default port 8083. */
    public static void main(String[] args) {
        int port = 8083; Path seed = null; boolean fixed = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--fixed-codes")) fixed = true;
            else if (args[i].equals("--seed")) seed = Path.of(args[++i]);
            else port = Integer.parseInt(args[i].replace("--port=", ""));
        }
        StubServer s = start(port, seed, fixed);
        System.out.println("stand-in server on " + s.baseUrl());
    }
}
