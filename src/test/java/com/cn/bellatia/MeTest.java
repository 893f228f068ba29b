/*
 * Robolectric tests that drive the me tab, account and app settings, feedback, the message centre,
 * push notification handling, web pages, customer service chat and sharing through the real
 * screens, against the server behind driver.server. Every test starts through openMeTab or
 * launchSignedIn, which sign in by posting to the server's log-in endpoint and saving the answer
 * with AppPrefs before MainPageAct launches. Taps go through tap and click, and the Intent each
 * tap queues is read from AppDriver.nextIntent and, where the flow continues, started with open.
 * Server-side effects are checked by posting to the state endpoint, which returns a named
 * collection as a JSON array. AuthState is static, so tearDown clears it after each test.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.AppUserInfo;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;

/** The me jobs: me tab, account and app settings, messages, push, web pages, customer service, share. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Mobile numbers used as log-in usernames; the seller gets the seller's menu rows and is
     * counted as user 2 in favourites(2), while the buyer is user 1 in the feedback, bridge and
     * notice checks.
     */
    static final String SELLER = "13800000002";
    static final String BUYER = "13800000001";

    /**
     * Built fresh in setUp for each test and closed in tearDown, so no activity or server state is
     * carried between tests through it.
     */
    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The driver exposes the server whose baseUrl every post and expected link is built from.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // AuthState holds static fields, so a user left here would make the next test start signed
        // in and change every screen that reads it.
        AuthState.user = null;
        AuthState.indexInfo = null;
        driver.close();
    }

    @Test
    public void meTabShowsTheAccountFromTheServerAndOpensEachEntry() throws Exception {
        Activity me = openMeTab(SELLER);
        View root = meView(me);
        // The displayed name and labels must come from the seller's log-in answer saved by logIn,
        // not from local defaults.
        assertTrue(AppDriver.texts(me).contains("李娜"));
        // The favourites label is compared with the server's own count for user 2, so it holds
        // however many favourite rows the server keeps for the seller.
        assertTrue(AppDriver.texts(me).contains("我的收藏 " + favourites(2)));
        assertTrue(AppDriver.texts(me).contains("你已享受会员权益"));
        // menu rows of the server's menu for a seller, in their positions
        assertTrue(AppDriver.texts(me).contains("ECU服务"));
        assertTrue(AppDriver.texts(me).contains("改装升级"));

        // the order badges carry the server's counts
        JSONObject counts = post("/api/order/count", "appToken", AuthState.user.getAppToken()).getJSONObject("data");
        // The server must report exactly one paid order, so the wait-deliver badge below can be
        // pinned to 1 rather than only matched.
        assertEquals(1, counts.getIntValue("payed"));
        // badge reads the QBadgeView sitting next to the view; a view with no badge reads as 0.
        assertEquals(1, badge(root.findViewById(R.id.me_my_order_wait_diliver)));
        // The wait-pay badge is matched against whatever paying count the server returned with the
        // same token the app holds.
        assertEquals(counts.getIntValue("paying"), badge(root.findViewById(R.id.me_my_order_wait_pay)));

        // Each assertOpens also demands that the tap queued exactly one Intent, so an entry that
        // opened two screens would fail.
        assertOpens(root, R.id.me_my_order, MyOrderAct.class);
        assertOpens(root, R.id.me_my_preorder, MyPreOrderAct.class);
        assertOpens(root, R.id.me_sale_center, SaleCenterAct.class);
        assertOpens(root, R.id.my_favorite_num, CollectAct.class);
        assertOpens(root, R.id.me_my_order_count, JiFenWebViewAct.class);
        assertOpens(root, R.id.me_account_setting_msg_center, AccountSetting.class);
        assertOpens(root, R.id.me_account_setting_setting, SettingAct.class);
        assertOpens(root, R.id.me_coupon, CouponAct.class);
        assertOpens(root, R.id.me_work, MyWorkAct.class);
        assertOpens(root, R.id.me_my_exchange, ExchangeAreaAct.class);
        assertOpens(root, R.id.me_manage_my_vehicle, ManageVehicleAct.class);
        // The wait-pay shortcut opens the order list rather than a screen of its own, choosing the
        // list with the code extra 2.
        Intent wait = click(root, R.id.wait_pay);
        assertEquals(MyOrderAct.class.getName(), wait.getComponent().getClassName());
        assertEquals(2, wait.getIntExtra("code", 0));
        // rowNamed returns the row's TextView itself, and id 0 makes click tap that view directly.
        Intent row = click(rowNamed(me, "改装升级"), 0);
        assertEquals(NotificationInfoDetailAct.class.getName(), row.getComponent().getClassName());
        // The row's link is the server base URL joined with the menu entry's path, so the page
        // follows whichever server the driver runs.
        assertEquals(driver.server.baseUrl() + "/ModifyUpgrade/index", row.getStringExtra("url"));
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToTheHomeTab() {
        Activity me = openMeTab(BUYER);
        // Kept before logging out so it can be sent to the server afterwards and shown to be
        // refused.
        String token = AuthState.user.getAppToken();
        Activity settings = open(click(meView(me), R.id.me_account_setting_msg_center));
        assertTrue(settings instanceof AccountSetting);
        // A buyer with no merchant check shows the unverified status label.
        assertTrue(AppDriver.texts(settings).contains("未认证"));
        assertOpens(settingsRow(settings, "修改密码"), 0, ResetPasswordAct.class);
        assertOpens(settingsRow(settings, "设置"), 0, SettingAct.class);
        assertOpens(settingsRow(settings, "商户认证"), 0, AuthenticateAct.class);
        assertOpens(settingsRow(settings, "收货地址"), 0, EditReceiveAddressListAct.class);
        Intent profile = click(settingsRow(settings, "个人资料"), 0);
        assertEquals(UserBaseInformationAct.class.getName(), profile.getComponent().getClassName());
        // The profile row passes the whole account record as a Serializable extra; its name must
        // match the buyer's server record.
        assertEquals("张伟", ((com.cn.jalnenex.InfoBean) profile.getSerializableExtra("infoBean")).getName());

        tap(settings.findViewById(R.id.exitLogin));
        AppDriver.settle();
        // Logging out finishes the settings screen, clears AuthState and the saved user, and moves
        // the main pager back to item 0.
        assertTrue(settings.isFinishing());
        assertNull(AuthState.user);
        assertNull(new AppPrefs(me).loadUserInfo());
        assertEquals(0, ((ViewPager) me.findViewById(R.id.custom_viewPager)).getCurrentItem());
        // The me tab's name field is emptied in place, not left showing the old account.
        assertEquals("", ((TextView) meView(me).findViewById(R.id.user_name)).getText().toString());
        // Posting the old token after logout must get this return code, not the one logIn
        // requires, so the session ended on the server too.
        assertEquals("001006", post("/api/account/index", "appToken", token).getString("returnCode"));
    }

    @Test
    public void settingsClearTheCacheTogglePushCheckTheVersionAndOpenHelpAboutAndPrivacy() throws Exception {
        Activity me = openMeTab(BUYER);
        Activity settings = open(click(meView(me), R.id.me_account_setting_setting));
        assertTrue(settings instanceof SettingAct);

        // A 4096-byte file in the cache directory gives clear_cache something to delete and the
        // check below something to look for.
        java.io.File junk = new java.io.File(settings.getCacheDir(), "junk.bin");
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        tap(settings.findViewById(R.id.clear_cache));
        assertFalse(junk.exists());

        View push = settings.findViewById(R.id.notification_switcher);
        // The switch starts unselected while push is on; selecting it turns push off.
        assertFalse(push.isSelected());
        tap(push);
        assertTrue(push.isSelected());
        assertFalse(new AppPrefs(settings).getOpenState());
        // Turning push off is seen both in AppPrefs and in the stopped flag of the JPush
        // preferences file read here.
        assertTrue(settings.getSharedPreferences("cn.jpush.android.stub", 0).getBoolean("stopped", false));
        tap(push);
        assertTrue(new AppPrefs(settings).getOpenState());

        // the stand-in's version record is this build's
        tap(settings.findViewById(R.id.update_version));
        // Settle lets the version check answer before the latest toast is read.
        AppDriver.settle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        tap(settings.findViewById(R.id.privacy_policy));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.cn.quanovo.PrivacyDlg);
        // Dismissed so the dialogs opened by later taps are the latest ones.
        ShadowDialog.getLatestDialog().dismiss();

        // These rows belong to the settings activity, so they are looked up from its decor view
        // rather than the me tab.
        assertOpens(settings.getWindow().getDecorView(), R.id.papa_help, PaPaHelpAct.class);
        Activity about = open(click(settings.getWindow().getDecorView(), R.id.about));
        assertTrue(about instanceof AboutAct);
    }

    @Test
    public void feedbackIsSentToTheServerAndEmptyFeedbackIsRefused() {
        Activity me = openMeTab(BUYER);
        Activity settings = open(click(meView(me), R.id.me_account_setting_setting));
        Activity feedback = open(click(settings.getWindow().getDecorView(), R.id.feedback));
        assertTrue(feedback instanceof FeedbackAct);

        tap(feedback.findViewById(R.id.submit));
        AppDriver.settle();
        // An empty description is refused on the device with a toast and nothing reaches the
        // server's feedback collection.
        assertEquals("请填写详细描述", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("feedback").size());

        ((TextView) feedback.findViewById(R.id.content)).setText("搜索结果太少");
        ((TextView) feedback.findViewById(R.id.phone)).setText("13900000000");
        // The satisfaction choice is found by its label text and clicked like any option.
        AccountTest.findText(feedback.getWindow().getDecorView(), "一般").performClick();
        tap(feedback.findViewById(R.id.submit));
        AppDriver.settle();
        assertTrue(feedback.isFinishing());
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // Row 0 is the only feedback row, since the empty submit above sent none.
        JSONObject sent = rows("feedback").getJSONObject(0);
        assertEquals("搜索结果太少", sent.getString("feedback"));
        assertEquals("13900000000", sent.getString("phone"));
        assertEquals("一般", sent.getString("satisfaction"));
        // The row carries the buyer's user id 1, taken from the signed-in account.
        assertEquals(1, sent.getLongValue("userId"));
    }

    @Test
    public void theMessageCentreListsNoticesMarksThemReadRemovesThemAndOpensTheirOrder() {
        MainPageAct main = launchSignedIn(BUYER);
        // The menu button shows a popup window, and its info entry leads to the message centre.
        tap(main.findViewById(R.id.menu_button));
        tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.info_layout));
        AppDriver.settle();
        // follow starts the screen the last tap queued, so the centre is a live activity here.
        Activity centre = driver.follow();
        assertTrue(centre instanceof MessageCenterAct);
        // each type with its newest notice
        RecyclerView types = recycler(centre.getWindow().getDecorView());
        // The types list shows each type's newest notice under its name, found by laying out the
        // list in hasRow.
        assertTrue(rowTexts(rowView(types, "订单消息")).contains("订单待支付"));

        // The notices of one type use the same activity class, opened with the type row's extras.
        Activity list = open(tapRow(types, "订单消息"));
        assertTrue(list instanceof MessageCenterAct);
        RecyclerView notices = recycler(list.getWindow().getDecorView());
        Intent order = tapRow(notices, "订单已发货");
        assertEquals(OrderDetail.class.getName(), order.getComponent().getClassName());
        // An order notice opens the order's detail with its id as a long extra.
        assertEquals(5002L, order.getLongExtra("orderId", 0));
        // Opening a notice records a read entry in the server's readNotices collection.
        assertTrue(JSON.parseArray(post("/__stub/state", "collection", "readNotices").getString("data")).contains("1:9005"));

        View card = rowView(notices, "订单已完成");
        // A long press on the card asks for confirmation in a MaterialDialog; its positive button
        // deletes the notice.
        card.findViewById(R.id.item_card).performLongClick();
        AppDriver.settle();
        tap(((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        AppDriver.settle();
        // hasRow lays the list out again, so a removed row is no longer among its children.
        assertFalse(hasRow(notices, "订单已完成"));
        assertTrue(JSON.parseArray(post("/__stub/state", "collection", "deletedNotices").getString("data")).contains("1:9004"));
    }

    @Test
    public void eachKindOfNoticeOpensTheScreenItNames() {
        launchSignedIn(BUYER);
        // The screen is started directly; the type extra picks which notices it lists and the
        // title extra names it.
        Activity orders = open(new Intent(AppDriver.app(), MessageCenterAct.class).putExtra("MESSAGE_CENTER_TYPE", 2).putExtra("TITLE", "订单消息"));
        Intent reserve = tapRow(recycler(orders.getWindow().getDecorView()), "预订单待付定金");
        assertEquals(PreOrderDetailAct.class.getName(), reserve.getComponent().getClassName());
        assertEquals(6001L, reserve.getLongExtra("orderId", 0));

        Activity system = open(new Intent(AppDriver.app(), MessageCenterAct.class).putExtra("MESSAGE_CENTER_TYPE", 1).putExtra("TITLE", "系统通知"));
        RecyclerView notices = recycler(system.getWindow().getDecorView());
        // A work-review notice opens the user's works screen.
        assertEquals(MyWorkAct.class.getName(), tapRow(notices, "作品审核通过").getComponent().getClassName());
        // an H5 notice opens its link: a news article
        Intent news = tapRow(notices, "隐私政策更新");
        assertEquals(NotificationInfoDetailAct.class.getName(), news.getComponent().getClassName());
        // a notice without a target opens nothing; not yet published notices are not listed
        assertNull(tapRow(notices, "系统维护通知"));
        assertFalse(hasRow(notices, "新版本预告"));
        List<Object> read = JSON.parseArray(post("/__stub/state", "collection", "readNotices").getString("data"));
        // containsAll lets the read collection hold further entries as long as every notice tapped
        // here was recorded.
        assertTrue(read.containsAll(java.util.Arrays.asList("1:9010", "1:9011", "1:9002", "1:9001")));
    }

    @Test
    public void anOpenedOrderNotificationLeadsToTheOrder() {
        launchSignedIn(BUYER);
        // The notification payload rides in the JPush extra as a JSON string; jpush builds the
        // broadcast for this app's package.
        AppDriver.app().sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"ORDER_NOTICE\",\"orderId\":\"5002\"}"));
        AppDriver.settle();
        Intent next = AppDriver.nextIntent();
        assertEquals(OrderDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(5002L, next.getLongExtra("orderId", 0));
    }

    @Test
    public void pushRegistrationIdsReachTheServer() {
        launchSignedIn(BUYER);
        // The JPush registration id must already be set once the signed-in start has run.
        String jpushId = cn.jpush.android.api.JPushInterface.getRegistrationID(AppDriver.app());
        assertFalse(jpushId.isEmpty());
        // Registering with the Xiaomi client gives it an id that the app must send to the server
        // too.
        com.xiaomi.mipush.sdk.MiPushClient.registerPush(AppDriver.app(), "app-id", "app-key");
        AppDriver.settle();
        // The id is logged under both tag spellings, once as the whole message and once at the end
        // of one.
        assertTrue(ShadowLog.getLogsForTag("jpush").stream().anyMatch(l -> jpushId.equals(l.msg)));
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.endsWith(jpushId)));
        // Row 0 of users is the buyer's record, which must hold both push registration ids.
        JSONObject user = rows("users").getJSONObject(0);
        assertEquals(jpushId, user.getString("appRegistrationId"));
        assertEquals(com.xiaomi.mipush.sdk.MiPushClient.getRegId(AppDriver.app()), user.getString("miPushRegistrationId"));
    }

    @Test
    public void eachKindOfOpenedNotificationLeadsToItsScreen() throws Exception {
        launchSignedIn(BUYER);
        // Each payload goes through assertPushOpens, which fails with the payload in its message
        // when the wrong screen or no screen opens.
        assertPushOpens("{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"RESERVE_NOTICE\",\"orderId\":\"6001\"}", PreOrderDetailAct.class);
        assertPushOpens("{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"CASE_NOTICE\"}", MyWorkAct.class);
        assertPushOpens("{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"USER_AUTHENTICATION\"}", AuthenticateAct.class);
        Intent auction = assertPushOpens("{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"AUCTION_PRICE_NEW_RECORD\",\"orderId\":\"7001\"}", AuctionDetailAct.class);
        // The auction screen takes its id under the extra name id_, parsed from the payload's
        // orderId string.
        assertEquals(7001L, auction.getLongExtra("id_", 0));
        // A URL message pointing at the search path opens the native search screen with the
        // keyWord query value as an extra.
        Intent search = assertPushOpens("{\"msgType\":\"MSG_URL\",\"noticeUrl\":\"" + driver.server.baseUrl() + "/search?keyWord=brake\"}", SearchAct_NewVer.class);
        assertEquals("brake", search.getStringExtra("keyWord"));
        assertPushOpens("{\"msgType\":\"MSG_SYSTEM\"}", MessageCenterAct.class);

        // the same message through the Xiaomi channel
        com.xiaomi.mipush.sdk.MiPushMessage message = new com.xiaomi.mipush.sdk.MiPushMessage();
        // The message's content field is set by reflection, so the Xiaomi receiver gets the same
        // JSON payload as the JPush one.
        java.lang.reflect.Field content = message.getClass().getDeclaredField("content");
        content.setAccessible(true);
        content.set(message, "{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"ORDER_NOTICE\",\"orderId\":\"5001\"}");
        AppDriver.app().sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(AppDriver.app().getPackageName())
                .putExtra("key_message", message).putExtra("key_message_type", 3));
        AppDriver.settle();
        // The order id from the Xiaomi payload reaches the order screen as a long, here 5001.
        Intent order = AppDriver.nextIntent();
        assertEquals(OrderDetail.class.getName(), order.getComponent().getClassName());
        assertEquals(5001L, order.getLongExtra("orderId", 0));

        // a notification without a payload opens nothing
        AppDriver.app().sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", ""));
        AppDriver.settle();
        assertNull(AppDriver.nextIntent());

        // signed out, every notification leads to the log-in screen
        AuthState.user = null;
        assertPushOpens("{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"ORDER_NOTICE\",\"orderId\":\"5002\"}", LoginAct_NewVer.class);
    }

    @Test
    public void anOfflineMessageEndsTheSessionAndAsksToLogIn() {
        launchSignedIn(BUYER);
        // An OFFLINE code arrives as a custom message, not an opened notification.
        AppDriver.app().sendBroadcast(jpush("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"code\":\"OFFLINE\"}"));
        AppDriver.settle();
        // The session is ended in memory and in AppPrefs before the log-in screen is queued.
        assertNull(AuthState.user);
        assertNull(new AppPrefs(AppDriver.app()).loadUserInfo());
        assertEquals(LoginAct_NewVer.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aMenuPageLoadsFromTheServerAndItsScriptsReachTheApp() throws Exception {
        Activity me = openMeTab(BUYER);
        NotificationInfoDetailAct page = (NotificationInfoDetailAct) open(click(rowNamed(me, "改装升级"), 0));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page loads the menu row's URL as built from the server base URL.
        assertEquals(driver.server.baseUrl() + "/ModifyUpgrade/index", shadowOf(web).getLastLoadedUrl());

        // The page registers its JavaScript bridge under the name appConfig; the test calls its
        // methods directly as page scripts would.
        app.common.WebAppInterface bridge = (app.common.WebAppInterface) shadowOf(web).getJavascriptInterface("appConfig");
        assertEquals(AuthState.user.getAppToken(), bridge.getAppToken());
        // The bridge gives the buyer's user id as a string, not as a number.
        assertEquals("1", bridge.getUserId());
        assertEquals("android", bridge.getDeviceType());
        // The version reported to scripts is the installed package's versionName.
        assertEquals(page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName, bridge.getAppVersion());
        bridge.openSearchList(driver.server.baseUrl() + "/search?keyWord=brake");
        Intent search = AppDriver.nextIntent();
        assertEquals(SearchAct_NewVer.class.getName(), search.getComponent().getClassName());
        // The product detail screen opened from the bridge must show the server's product name for
        // id 1009.
        bridge.openProductDetail("1009");
        assertTrue(AppDriver.texts(open(AppDriver.nextIntent())).contains("欧司朗LED大灯总成"));
        bridge.openCart();
        assertEquals(CartAct.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        // Opening the cart from the bridge also finishes the web page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOtherWebScreensLoadTheirPages() {
        MainPageAct main = launchSignedIn(BUYER);
        String url = driver.server.baseUrl() + "/activity/maintain";
        // The ARouter path is resolved into an Intent that AppDriver queues, so it is opened like
        // any tap result.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act_main/web_view").withString("url", url).navigation();
        Activity web = open(AppDriver.nextIntent());
        assertTrue(web instanceof WebViewAct);
        assertEquals(url, loadedUrl(web, R.id.mWebView));

        // the garage page
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act/MeiCheDiAct").withString("url", "http://bm.carport.example/carport?id=1").navigation();
        Activity garage = open(AppDriver.nextIntent());
        assertTrue(garage instanceof MeiCheDiAct);
        // startsWith allows the garage screen to add query parameters to the given URL.
        assertTrue(loadedUrl(garage, R.id.web_view).startsWith("http://bm.carport.example/carport"));
        garage.findViewById(R.id.btn_back).performClick();
        assertTrue(garage.isFinishing());

        // Hotline and news screens are started directly, with no tap before them.
        Activity hotline = driver.start(HotLineAct.class, new Intent(main, HotLineAct.class));
        assertEquals(app.common.AppConfig.contactUrl, loadedUrl(hotline, R.id.webView));
        Activity news = driver.start(NewsAct.class, new Intent(main, NewsAct.class).putExtra("news_id", 1L));
        // The expected news URL is the configured one with every ampersand replaced by the id; a
        // template ending in "id=&" becomes "id=1".
        assertEquals(app.common.AppConfig.newsUrl.replace("&", "1"), loadedUrl(news, R.id.app_web_view));
    }

    /**
     * Reads the last URL loaded into the WebView with that id, as recorded by its Robolectric
     * shadow; null if none was loaded.
     */
    static String loadedUrl(Activity page, int id) {
        return shadowOf((WebView) page.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void customerServiceOpensTheChatWithTheCallersContext() {
        Activity me = openMeTab(BUYER);
        Activity settings = open(click(meView(me), R.id.me_account_setting_setting));
        // Cleared so get(0) below is the chat opened by this tap and not an earlier log line.
        ShadowLog.clear();
        tap(settings.findViewById(R.id.hotline));
        // The chat request is logged under the Unicorn tag; its text must name the page it came
        // from and carry the link checked next.
        String chat = ShadowLog.getLogsForTag("Unicorn").get(0).msg;
        assertTrue(chat, chat.contains("首页"));
        assertTrue(chat, chat.contains("http://www.autoparts.example"));

        // from an order, with its number
        AppDriver.app().sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"msgType\":\"MSG_NATIVE\",\"orderType\":\"ORDER_NOTICE\",\"orderId\":\"5002\"}"));
        AppDriver.settle();
        Activity order = open(AppDriver.nextIntent());
        ShadowLog.clear();
        tap(order.findViewById(R.id.contact_server));
        chat = ShadowLog.getLogsForTag("Unicorn").get(0).msg;
        // From an order the chat text carries the order's details heading followed by its number.
        assertTrue(chat, chat.contains("订单详情：\nSO"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start command draws
    public void aSharedPageGoesToEachPlatform() {
        Activity me = openMeTab(BUYER);
        NotificationInfoDetailAct page = (NotificationInfoDetailAct) open(click(rowNamed(me, "改装升级"), 0));
        app.common.WebAppInterface bridge = (app.common.WebAppInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("appConfig");
        // The bridge call stores the title, text and link of the page to share, with an empty
        // image; sharePage then shows the share dialog for them.
        bridge.share("春季保养", "滤清器9折", driver.server.baseUrl() + "/activity/maintain", "");
        page.sharePage(null);
        AppDriver.settle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof com.cn.bellatia.share.ShareDialog);

        ShadowLog.clear();
        tap(share.findViewById(R.id.weibo_button));
        // The Weibo button's share request is logged with the shared text.
        assertTrue(ShadowLog.getLogsForTag("WbShareHandler").get(0).msg.contains("滤清器9折"));
        tap(share.findViewById(R.id.qq_button));
        AppDriver.settle();
        // The QQ share ends as cancelled by the user and reports it in a toast.
        assertEquals("分享已被用户取消", ShadowToast.getTextOfLatestToast());
        tap(share.findViewById(R.id.copy_link_button));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the shared URL on the clipboard as the first item.
        assertEquals(driver.server.baseUrl() + "/activity/maintain", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aScreenshotTakenOnAPhotoScreenIsOfferedForSharing() throws Exception {
        Activity me = openMeTab(BUYER);
        Activity settings = open(click(meView(me), R.id.me_account_setting_msg_center));
        Activity profile = open(click(settingsRow(settings, "个人资料"), 0));
        assertTrue(profile instanceof BaseTakePhotoAct);

        // A real 8 by 8 PNG is written where the app can read it, named as screenshots are named.
        java.io.File shot = new java.io.File(profile.getExternalFilesDir(null), "Screenshot_1.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(shot));
        // The provider reports this path as the newest image when queried.
        MediaImages.newest = shot.getPath();
        // Registering the provider under the media store authority makes the app's media queries
        // reach it.
        org.robolectric.Robolectric.setupContentProvider(MediaImages.class, android.provider.MediaStore.AUTHORITY);
        // The change notice on external images is what the photo screen watches to spot a new
        // screenshot.
        profile.getContentResolver().notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        AppDriver.settle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof com.cn.bellatia.share.ShareDialog);
        assertTrue(share.isShowing());
        // The screenshot path is also kept in AppPrefs.
        assertEquals(shot.getPath(), new AppPrefs(profile).getScreenShot());
    }

    /** The device's media store, holding the screenshot just taken. */
    public static class MediaImages extends android.content.ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric; the test sets the path
         * before registering it.
         */
        static String newest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row fills the first two columns of whatever projection is asked: the image path,
            // then the current time in seconds, so the shot looks just taken.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[] {newest, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Inserts, deletes and updates change nothing and report no rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- helpers ----

    MainPageAct launchSignedIn(String mobile) {
        // Start is prepared as in openMeTab, but the main page stays on its first tab.
        AppDriver.notFirstRun();
        new AppPrefs(AppDriver.app()).markPrivacyAccepted();
        logIn(mobile);
        MainPageAct main = (MainPageAct) driver.launch();
        // Drains the Intents queued during start so later nextIntent calls see only those of the
        // test's own taps.
        while (AppDriver.nextIntent() != null) { }
        return main;
    }

    /**
     * Broadcasts one opened notification carrying the payload and returns the single Intent it
     * queued, using the payload as the failure message.
     */
    Intent assertPushOpens(String extra, Class<?> screen) {
        AppDriver.app().sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", extra));
        AppDriver.settle();
        Intent next = AppDriver.nextIntent();
        assertNotNull(extra, next);
        assertEquals(extra, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Sets the package so only this app receives the broadcast; the payload goes in the JPush
     * extra and the message text is left empty.
     */
    static Intent jpush(String action, String extra) {
        return new Intent(action).setPackage(AppDriver.app().getPackageName()).putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.MESSAGE", "");
    }

    /**
     * Asks the server's state endpoint for a collection by name; its data field holds the rows as
     * a JSON array string.
     */
    com.alibaba.fastjson.JSONArray rows(String collection) {
        return JSON.parseArray(post("/__stub/state", "collection", collection).getString("data"));
    }

    View rowView(RecyclerView list, String text) {
        // Relies on hasRow storing the matching row in found before it returns true.
        if (hasRow(list, text)) return found;
        throw new AssertionError("no row " + text);
    }

    /**
     * Last row matched by hasRow; shared state between hasRow and rowView.
     */
    View found;

    boolean hasRow(RecyclerView list, String text) {
        // Lays the list out at 1080 by 4000 pixels so its adapter binds rows; a row placed beyond
        // that height is not among the children and is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // A row matches when any TextView inside it shows exactly the text, not a part of it.
            if (texts.contains(text)) {
                found = list.getChildAt(i);
                return true;
            }
        }
        return false;
    }

    Intent tapRow(RecyclerView list, String text) {
        View row = rowView(list, text);
        // Tapping the card when the row has one, since the card holds the listener; otherwise the
        // row itself.
        View card = row.findViewById(R.id.item_card);
        tap((card != null ? card : row));
        AppDriver.settle();
        return AppDriver.nextIntent();
    }

    static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        collect(row, texts);
        return texts;
    }

    /**
     * Depth-first search returning the first RecyclerView under the view, or null.
     */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Adds the text of every TextView under the view, depth-first, in child order.
     */
    static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Signs in on the server as the log-in screen would and keeps the answer where the app keeps it. */
    AppUserInfo logIn(String mobile) {
        // Posts the same form as the log-in screen with a fixed password; any other return code
        // fails the test here.
        JSONObject answer = post("/api/user/login", "username", mobile, "password", "123456");
        assertEquals("000000", answer.getString("returnCode"));
        AppUserInfo user = answer.getObject("data", AppUserInfo.class);
        // Saved with AppPrefs so the app starts already signed in with this account.
        new AppPrefs(AppDriver.app()).saveUserInfo(user);
        return user;
    }

    /** Starts the app signed in and taps the me tab. */
    Activity openMeTab(String mobile) {
        AppDriver.notFirstRun();
        new AppPrefs(AppDriver.app()).markPrivacyAccepted();
        logIn(mobile);
        MainPageAct main = (MainPageAct) driver.launch();
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        // The fifth tab is the me tab; the walk climbs from the tab view's parent until it finds
        // the view that carries the click listener.
        View tab = (View) tabs.getTabView(4).getParent();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tap(tab);
        AppDriver.settle();
        // The pager must now show item 4, proving the tap reached the tab.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.custom_viewPager)).getCurrentItem());
        // the permission request of the start path
        while (AppDriver.nextIntent() != null) { }
        return main;
    }

    long favourites(long userId) {
        // Counts the server's favourite rows whose userId matches, reading the collection afresh
        // each call.
        return JSON.parseArray(post("/__stub/state", "collection", "favorites").getString("data")).stream()
                .filter(f -> ((JSONObject) f).getLongValue("userId") == userId).count();
    }

    /** The number of the badge the app put on a view. */
    static int badge(View target) throws Exception {
        // The badge is looked for among the target's siblings; the first QBadgeView there is read.
        ViewGroup container = (ViewGroup) target.getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof q.rorbin.badgeview.QBadgeView) {
                // The number is private to QBadgeView, so it is read by reflection.
                java.lang.reflect.Field n = q.rorbin.badgeview.QBadgeView.class.getDeclaredField("badgeNumber");
                n.setAccessible(true);
                return n.getInt(container.getChildAt(i));
            }
        }
        return 0;
    }

    /** The me tab's own view. */
    static View meView(Activity main) {
        // The me tab is the first MeFragment in the main page's fragment manager.
        for (androidx.fragment.app.Fragment f : ((MainPageAct) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cn.quarevex.MeFragment) return f.getView();
        }
        throw new AssertionError("no me tab");
    }

    TextView rowNamed(Activity activity, String text) {
        // Only direct TextView children of the dotted layout are menu rows; labels must match
        // exactly.
        ViewGroup rows = meView(activity).findViewById(R.id.me_dotted_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                return (TextView) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        assertNotNull(intent);
        try {
            // The activity class is loaded from the Intent's component name and started with the
            // Intent itself, so its extras reach the screen.
            return driver.start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap, and the main looper run as after a real one. */
    static void tap(View v) {
        // performClick returns false when the view has no click listener, so tapping a dead view
        // fails.
        assertTrue(v.performClick());
        // Runs the tasks the click posted to the main looper before the test reads the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Intent click(View root, int id) {
        // Id 0 taps the root view itself instead of looking up a child.
        View v = id == 0 ? root : root.findViewById(id);
        assertNotNull(v);
        tap(v);
        AppDriver.settle();
        // Null when the tap queued nothing; callers decide whether that is a failure.
        Intent next = AppDriver.nextIntent();
        return next;
    }

    /** The account settings row a person sees with the label. */
    static View settingsRow(Activity settings, String label) {
        // The label's parent is the row that holds the click listener.
        return (View) AccountTest.findText(settings.getWindow().getDecorView(), label).getParent();
    }

    static void assertOpens(View root, int id, Class<?> screen) {
        Intent next = click(root, id);
        // The failure message names the resource entry, or the view itself when id is 0.
        assertNotNull("nothing opened for " + (id == 0 ? root : root.getResources().getResourceEntryName(id)), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A second queued Intent fails the check, so each entry must open exactly one screen.
        assertNull(AppDriver.nextIntent());
    }

    JSONObject post(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // Parameters alternate name and value; values are URL-encoded in UTF-8 and names are
            // sent as given.
            for (int i = 0; i < params.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and above are read from the error stream, so the server's JSON body is
            // still parsed and returned.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return JSON.parseObject(body.toString(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any network or parse failure is rethrown unchecked so test methods need not declare
            // it.
            throw new IllegalStateException(e);
        }
    }
}
