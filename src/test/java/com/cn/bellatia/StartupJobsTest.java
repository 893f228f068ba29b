package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.jalnenex.AppUserInfo;
import com.cn.quarevex.MainFragment;
import com.cn.rallazo.HomeAdapter;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.AppPrefs;
import app.common.DeepLinkRouter;
import app.event.EventMessage;
import q.rorbin.badgeview.QBadgeView;

/** The start-up jobs that read from the server stand-in: home feed, splash advert, update, push ids, deep links, cart badge. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
        AppDriver.notFirstRun();
    }

    @After
    public void tearDown() {
        driver.close();
        // AuthState.user is static and outlives the activity, so it is cleared here; otherwise a
        // login from one test would carry into the next one.
        AuthState.user = null;
    }

    @Test
    public void homeFeedShowsTheBannersMenusNewsAuctionAndProductsOfTheStandIn() {
        MainPageAct main = (MainPageAct) driver.launch();
        JSONObject index = get("/api/index").getJSONObject("data");
        List<String> texts = AppDriver.texts(main);
        for (Object menu : index.getJSONArray("resIndexMenus")) {
            assertTrue(texts.contains(((JSONObject) menu).getString("menuName")));
        }
        assertTrue(texts.contains(index.getJSONArray("news").getJSONObject(0).getString("title")));
        JSONObject auction = index.getJSONObject("resAutionProduct");
        // Builds the auction title as the screen shows it, e.g. term 12 and name X give "【第12期】X".
        assertTrue(texts.contains("【第" + auction.getIntValue("term") + "期】" + auction.getString("name")));

        Banner banner = home(main).getView().findViewById(R.id.banner);
        int banners = index.getJSONArray("resIndexBanners").size();
        // The banner's inner ViewPager holds two pages more than the feed lists banners, e.g. 3
        // banners give a count of 5.
        assertEquals(banners + 2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        HomeAdapter adapter = adapter(main);
        // Expected rows: two single rows plus one per brand type and one per recommended product,
        // e.g. 4 brand types and 20 products give 26.
        assertEquals(1 + index.getJSONArray("resIndexBrandTypes").size() + 1 + index.getJSONArray("resRemonmendSpus").size(),
                adapter.getItemCount());
    }

    @Test
    public void aBannerAndAMenuTapGoThroughTheDeepLinkRouterToTheirScreens() {
        MainPageAct main = (MainPageAct) driver.launch();
        Banner banner = home(main).getView().findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        java.util.Set<String> targets = new java.util.HashSet<>();
        // Every page child of the pager is clicked and the screen it starts is collected in a set,
        // so repeats of the same target count once.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            targets.add(AppDriver.nextIntent().getComponent().getClassName());
        }
        // The stand-in's banners link to a product page and to an auction.
        assertEquals(new java.util.HashSet<>(List.of(ProductDetailNewVerAct.class.getName(), AuctionDetailAct.class.getName())), targets);

        // With nobody logged in, this menu entry leads to the login screen rather than to its own
        // page.
        menu(main, "会员中心").performClick();
        assertEquals(LoginAct_NewVer.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        menu(main, "大灯").performClick();
        // follow() brings up the screen the menu opened; the list must hold the two lamp products
        // and must not hold the brake-pad product.
        List<String> shown = AppDriver.texts(driver.follow());
        assertTrue(shown.toString(), shown.containsAll(List.of("欧司朗LED大灯总成", "欧司朗卤素大灯灯泡")));
        assertFalse(shown.contains("博世陶瓷前刹车片"));
    }

    @Test
    public void pullingDownReloadsTheFeedFromTheStandIn() {
        MainPageAct main = (MainPageAct) driver.launch();
        JSONObject before = get("/api/index").getJSONObject("data").getJSONObject("resAutionProduct");
        // The running auction ends on the server's clock; the next one takes its place.
        get("/__stub/clock?addMs=" + (before.getLongValue("endTime") - before.getLongValue("nowTime") + 1000));
        // After moving the clock, e.g. by endTime − nowTime = 60000 plus 1000, i.e. 61000 ms, the
        // feed names a different auction; the screen still shows the old one until it reloads.
        JSONObject after = get("/api/index").getJSONObject("data").getJSONObject("resAutionProduct");
        String shown = "【第" + after.getIntValue("term") + "期】" + after.getString("name");
        assertNotEquals(before.getString("name"), after.getString("name"));
        assertFalse(AppDriver.texts(main).contains(shown));

        // Pressing at y 300 and moving to 900 is a pull downward, which reloads the feed.
        drag(home(main).getView().findViewById(R.id.refreshLayout), 300, 900);
        assertTrue(AppDriver.texts(main).contains(shown));
    }

    @Test
    public void loadingMoreAddsTheSecondPageAndNothingPastTheLast() throws Exception {
        MainPageAct main = (MainPageAct) driver.launch();
        HomeAdapter adapter = adapter(main);
        // The first load brings 20 products; page 2 must be non-empty and say hasNext is false, so
        // it is the last page.
        assertEquals(20, adapter.getRecommends().size());
        JSONObject page2 = get("/api/index/recommend?page=2&pageSize=20").getJSONObject("data");
        JSONArray more = page2.getJSONArray("resRemonmendSpus");
        assertFalse(more.isEmpty());
        assertFalse(page2.getBooleanValue("hasNext"));

        // a swipe to the end of the feed, then a pull up past it
        RecyclerView list = home(main).getView().findViewById(R.id.recyclerView);
        // A scroll far larger than the list moves it to its end, which the load-more gesture
        // needs.
        list.scrollBy(0, 100000);
        AppDriver.settle();
        View refresh = home(main).getView().findViewById(R.id.refreshLayout);
        drag(refresh, 900, 300);
        assertEquals(20 + more.size(), adapter.getRecommends().size());
        // The appended products start right after the first page, at index 20, in the server's
        // order.
        assertEquals(more.getJSONObject(0).getLongValue("id"), adapter.getRecommends().get(20).getId());
        // curPage is a private field, read through the reflective helper below.
        assertEquals(2, curPage(home(main)));
        // the added product is a row that a swipe to the end of the feed shows
        list.scrollBy(0, 100000);
        AppDriver.settle();
        // findViewByPosition returns null for a row that is not laid out, so a non-null last row
        // shows the appended products were bound and scrolled into view.
        View last = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        assertNotNull(last);
        assertNotNull(find(last, more.getJSONObject(more.size() - 1).getString("name")));
        list.scrollBy(0, 100000);
        AppDriver.settle();
        // A second pull up past the last page must change neither the list size nor the page
        // number.
        drag(refresh, 900, 300);
        assertEquals(20 + more.size(), adapter.getRecommends().size());
        assertEquals(2, curPage(home(main)));
    }

    @Test
    public void theMainPageStoresTheSplashAdvertAndTheNextStartShowsIt() throws Exception {
        driver.launch();
        String image = get("/api/app/welcome").getJSONObject("data").getString("welcomePageImg");
        // The first launch's main page saves the advert image URL in AppPrefs; the second launch
        // reads it from there.
        assertEquals(image, new AppPrefs(AppDriver.app()).getWelcomePage().getWelcomePageImg());
        // Fresco's pooled buffers are native memory, which this JVM host lacks: the picture the
        // prefetch asked for is put into the disk cache here, fetched from the stand-in.
        byte[] picture = bytes(image);
        // The disk-cache entry is keyed by the image URL, the same key the splash will look up.
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey(image), out -> out.write(picture));

        Activity splash = driver.launch();
        assertTrue(splash instanceof WelcomeActivity);
        // The splash gets the advert URL as the "advertizeUrl" intent extra.
        assertEquals(image, splash.getIntent().getStringExtra("advertizeUrl"));
        // 3100 ms of app time pass so the splash moves on to the main page before follow() is
        // called.
        AppDriver.idle(3100);
        assertTrue(driver.follow() instanceof MainPageAct);
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenAndUpdateInstallsTheCheckedFile() throws Exception {
        JSONObject release = get("/__stub/version?appVersion=2&versionName=1.1").getJSONObject("data");
        NewVersionAct update = updateScreenAfterTheSplash();
        assertTrue(AppDriver.texts(update).contains(get("/api/app/version?appVersion=1").getJSONObject("data").getString("appUpldateLog")));
        assertTrue(AppDriver.texts(update).contains("V1.1"));

        update.findViewById(R.id.um_update_id_ok).performClick();
        // Clicking update starts the download; waitForInstall returns the install intent only if
        // one was queued.
        Intent install = waitForInstall();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points at must hash to the MD5 the release announced.
        assertEquals(release.getString("md5"), md5(new File(install.getData().getPath())));
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsNotInstalled() throws Exception {
        // The MD5 announced here belongs to this build of version 2.
        JSONObject announced = get("/__stub/version?appVersion=2").getJSONObject("data");
        NewVersionAct update = updateScreenAfterTheSplash();
        // The release is rebuilt before the download: the file fetched is not the announced one.
        get("/__stub/version?appVersion=2&versionName=1.2");
        update.findViewById(R.id.um_update_id_ok).performClick();
        // No install intent is queued, yet the downloaded file is left on external storage and its
        // hash differs from the announced one.
        assertNull(waitForInstall());
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "ppprcar_temp.apk");
        assertTrue(file.exists());
        assertNotEquals(announced.getString("md5"), md5(file));
    }

    @Test
    public void theMainPageUploadsThePushIdsAndTheStandInRecordsThem() {
        login();
        driver.launch();
        JSONObject user = row("users", 1);
        assertEquals(PushIdProvider.getPushId(AppDriver.app()), user.getString("appRegistrationId"));
        assertNotNull(user.getString("miPushRegistrationId"));
    }

    @Test
    public void viewLinksOpenTheirScreens() {
        // HashMap order is undefined, but each link is checked on its own activity, so the order
        // does not matter.
        Map<String, Class<?>> links = new HashMap<>();
        links.put("bellatia://list?search_searchContent=刹车片", SearchAct_NewVer.class);
        links.put("bellatia://searchList", SearchAct_NewVer.class);
        links.put("bellatia://productDetail?proId=1001", ProductDetailNewVerAct.class);
        links.put("bellatia://auctionDetail?auctionId=7001", AuctionDetailAct.class);
        links.put("bellatia://auctionCenter", AuctionAct.class);
        links.put("bellatia://payForOther", PayForOtherAct.class);
        links.put("bellatia://example.com/help", NotificationInfoDetailAct.class);
        for (Map.Entry<String, Class<?>> link : links.entrySet()) {
            // Each link comes in as an ACTION_VIEW intent aimed at MainPageAct, as an outside app
            // would send it.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getKey()));
            view.setClass(AppDriver.app(), MainPageAct.class);
            MainPageAct main = driver.start(MainPageAct.class, view);
            Intent next = AppDriver.nextIntent();
            assertEquals(link.getKey(), link.getValue().getName(), next.getComponent().getClassName());
            // After passing the link on, the main page finishes itself.
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void theRouterSendsEachUrlKindToItsScreen() {
        MainPageAct main = (MainPageAct) driver.launch();
        String host = driver.server.baseUrl();
        Map<String, Class<?>> urls = new HashMap<>();
        urls.put(host + "/detail/1001", ProductDetailNewVerAct.class);
        urls.put(host + "/news/1", NotificationInfoDetailAct.class);
        urls.put(host + "/list?categroy_id=11", SearchAct_NewVer.class);
        urls.put(host + "/newList", SearchAct_NewVer.class);
        urls.put(host + "/my/order", LoginAct_NewVer.class);
        urls.put(host + "/AuctionCenter", AuctionAct.class);
        urls.put(host + "/BrandTopic", BrandAct.class);
        urls.put(host + "/user/storeup", CollectAct.class);
        urls.put(host + "/auction/7001", AuctionDetailAct.class);
        urls.put(host + "/activity/spring", NotificationInfoDetailAct.class);
        urls.put(host + "/ModifyUpgrade/index", ModifyUpgradeAct.class);
        urls.put(host + "/user/member", LoginAct_NewVer.class);
        urls.put(host + "/about/us", NotificationInfoDetailAct.class);
        // Mismatches are gathered rather than asserted one by one, so a failure lists every
        // wrongly routed URL at once.
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Class<?>> url : urls.entrySet()) {
            // The router is called with the main page as the activity and as the last argument,
            // with null between.
            DeepLinkRouter.route(url.getKey(), (AppCompatActivity) main, null, main);
            AppDriver.settle();
            Intent next = AppDriver.nextIntent();
            if (next == null || !url.getValue().getName().equals(next.getComponent().getClassName())) {
                wrong.add(url.getKey() + " -> " + (next == null ? null : next.getComponent()));
            }
            // 1100 ms of app time pass before the next URL is routed.
            AppDriver.idle(1100);
        }
        assertEquals(new ArrayList<String>(), wrong);
    }

    @Test
    public void aLoggedInUserSeesTheCartCountOnTheCartTabUntilLoggingOut() throws Exception {
        login();
        MainPageAct main = (MainPageAct) driver.launch();
        // The cart count is asked for with the logged-in token; it must be above zero or the badge
        // check below proves nothing.
        int count = get("/api/cart/count", token).getJSONObject("data").getIntValue("checkedNumber");
        assertTrue(count > 0);
        QBadgeView badge = badge(main);
        assertNotNull(badge);
        // The badge's private number is compared, not its drawn text.
        assertEquals(count, badgeNumber(badge));

        // The logout event alone, with no server call, must clear the badge to 0.
        EventBus.getDefault().post(new EventMessage("logoutSuccess", null));
        assertEquals(0, badgeNumber(badge));
    }

    @Test
    public void notLoggedInAnswerSendsTheUserToTheLoginScreen() {
        // A session whose token the server never issued, saved where the app reads its login from.
        AppUserInfo stale = new AppUserInfo();
        stale.setUserId(1);
        stale.setUserType(1);
        stale.setAppToken("token-the-server-never-issued");
        new AppPrefs(AppDriver.app()).saveUserInfo(stale);
        MainPageAct main = (MainPageAct) driver.launch();
        List<JSONObject> answers = new ArrayList<>();
        // The cart list is asked for through the main page's API client; errors are ignored and
        // the answers are collected.
        main.apiClient.getCartList(answers::add, error -> { });
        AppDriver.settle();

        // The listener still receives the first answer, which carries return code 001018.
        assertEquals("001018", answers.get(0).getString("returnCode"));
        assertNull(AuthState.user);
        // Both the in-memory user and the stored login are cleared.
        assertNull(new AppPrefs(AppDriver.app()).loadUserInfo());
        Intent next;
        boolean login = false;
        // Every queued intent is drained; the test passes if any one of them opens the login
        // screen.
        while ((next = AppDriver.nextIntent()) != null) {
            login |= LoginAct_NewVer.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(login);
    }

    @Test
    public void timedOutAnswerLogsOutWithoutCallingTheListener() {
        login();
        driver.launch();
        // The session the app holds now (the me tab renews the token at start) ends on the server.
        post("/api/user/logout", "", AuthState.user.getAppToken());
        List<JSONObject> answers = new ArrayList<>();
        MyApplication.getApiHandler().getCartList(answers::add, error -> { });
        AppDriver.settle();

        // Here the listener gets no answer at all, the user is cleared, a toast is shown and no
        // screen is started.
        assertTrue(answers.isEmpty());
        assertNull(AuthState.user);
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void aDownloadThatIsGoneIsReportedAndNotKept() throws Exception {
        get("/__stub/version?appVersion=2");
        NewVersionAct update = updateScreenAfterTheSplash();
        get("/__stub/version?appVersion=3");   // the announced file is no longer served
        update.findViewById(R.id.um_update_id_ok).performClick();
        // With the file no longer served, nothing is installed, a failure toast is shown and the
        // partial file is removed.
        assertNull(waitForInstall());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "ppprcar_temp.apk").exists());
    }

    @Test
    public void linksWithoutAUsableIdOpenNothing() {
        // A non-numeric product id and a missing auction id must start no screen.
        for (String link : new String[]{"bellatia://productDetail?proId=abc", "bellatia://auctionDetail"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            view.setClass(AppDriver.app(), MainPageAct.class);
            driver.start(MainPageAct.class, view);
            assertNull(link, AppDriver.nextIntent());
        }
        MainPageAct main = (MainPageAct) driver.launch();
        String host = driver.server.baseUrl();
        // URL forms with non-numeric ids must also start nothing when routed from the main page.
        for (String url : new String[]{host + "/detail/abc", host + "/news/x", host + "/auction/abc"}) {
            DeepLinkRouter.route(url, (AppCompatActivity) main, null, main);
            AppDriver.settle();
            assertNull(url, AppDriver.nextIntent());
        }
    }

    // ---- helpers ----

    private String token;

    /** Logs user 1 in at the stand-in and keeps the session where the app keeps it. */
    private void login() {
        JSONObject data = post("/api/user/login", "username=13800000001&password=123456", null).getJSONObject("data");
        token = data.getString("appToken");
        AppUserInfo user = new AppUserInfo();
        user.setUserId(data.getLongValue("userId"));
        user.setUserType(data.getIntValue("userType"));
        user.setAppToken(token);
        // The user is saved in AppPrefs, where the next launch finds it, before the app is
        // started.
        new AppPrefs(AppDriver.app()).saveUserInfo(user);
    }

    /**
     * Saves the welcome page and caches three bytes under its image key so the next launch opens
     * the splash, waits past it to the main page, then skips queued intents until the update
     * screen's one and starts that screen.
     */
    private NewVersionAct updateScreenAfterTheSplash() throws Exception {
        String image = get("/api/app/welcome").getJSONObject("data").getString("welcomePageImg");
        com.cn.jalnenex.WelcomePage page = new com.cn.jalnenex.WelcomePage();
        page.setWelcomePageImg(image);
        new AppPrefs(AppDriver.app()).saveWelcomePage(page);
        Fresco.getImagePipelineFactory().getMainFileCache()
                .insert(new SimpleCacheKey(image), out -> out.write(new byte[] {1, 2, 3}));
        assertTrue(driver.launch() instanceof WelcomeActivity);
        AppDriver.idle(3100);
        assertTrue(driver.follow() instanceof MainPageAct);
        AppDriver.settle();
        Intent next = AppDriver.nextIntent();
        // Intents for other screens are consumed and dropped; the loop ends with null if no update
        // screen was queued.
        while (next != null && !NewVersionAct.class.getName().equals(next.getComponent().getClassName())) {
            next = AppDriver.nextIntent();
        }
        assertNotNull(next);
        return driver.start(NewVersionAct.class, next);
    }

    /**
     * Up to ten rounds of settling; each round drains the queued intents and returns the first
     * ACTION_VIEW one. Other intents are consumed, and null means none came within ten rounds.
     */
    private static Intent waitForInstall() {
        for (int i = 0; i < 10; i++) {
            AppDriver.settle();
            Intent next;
            while ((next = AppDriver.nextIntent()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
            }
        }
        return null;
    }

    /**
     * Returns the first MainFragment among the main page's fragments and fails the test if the
     * home tab is absent.
     */
    private static Fragment home(MainPageAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return f;
        }
        throw new AssertionError("no home tab");
    }

    private static HomeAdapter adapter(MainPageAct main) {
        RecyclerView list = home(main).getView().findViewById(R.id.recyclerView);
        return (HomeAdapter) list.getAdapter();
    }

    /**
     * Finds the text view showing the name and returns its parent, which the tests click as the
     * menu item.
     */
    private static View menu(MainPageAct main, String name) {
        View text = find(home(main).getView(), name);
        assertNotNull(name, text);
        return (View) text.getParent();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text equals the given
     * one; contentEquals compares any CharSequence by its characters.
     */
    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The badge is found as a QBadgeView sibling of tab 3's view in the same container; null if no
     * badge was added.
     */
    private static QBadgeView badge(MainPageAct main) {
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        ViewGroup container = (ViewGroup) tabs.getTabView(3).getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof QBadgeView) return (QBadgeView) container.getChildAt(i);
        }
        return null;
    }

    /**
     * badgeNumber is a private field of QBadgeView, so it is read by reflection.
     */
    private static int badgeNumber(QBadgeView badge) throws Exception {
        java.lang.reflect.Field f = QBadgeView.class.getDeclaredField("badgeNumber");
        f.setAccessible(true);
        return f.getInt(badge);
    }

    private static int curPage(Fragment home) throws Exception {
        // The field is looked up on BasePagedFragment, where getDeclaredField needs it declared,
        // and read from the home fragment.
        java.lang.reflect.Field f = com.cn.quanovo.BasePagedFragment.class.getDeclaredField("curPage");
        f.setAccessible(true);
        return f.getInt(home);
    }

    /** A finger pressed at fromY and moved to toY, as a pull down (to refresh) or up (to load more). */
    private static void drag(View view, float fromY, float toY) {
        // All events share one down time; moves follow every 16 ms and the up comes at 200 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten even steps, e.g. from 300 to 900 gives 360, 420 … 900, the last step landing on
            // toY.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
        // 1500 ms of app time pass, then the main loop settles, so any load the gesture started
        // has finished before the test reads.
        AppDriver.idle(1500);
        AppDriver.settle();
    }

    private JSONObject row(String collection, long id) {
        JSONArray rows = get("/__stub/state?collection=" + collection).getJSONArray("data");
        for (Object o : rows) {
            if (((JSONObject) o).getLongValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject get(String path) {
        return get(path, null);
    }

    private JSONObject get(String path, String appToken) {
        return call("GET", path, null, appToken);
    }

    private JSONObject post(String path, String form, String appToken) {
        return call("POST", path, form, appToken);
    }

    private JSONObject call(String method, String path, String form, String appToken) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // The token goes in the appToken header, the header the app's own requests use;
            // without a token none is sent.
            if (appToken != null) c.setRequestProperty("appToken", appToken);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For status 400 and above the error stream is read, so error answers still parse as
            // JSON.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                in.transferTo(bo);
                return JSON.parseObject(bo.toString(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
