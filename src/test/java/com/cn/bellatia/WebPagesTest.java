/*
 * Opens screens that host a WebView and checks the pages they load. The test finds the WebView in
 * the window, reads the last URL its Robolectric shadow recorded, downloads that URL with a plain
 * URL stream, and checks text in the body. Following a link on a page is done by taking the
 * JavascriptInterface registered as "appConfig", calling its method directly, and reading the next
 * intent. Every test runs after notFirstRun, so launch lands on the main page.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.AppConfig;
import app.common.JsBridge;

/**
 * The web pages the app's screens open, served by the stand-in: a page is read as the WebView would fetch it
 * (Robolectric's WebView runs no script), and its links are followed by calling the bridge the screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
        AppDriver.notFirstRun();
    }

    @After
    public void tearDown() {
        driver.close();
        // AuthState.user is static and outlives the test instance, so it is cleared so that a
        // login in one test does not carry into the next.
        AuthState.user = null;
    }

    @Test
    public void theProductsDetailTabShowsItsDescription() throws Exception {
        MainPageAct main = (MainPageAct) driver.launch();
        tapRow(main.findViewById(R.id.recyclerView), "博世陶瓷前刹车片");
        ProductDetailNewVerAct detail = (ProductDetailNewVerAct) driver.open();
        // Tab 1 of the detail screen is the one that attaches a ProductDetailFrag.
        AppDriver.tap(detail.tabContainer.getTabView(1));
        Fragment tab = null;
        // The loop keeps the last matching fragment; if none matches, tab stays null and getView
        // below throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cn.quarevex.ProductDetailFrag) tab = f;
        }
        String url = loaded(tab.getView());
        // The tab loads detailChildUrl followed by the product id and "1/"-style suffix, here
        // "1001/1".
        assertEquals(AppConfig.detailChildUrl + "1001/1", url);
        String page = fetch(url);
        assertTrue(page, page.contains("低粉尘、静音陶瓷配方") && page.contains("陶瓷"));
    }

    @Test
    public void theBrandPageListsItsProductsAndOneOpensTheProductScreen() throws Exception {
        MainPageAct main = (MainPageAct) driver.launch();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        AppDriver.tap(find(feed, "ECU"));
        ECUActivity ecu = (ECUActivity) driver.open();
        RecyclerView brands = ecu.findViewById(R.id.ecu_brands);
        AppDriver.tap(brands.findViewHolderForAdapterPosition(0).itemView);   // 博世
        BrandDetailAct brand = (BrandDetailAct) driver.open();
        WebView web = (WebView) findWeb(brand.getWindow().getDecorView());
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("博世陶瓷前刹车片") && page.contains("博世铱金火花塞"));
        // The absence of another brand's name shows the page lists only the chosen brand's
        // products.
        assertTrue(page, !page.contains("布雷博"));

        // the bridge asks which screen is on top; Robolectric lists no tasks of its own
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The bridge reads the top activity of the running tasks, so a single task naming
        // BrandDetailAct is installed.
        top.topActivity = new ComponentName(brand, BrandDetailAct.class);
        shadowOf((ActivityManager) brand.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        // The regex captures the quoted digits passed to openProductDetail by the link whose text
        // is the product name; for example, openProductDetail('1007') gives group(1) equal to
        // "1007".
        Matcher call = Pattern.compile("appConfig\\.openProductDetail\\('(\\d+)'\\)\">博世铱金火花塞").matcher(page);
        assertTrue(call.find());
        ((JsBridge) shadowOf(web).getJavascriptInterface("appConfig")).openProductDetail(call.group(1));
        Intent product = AppDriver.nextIntent();
        assertEquals(ProductDetailNewVerAct.class.getName(), product.getComponent().getClassName());
        // getLongExtra falls back to 0, so reading 1007 proves the extra was set from the captured
        // id.
        assertEquals(1007L, product.getLongExtra("proId", 0));
    }

    @Test
    public void ecusJoinPolicyOpensThePolicyPageWithAWayBack() throws Exception {
        MainPageAct main = (MainPageAct) driver.launch();
        AppDriver.tap(find(main.findViewById(R.id.recyclerView), "ECU"));
        ECUActivity ecu = (ECUActivity) driver.open();
        AppDriver.tap(ecu.findViewById(R.id.iv_polices));
        JoinPolicyAct policy = (JoinPolicyAct) driver.open();
        String url = loaded(policy.getWindow().getDecorView());
        // The policy page URL is testWebHost plus a fixed path with mode=2 in its query.
        assertEquals(AppConfig.testWebHost + "/Ecu/dts.html?mode=2", url);
        String page = fetch(url);
        assertTrue(page, page.contains("加盟政策") && page.contains("博世：博世ECU授权服务网点招募中")
                && page.contains("电装：电装ECU刷写服务加盟"));
        AppDriver.tap(find(policy.getWindow().getDecorView(), "返回"));
        // Tapping the visible back text must finish the policy screen.
        assertTrue(policy.isFinishing());
    }

    @Test
    public void aNewsItemOfTheHomePageShowsItsText() throws Exception {
        MainPageAct main = (MainPageAct) driver.launch();
        AppDriver.tap(find(main.getWindow().getDecorView(), "春季保养指南：滤清器多久换一次"));
        NotificationInfoDetailAct news = (NotificationInfoDetailAct) driver.open();
        String page = fetch(loaded(news.getWindow().getDecorView()));
        assertTrue(page, page.contains("春季保养指南") && page.contains("机油滤清器建议每5000公里"));
    }

    @Test
    public void theAfterSalePageOfAnOrderShowsTheOrderLine() throws Exception {
        MainPageAct main = driver.logIn("13800000001");
        AppDriver.tap(main.findViewById(R.id.me_my_order));
        MyOrderAct orders = (MyOrderAct) driver.open();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // instantiateItem gets the fragment at position 0 without swiping the pager.
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = all.getView().findViewById(R.id.order_recycler_view);
        // An unmeasured RecyclerView binds no rows, so it is given an exact 1080 by 4000 size
        // before rows are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        tapRow(list, "博世陶瓷前刹车片");   // order SO5001
        OrderDetail detail = (OrderDetail) driver.open();
        AppDriver.tap(detail.findViewById(R.id.afterSale));
        StoreChartAct page = (StoreChartAct) driver.open();
        WebView web = (WebView) findWeb(page.getWindow().getDecorView());
        // The return route travels after "#" in the URL fragment, which is never sent to the
        // server.
        assertEquals(AppConfig.testWebHost + "/#/applyreturn/500101", shadowOf(web).getLastLoadedUrl());

        // the page's script asks for the path in the fragment with the token and user id the bridge gives
        String shell = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(shell, shell.contains("appConfig.getAppToken()") && shell.contains("location.hash"));
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("appConfig");
        // The request the page's script would make: the fragment's path, with appToken and userId
        // taken from the same bridge the page calls.
        String line = fetch(AppConfig.testWebHost + "/applyreturn/500101?appToken=" + bridge.getAppToken() + "&userId=" + bridge.getUserId());
        assertTrue(line, line.contains("SO5001") && line.contains("博世陶瓷前刹车片") && line.contains("x2"));
    }

    // ---- helpers ----

    /** The page at the address, as the WebView fetches it (the fragment stays on the client). */
    private static String fetch(String url) throws Exception {
        // try-with-resources closes the stream; the whole body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String loaded(View root) {
        // Reads the URL recorded for the first WebView that findWeb reaches under root.
        return shadowOf((WebView) findWeb(root)).getLastLoadedUrl();
    }

    /**
     * Depth-first, children in index order; the first WebView reached wins, and null means none.
     */
    private static View findWeb(View v) {
        if (v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The visible view showing exactly this text. */
    private static View find(View v, String text) {
        // A view that is not VISIBLE prunes its whole subtree, so text under a hidden parent is
        // never found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals requires the whole text to match; a longer text containing it does not
        // count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Scrolls the list to the first row showing the text and taps the row. */
    private static void tapRow(RecyclerView list, String text) {
        // Positions are tried in adapter order, so the first matching row is the one tapped.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            // The short idle lets the scroll's layout pass bind the row before its holder is
            // looked up.
            AppDriver.idle(50);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
            // The holder is null when that position is not bound; such a row is passed over.
            if (h != null && find(h.itemView, text) != null) {
                h.itemView.performClick();
                AppDriver.settle();
                return;
            }
        }
        // Reached only when no bound row showed the text at any position.
        throw new AssertionError(text + " is not in the list");
    }
}
