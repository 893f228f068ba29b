/*
 * Drives the app's auction screens end to end under Robolectric against a fresh stub server,
 * asserting both what the screens show and what the server recorded. Each test gets a new
 * AppDriver in setUp and closes it in tearDown, so server data, clock offset and the driver's
 * static state start over per test. Screens are reached through deep links handed to MainPageAct,
 * through the launcher, or by clicks; each click is followed by a settle or follow so the next
 * activity exists before it is used. The helpers api and stub talk to the server directly over
 * HTTP, both to read its state (bids, auction detail) and to move its clock or act as a second
 * bidder.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.bellatia.share.ShareDialog;
import com.cn.rallazo.AuctionListAdapter2;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The auction jobs: auction centre with the year picker, auction detail and bid, my auctions; their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AuctionTest {

    /**
     * Recreated for every test; owns the server and every activity started through it.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        // The constructor starts a new server, points the app's hosts at it and resets the
        // EventBus and ButterKnife statics, so no test sees another's state.
        driver = new AppDriver();
        // Clears the first-run flag so launch goes past SetupAct to the main page rather than the
        // first-run flow.
        AppDriver.notFirstRun();
    }

    @After
    public void tearDown() {
        // Destroys every activity still started, stops the server and resets ARouter so the next
        // test's Application can initialise it.
        driver.close();
    }

    @Test
    public void auctionCentreListsTheAuctionsAndTheYearPickerFiltersThem() {
        // The centre comes from the server's seeded auctions: three of them, with the year filter
        // at its default.
        AuctionAct centre = openCentre();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> texts = AppDriver.texts(centre);
        assertTrue(texts.contains("布雷博通风刹车盘 312mm"));
        assertTrue(texts.contains("第2期"));
        assertTrue(texts.contains("博世铱金火花塞四支装"));
        assertEquals("全部", text(centre, R.id.year));

        // The click only records a start request; follow creates the picker from it.
        centre.findViewById(R.id.select_year).performClick();
        YearSelectAct picker = (YearSelectAct) driver.follow();
        // tapRow lays the picker's list out first, since an unmeasured RecyclerView has no child
        // rows to find.
        tapRow(picker.findViewById(R.id.rv), "2016");
        assertTrue(picker.isFinishing());
        // The picker finishing hands the year back to the centre, which reloads; settle lets that
        // reload and its server reply run.
        AppDriver.settle();
        assertEquals("2016", text(centre, R.id.year));
        // No seeded auction falls in 2016, so the list empties and the empty view shows in its
        // place.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void auctionDetailFromTheHomeFeedTakesABidAfterLogInAndShares() {
        MainPageAct main = (MainPageAct) driver.launch();
        // The home feed's banner links to auction 7001, passed in the id_ extra.
        main.findViewById(R.id.backgroundView).performClick();
        AuctionDetailAct detail = (AuctionDetailAct) driver.follow();
        assertEquals(7001L, detail.getIntent().getLongExtra("id_", -1));
        assertEquals("我要出价", text(detail, R.id.tv_state));
        assertTrue(AppDriver.texts(detail).contains("布雷博通风刹车盘 312mm"));
        assertTrue(AppDriver.texts(detail).contains("138****0003"));
        // the header counts down to the end, a day away
        assertTrue(text(detail, R.id.left_time_ing).startsWith("23:5"));
        // the 详情 page shows the auctioned product's web page
        WebView page = detail.findViewById(R.id.mWebView);
        assertTrue(page.getUrl(), page.getUrl().endsWith("/detail/1004"));

        detail.findViewById(R.id.auction_bid).performClick();
        // Not logged in yet, so the bid tap opens the login screen instead of the bid screen;
        // after login the detail stays underneath.
        logIn((LoginAct_NewVer) driver.follow(), "13800000001");

        // Opening the bid screen prefills the lowest next bid: the seeded highest is 340, so 360.
        AuctionBid bid = openBid(detail);
        assertEquals("360.00", price(bid));
        bid.findViewById(R.id.bid_plus).performClick();
        bid.findViewById(R.id.bid_submit).performClick();
        AppDriver.settle();
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bid.isFinishing());

        // Read from the server's bid collection, not the screen: 360 plus one step of bid_plus
        // gave 380, placed by user 1.
        JSONObject top = highestBid(7001);
        assertEquals(380.0, top.getDoubleValue("price"), 0.001);
        assertEquals(1L, top.getLongValue("userId"));
        // The detail reloads its bids after the bid screen finishes, so the new top price shows.
        assertTrue(AppDriver.texts(detail).contains("￥380.0"));
        // the viewer's own bid shows the full mobile number
        assertTrue(AppDriver.texts(detail).contains("13800000001"));

        detail.findViewById(R.id.iv_bottom_share).performClick();
        AppDriver.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void auctionCentreShareOpensTheShareDialog() {
        AuctionAct centre = openCentre();
        // Found by its visible text; AppDriver.tap climbs to the nearest ancestor with a click
        // listener.
        AppDriver.tap(AccountTest.findText(centre.getWindow().getDecorView(), "分享"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myAuctionsFromTheMeTabListTheUsersAuctionsByState() {
        MainPageAct main = (MainPageAct) driver.launch();
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        // The me tab needs a login, so the first tap opens the login screen; the second tap after
        // login lands on the me page.
        tap(tabs, 4);
        logIn((LoginAct_NewVer) driver.follow(), "13800000001");
        tap(tabs, 4);
        main.findViewById(R.id.me_my_auction).performClick();
        MyAuctionAct mine = (MyAuctionAct) driver.follow();
        ViewPager pager = mine.findViewById(R.id.viewPager);
        // Four state pages; the page at index 2 lists the auctions the user won.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("竞拍成功", pager.getAdapter().getPageTitle(2));

        List<String> all = pageTexts(pager, 0);
        assertTrue(all.contains("布雷博通风刹车盘 312mm"));
        assertTrue(all.contains("正在竞拍"));
        assertTrue(all.contains("博世铱金火花塞四支装"));
        assertTrue(all.contains("成交价：￥130.0"));
        // Only the ended auction with a deal is on the won page; the ongoing one is not.
        List<String> won = pageTexts(pager, 2);
        assertTrue(won.contains("博世铱金火花塞四支装"));
        assertFalse(won.contains("布雷博通风刹车盘 312mm"));

        // a row opens the bidder's detail, with full mobile numbers
        pager.setCurrentItem(0, false);
        AppDriver.settle();
        RecyclerView rows = page(pager, 0).getView().findViewById(R.id.list_View);
        rows.getChildAt(0).performClick();
        AuctionDetailAct detail = (AuctionDetailAct) driver.follow();
        // Opened from the user's own list, the detail is in private mode, which shows mobile
        // numbers unmasked.
        assertTrue(detail.isPrivateUser());
        assertTrue(AppDriver.texts(detail).contains("13800000003"));
    }

    @Test
    public void aCountdownThatEndsReloadsTheCentreWithTheAuctionEnded() {
        // the server clock moves to one minute before auction 7001 ends
        long end = auction(7001).getLongValue("endTime");
        // Offset = end - now - 60000, so the server reports a time one minute before the end; the
        // app's countdowns are drawn from that server time.
        stub("/__stub/clock?offsetMs=" + (end - System.currentTimeMillis() - 60000));
        AuctionAct centre = openCentre();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        AuctionListAdapter2 adapter = (AuctionListAdapter2) list.getAdapter();
        assertEquals(AuctionListAdapter2.VIEW_TYPE_ONGOING, adapter.getItemViewType(0));
        String left = ((TextView) list.getChildAt(0).findViewById(R.id.item_countdown_view)).getText().toString();
        // Under a minute left, so hours and minutes are both zero.
        assertTrue(left, left.matches("00:00:[0-5]\\d"));
        // AuctionTimer's ticks redraw the row's second countdown from the server time
        AppDriver.settle();
        String ticked = ((TextView) list.getChildAt(0).findViewById(R.id.count_down)).getText().toString();
        assertTrue(ticked, ticked.matches("00:00:[0-5]\\d"));

        // Now the server time is one second past the end.
        stub("/__stub/clock?offsetMs=" + (end - System.currentTimeMillis() + 1000));
        // Advancing the main looper by 61 s lets the local countdown reach zero, which makes the
        // list stop its timer and reload.
        AppDriver.idle(61000);
        AppDriver.settle();
        // The server has switched 7001 to the ended state 2 on its own clock; the reloaded row
        // uses the pending view type and the list still holds all three auctions.
        assertEquals(2, auction(7001).getIntValue("state"));
        assertEquals(AuctionListAdapter2.VIEW_TYPE_PENDING, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void aBidBelowTheLowestNextBidIsRefused() {
        AuctionBid bid = bidScreenFor7001();
        // the screen checks the lowest next bid before sending
        ((EditText) bid.findViewById(R.id.bid_price)).setText("350");
        bid.findViewById(R.id.bid_submit).performClick();
        AppDriver.settle();
        assertEquals("出价不能低于￥360.0", ShadowToast.getTextOfLatestToast());
        assertEquals(340.0, highestBid(7001).getDoubleValue("price"), 0.001);

        // meanwhile another bidder reaches 360: the stand-in keeps the highest and refuses the same amount
        JSONObject login = api("/api/user/login?username=13800000003&password=123456", null);
        JSONObject other = api("/api/auction/bid?auctionId=7001&price=360", login.getJSONObject("data").getString("appToken"));
        // A returnCode of 000000 is the server's success reply.
        assertEquals("000000", other.getString("returnCode"));
        ((EditText) bid.findViewById(R.id.bid_price)).setText("360");
        bid.findViewById(R.id.bid_submit).performClick();
        AppDriver.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("出价不能低于"));
        // A refused bid leaves the screen open and the top bid still user 3's 360.
        assertFalse(bid.isFinishing());
        JSONObject top = highestBid(7001);
        assertEquals(360.0, top.getDoubleValue("price"), 0.001);
        assertEquals(3L, top.getLongValue("userId"));
    }

    @Test
    public void aBidAfterTheEndIsRefused() {
        AuctionBid bid = bidScreenFor7001();
        // The clock moves one second past the end after the bid screen opened, so the prefilled
        // 360 reaches a server that has closed the auction.
        stub("/__stub/clock?offsetMs=" + (auction(7001).getLongValue("endTime") - System.currentTimeMillis() + 1000));
        bid.findViewById(R.id.bid_submit).performClick();
        AppDriver.settle();
        assertEquals("拍卖已结束", ShadowToast.getTextOfLatestToast());
        assertFalse(bid.isFinishing());
        assertEquals(340.0, highestBid(7001).getDoubleValue("price"), 0.001);
    }

    @Test
    public void anEndedAuctionOpenedByADeepLinkCannotBeBidOn() {
        // MainPageAct reads the deep link and forwards to the detail of auction 7003, which the
        // seeded data has already ended with a buyer.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bellatia://auctionDetail?auctionId=7003"));
        link.setClass(AppDriver.app(), MainPageAct.class);
        driver.start(MainPageAct.class, link);
        AuctionDetailAct detail = (AuctionDetailAct) driver.follow();
        assertEquals("拍卖已结束", text(detail, R.id.tv_state));
        assertFalse(detail.findViewById(R.id.auction_bid).isEnabled());
        assertTrue(AppDriver.texts(detail).contains("成交人：138****0001"));
    }

    @Test
    public void aSellerTappingBidIsAskedToUpgradeAndGetsNoBidScreen() {
        AuctionDetailAct detail = openDetail7001();
        detail.findViewById(R.id.auction_bid).performClick();
        // User 3 logs in this time; as a seller, the second bid tap shows the upgrade dialog
        // instead of starting AuctionBid.
        logIn((LoginAct_NewVer) driver.follow(), "13800000003");
        detail.findViewById(R.id.auction_bid).performClick();
        AppDriver.settle();
        assertNull(AppDriver.nextIntent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCountdownLeftAfterItStoppedForAReloadPausesQuietly() {
        // Run outside any screen: the test passes if stop followed by pause, resume, pause throws
        // nothing.
        app.common.AuctionTimer countdown = new app.common.AuctionTimer();
        countdown.start();
        // a row's countdown ended: the list stops the timer and reloads, and the user leaves
        countdown.stop();
        countdown.pause();
        countdown.resume();
        countdown.pause();
    }

    // --- helpers ---

    private AuctionDetailAct openDetail7001() {
        // Same route as a deep link from outside: MainPageAct is started with the VIEW intent and
        // then starts the detail, which follow creates.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bellatia://auctionDetail?auctionId=7001"));
        link.setClass(AppDriver.app(), MainPageAct.class);
        driver.start(MainPageAct.class, link);
        return (AuctionDetailAct) driver.follow();
    }

    /**
     * Leaves user 1 logged in and the bid screen for 7001 open, prefilled with 360.00 over the
     * seeded 340.
     */
    private AuctionBid bidScreenFor7001() {
        AuctionDetailAct detail = openDetail7001();
        detail.findViewById(R.id.auction_bid).performClick();
        logIn((LoginAct_NewVer) driver.follow(), "13800000001");
        AuctionBid bid = openBid(detail);
        assertEquals("360.00", price(bid));
        return bid;
    }

    private AuctionBid openBid(AuctionDetailAct detail) {
        detail.findViewById(R.id.auction_bid).performClick();
        // settle first, so whatever start request the click leads to has been recorded before
        // follow picks it up.
        AppDriver.settle();
        return (AuctionBid) driver.follow();
    }

    private static String price(AuctionBid bid) {
        return ((EditText) bid.findViewById(R.id.bid_price)).getText().toString();
    }

    private static List<String> pageTexts(ViewPager pager, int page) {
        // Switching without smooth scroll, then settling, lets the page's fragment load its list
        // from the server before its views are read.
        pager.setCurrentItem(page, false);
        AppDriver.settle();
        List<String> out = new ArrayList<>();
        collect(page(pager, page).getView(), out);
        return out;
    }

    /** The AuctionListFragment of a page: its type is the page's position + 1. */
    private static Fragment page(ViewPager pager, int page) {
        // Scans every fragment of the activity; e.g. pager page 2 matches type_ 3. Fails the test
        // when none matches.
        for (Fragment f : ((FragmentActivity) pager.getContext()).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type_") == page + 1) return f;
        }
        throw new AssertionError("no page " + page);
    }

    private static void collect(View v, List<String> out) {
        // An invisible view hides its whole subtree, so nothing below it is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private JSONObject auction(long id) {
        // Asked without a token; the data object carries the fields the tests read, such as
        // endTime and state.
        return api("/api/auction/detail?auctionId=" + id, null).getJSONObject("data");
    }

    private AuctionAct openCentre() {
        // The centre is reached the way an outside link reaches it, through MainPageAct.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bellatia://auctionCenter"));
        link.setClass(AppDriver.app(), MainPageAct.class);
        driver.start(MainPageAct.class, link);
        return (AuctionAct) driver.follow();
    }

    private void logIn(LoginAct_NewVer login, String mobile) {
        ((EditText) login.findViewById(R.id.user_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        // The login succeeded only if the screen finishes; that is asserted so a refused login
        // fails here rather than later.
        login.findViewById(R.id.login).performClick();
        AppDriver.settle();
        assertTrue(login.isFinishing());
    }

    private static String text(Activity a, int id) {
        // Throws a ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, String label) {
        // Lays the list out on a fixed 1080 by 4000 px box so its rows exist as children; rows
        // still off that box are not searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void tap(AdvancedPagerSlidingTabStrip tabs, int index) {
        // The strip's tab view itself has no listener; the search climbs from its parent to the
        // first view that has one.
        View tab = (View) tabs.getTabView(index).getParent();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        AppDriver.settle();
    }

    private JSONObject highestBid(long auctionId) {
        // Scans every bid in the server's state and keeps the one with the highest price for the
        // auction; on equal prices the earlier one stays, and null means no bid.
        JSONObject top = null;
        for (Object o : stub("/__stub/state?collection=bids").getJSONArray("data")) {
            JSONObject b = (JSONObject) o;
            if (b.getLongValue("auctionId") == auctionId && (top == null || b.getDoubleValue("price") > top.getDoubleValue("price"))) top = b;
        }
        return top;
    }

    /** Calls the stand-in as another client would (token in the appToken header). */
    private JSONObject api(String pathAndQuery, String token) {
        try {
            // A plain POST with no body, query parameters in the URL, outside the app's own HTTP
            // stack.
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            if (token != null) c.setRequestProperty("appToken", token);
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any connection, HTTP or parsing failure fails the test with an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Paths under /__stub/ read or change the server's own state, such as its clock offset or a
     * data collection.
     */
    private JSONObject stub(String pathAndQuery) {
        return api(pathAndQuery, null);
    }
}
