/*
 * Robolectric tests that drive the app through AppDriver. Each test logs in as one of two seeded
 * users, taps through the sales centre, store chart, agency, membership, points and vehicle
 * screens, and checks what each screen shows against the answers and stored rows of the HTTP
 * server at driver.server. Each test gets a fresh AppDriver from setUp, and tearDown clears the
 * logged-in user, the sticky EventBus events and the driver. The helpers at the end find views by
 * walking the view tree and query that server directly with the current token, so assertions
 * compare the UI with what the server holds.
 */
package com.cn.bellatia;

import static com.cn.bellatia.AppDriver.tap;
import static com.cn.bellatia.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.common.IntentLauncher;

/** The agency, membership and vehicle jobs, from the me tab and the screens the app opens them from. */
@RunWith(RobolectricTestRunner.class)
public class AgencyMembershipVehiclesTest {

    /**
     * User ids as the server's rows store them in their userId field; userRows filters collections
     * by these, so they must match the users that logIn signs in as.
     */
    private static final long BUYER = 1;     // 13800000001: one vehicle, invited by the seller
    private static final long SELLER = 2;    // 13800000002: salesperson and agent (tenant 2001)

    /**
     * Recreated before every test by setUp and closed in tearDown; its server field gives the base
     * URL that get and the share test build on.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // AuthState.user is a class field, so without clearing it the next test would start with
        // this test's login.
        AuthState.user = null;
        // Sticky events outlive the activity that posts them; aVehicleIsChosenFromTheFilterPopup
        // reads one with getStickyEvent, so a leftover from an earlier test could be read instead.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        driver.close();
    }

    // ---- sales centre ----

    @Test
    public void saleCentreShowsTheSalesOfThePickedDates() {
        MainPageAct main = driver.logIn("13800000002");
        tap(main.findViewById(R.id.me_sale_center));
        Activity sale = driver.open();
        assertTrue(sale instanceof SaleCenterAct);
        // Dates come from the real clock, so the window moves with the run day; the same values go
        // into the server query below, so the screen and the check ask for the same range.
        java.time.LocalDate today = java.time.LocalDate.now();
        pickDate(sale, R.id.start_time, today.minusDays(30));
        pickDate(sale, R.id.end_time, today);
        tap(sale.findViewById(R.id.search));
        Activity result = driver.open();
        assertTrue(result instanceof SaleCenterResultAct);
        // the stand-in's sales of the last 30 days: two seeded results and the invited buyer's paid orders
        JSONObject answer = get("/api/sales/results?page=1&start=" + today.minusDays(30) + "&end=" + today).getJSONObject("data");
        // First row of the server's own answer for the same range and page 1; the result screen
        // must show its customer and brand names, so the check follows the data rather than fixed
        // text.
        JSONObject first = answer.getJSONArray("resultsSalesmanBeans").getJSONObject(0);
        assertTrue(AppDriver.texts(result).contains(first.getString("customerName")));
        assertTrue(AppDriver.texts(result).contains(first.getString("brandName")));
        assertTrue(answer.toJSONString(), answer.toJSONString().contains("杭州顺达汽修厂"));
        // Checked on the server's answer, not on the screen, so this line tests the range filter
        // that the query carries.
        assertFalse(answer.toJSONString(), answer.toJSONString().contains("2400"));   // 40 days ago
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        MainPageAct main = driver.logIn("13800000002");
        tap(main.findViewById(R.id.me_sale_center));
        Activity sale = driver.open();
        // Searching before any date is picked must give the toast and start nothing.
        tap(sale.findViewById(R.id.search));
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        java.time.LocalDate today = java.time.LocalDate.now();
        pickDate(sale, R.id.start_time, today);
        pickDate(sale, R.id.end_time, today.minusDays(1));
        tap(sale.findViewById(R.id.search));
        assertEquals("日期格式有误", ShadowToast.getTextOfLatestToast());
        // A null nextIntent shows that the refused search started no activity.
        assertEquals(null, AppDriver.nextIntent());
    }

    @Test
    public void aBuyerHasNoSaleCentre() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_sale_center));
        // For the buyer, the entry gives a permission toast and no screen opens.
        assertEquals("查询个人销售记录列表，权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.nextIntent());
    }

    // ---- store charts ----

    @Test
    public void storeChartOpensTheHubPageOfTheHomeFeedAndSharesIt() {
        // Lets launch land on MainPageAct, which the cast on the next line relies on.
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        tap(main.findViewById(R.id.right_big_image));
        Activity chart = driver.open();
        assertTrue(chart instanceof StoreChartAct);
        // The chart screen must load the URL that hubArea holds in the server's /api/index answer.
        assertEquals(get("/api/index").getJSONObject("data").getJSONObject("hubArea").getString("url"), ((StoreChartAct) chart).getUrl());

        // The share screen is reached by its ARouter path with the two extras it reads; the URL is
        // built on the driver's server base.
        ARouter.getInstance().build("/act/StoreChartShareAct").withString("shareTitle", "ECU售后质保")
                .withString("shareUrl", driver.server.baseUrl() + "/activity/hub").navigation();
        Activity share = driver.open();
        assertTrue(share instanceof StoreChartShareAct);
        tap(share.findViewById(R.id.share));
        // Tapping share must show a dialog; only that it is showing is checked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- agency ----

    @Test
    public void agencyScreensShowTheAgentsData() {
        MainPageAct main = driver.logIn("13800000002");
        main.startActivity(new Intent(main, AgencyControlCenterAct.class));   // no screen of the app opens it
        Activity centre = driver.open();
        assertTrue(AppDriver.texts(centre).toString(), AppDriver.texts(centre).contains("省级代理"));

        // The history and discount screens are opened for the id and name passed, and each must
        // show text from the server's data for that agent.
        IntentLauncher.openAgencyHistory(main, 2002, "深圳宏发汽配");
        Activity history = driver.open();
        assertTrue(AppDriver.texts(history).toString(), AppDriver.texts(history).contains("深圳宏发汽配"));

        IntentLauncher.openDiscountBrand(main, 2002, "深圳宏发汽配");
        Activity brands = driver.open();
        assertTrue(AppDriver.texts(brands).toString(), AppDriver.texts(brands).contains("9.0折"));

        main.startActivity(new Intent(main, InvitedStoreAct.class));
        Activity invited = driver.open();
        assertTrue(AppDriver.texts(invited).toString(), AppDriver.texts(invited).contains("深圳三好汽修"));
        // rows returns the first RecyclerView under the decor view; tapping the sales count on its
        // first row opens the store detail.
        tap(rows(invited.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.sales_num));
        Activity detail = driver.open();
        assertTrue(detail instanceof InvitedStoreDetailAct);
        // Only checks that the detail screen shows more than two texts.
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).size() > 2);
    }

    // ---- membership ----

    @Test
    public void memberCentreShowsTheLevelsAndOpensTheRules() {
        MainPageAct main = driver.logIn("13800000002");
        tap(main.findViewById(R.id.me_membership_layout));
        com.cn.quanovo.MemberAct member = (com.cn.quanovo.MemberAct) driver.open();
        assertTrue(AppDriver.texts(member).contains("李娜"));
        // The expiry date is read from the server's account index, so the assertion follows
        // whatever the seed holds.
        String until = get("/api/account/index").getJSONObject("data").getJSONObject("memberInfo").getString("memberTime");
        assertTrue(AppDriver.texts(member).contains("会员到期时间:" + until));
        // textView matches by containment and returns the first visible match in tree order.
        tap(textView(member.getWindow().getDecorView(), "会员服务协议"));
        Intent web = AppDriver.nextIntent();
        // The agreement links open WebViewAct and pass the page in the url extra.
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.mall.example/member/clause.html", web.getStringExtra("url"));
        tap(textView(member.getWindow().getDecorView(), "会员服务说明"));
        assertEquals("http://m.mall.example/member/service.html", AppDriver.nextIntent().getStringExtra("url"));
    }

    @Test
    public void buyingAMembershipStaysUnpaidUntilThePaymentIsNotified() {
        MainPageAct main = driver.logIn("13800000002");
        tap(main.findViewById(R.id.me_membership_layout));
        Activity member = driver.open();
        tap(member.findViewById(R.id.to_pay));
        Activity pay = driver.open();
        assertTrue(pay instanceof com.cn.quanovo.MemberPayWayAct);
        tap(textView(pay.getWindow().getDecorView(), "支付宝支付"));
        tap(pay.findViewById(R.id.confirm_pay));
        // settle lets the payment attempt run to its end; the toast and the unpaid order show that
        // the first attempt stops without payment while the pay screen stays open.
        AppDriver.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // First memberOrders row of the seller; with no swipe, the member screen's first card
        // gives a month order.
        JSONObject order = userRows("memberOrders", SELLER).getJSONObject(0);
        assertEquals("month", order.getString("memberType"));
        assertEquals("unpaid", order.getString("state"));


        tap(textView(pay.getWindow().getDecorView(), "微信支付"));
        tap(pay.findViewById(R.id.confirm_pay));
        // The second attempt adds a second row rather than reusing the first, so index 1 is the
        // WeChat order.
        order = userRows("memberOrders", SELLER).getJSONObject(1);
        assertEquals("wechat", order.getString("payWay"));
        assertEquals("unpaid", order.getString("state"));
        assertFalse(pay.isFinishing());
        // the person pays in WeChat: the platform notifies the server, then WeChat answers the app
        get("/__stub/pay/complete?orderId=" + order.getLongValue("id"));
        // The server marks the order paid on the notify call alone, before the app hears anything.
        assertEquals("paid", userRows("memberOrders", SELLER).getJSONObject(1).getString("state"));
        // weChatAnswers hands a PayResp to WXPayEntryActivity; after it, that activity, the pay
        // screen and the member screen are all finishing and the success screen is the next to
        // open.
        assertTrue(driver.weChatAnswers("WXPayEntryActivity", new com.tencent.mm.opensdk.modelpay.PayResp()).isFinishing());
        assertTrue(pay.isFinishing());
        assertTrue(member.isFinishing());
        Activity done = driver.open();
        assertTrue(done instanceof com.cn.quanovo.MemberPaySucceedAct);
        assertTrue(AppDriver.texts(done).contains("购买月卡"));
        // From the success screen the order button leads to MyOrderAct.
        tap(done.findViewById(R.id.to_see_order));
        assertEquals(MyOrderAct.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void memberBrandsArePickedBeforePayingForASeasonCard() {
        MainPageAct main = driver.logIn("13800000002");
        tap(main.findViewById(R.id.me_membership_layout));
        com.cn.quanovo.MemberAct member = (com.cn.quanovo.MemberAct) driver.open();
        ViewGroup banner = member.findViewById(R.id.banner_view_pager);
        ((androidx.viewpager2.widget.ViewPager2) banner.getChildAt(0)).setCurrentItem(1, true);   // a swipe to the second card
        // Waits out the paging animation so the second card is current before its pay button is
        // tapped.
        AppDriver.idle(1000);
        // With no brand picked, paying the second card is refused with a toast.
        tap(member.findViewById(R.id.yellow_to_pay));
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        tap(member.findViewById(R.id.brand_select));
        Activity select = driver.open();
        assertTrue(select instanceof com.cn.quanovo.SelectBrandAct);
        // Two brands are ticked; confirm finishes the picker, after which the pay button opens the
        // pay screen instead of the toast.
        tap(textView(select.getWindow().getDecorView(), "布雷博"));
        tap(textView(select.getWindow().getDecorView(), "博世"));
        tap(select.findViewById(R.id.confirm_btn));
        assertTrue(select.isFinishing());
        tap(member.findViewById(R.id.yellow_to_pay));
        Activity pay = driver.open();
        tap(textView(pay.getWindow().getDecorView(), "支付宝支付"));
        tap(pay.findViewById(R.id.confirm_pay));
        JSONObject order = userRows("memberOrders", SELLER).getJSONObject(0);
        assertEquals("season", order.getString("memberType"));
        // The season order stores both picked brand ids.
        assertEquals(2, order.getJSONArray("brandIds").size());
    }

    @Test
    public void pointsMallAndPointsDetailOpen() {
        MainPageAct main = driver.logIn("13800000002");
        tap(main.findViewById(R.id.me_my_order_count));
        Activity mall = driver.open();
        // In this app the me tab's order-count entry opens the points mall web view.
        assertTrue(mall instanceof JiFenWebViewAct);
        main.startActivity(new Intent(main, IntegralDetailAct.class));
        Activity points = driver.open();
        assertTrue(points instanceof IntegralDetailAct);
        // The points screen must show the seeded points value.
        assertTrue(AppDriver.texts(points).toString(), AppDriver.texts(points).contains("860"));
        // The two ARouter paths are only checked to open some activity.
        ARouter.getInstance().build("/act_main/member_right").navigation();
        assertNotNull(driver.open());
        ARouter.getInstance().build("/act_main/member_coupon_pay_center").navigation();
        assertNotNull(driver.open());
    }

    // ---- vehicles ----

    @Test
    public void myVehiclesListsTheStandInsAndDeletesOne() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_manage_my_vehicle));
        Activity list = driver.open();
        assertTrue(list instanceof ManageVehicleAct);
        // The count is read from the server first, so the test holds for any seeded number above
        // zero.
        int before = userRows("userVehicles", BUYER).size();
        assertTrue(before > 0);
        RecyclerView rows = rows(list.getWindow().getDecorView());
        assertEquals(before, rows.getAdapter().getItemCount());
        tap(rows.getChildAt(0).findViewById(R.id.delete_vehicle));
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog must remove the row both on the server and in the adapter.
        tap(dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        assertEquals(before - 1, userRows("userVehicles", BUYER).size());
        assertEquals(before - 1, rows.getAdapter().getItemCount());
        // The empty view shows only when the last vehicle was deleted: a count of 1 before gives
        // VISIBLE, a count of 3 leaves it INVISIBLE.
        assertEquals(before == 1 ? View.VISIBLE : View.INVISIBLE, list.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aVehicleAddedFromMyVehiclesIsSavedAndListed() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_manage_my_vehicle));
        Activity list = driver.open();
        tap(list.findViewById(R.id.add_new_vehicle));
        Activity add = driver.open();
        // Brand and then series open the next page, where engine and year are picked.
        tap(textView(add.getWindow().getDecorView(), "丰田"));
        tap(textView(add.getWindow().getDecorView(), "卡罗拉"));
        Activity next = driver.open();
        tap(textView(next.getWindow().getDecorView(), "1.2T"));
        tap(textView(next.getWindow().getDecorView(), "2021款"));
        // The buyer starts with one vehicle, so two rows mean one was added; the list screen,
        // still open underneath, must already show the new engine and year text.
        assertEquals(2, userRows("userVehicles", BUYER).size());
        assertTrue(AppDriver.texts(list).contains("1.2T 2021款"));
    }

    @Test
    public void aVehicleIsChosenFromTheFilterPopup() {
        MainPageAct main = driver.logIn("13800000002");
        IntentLauncher.openAddVehicleType(main, 1);   // as the search filter's vehicle popup does
        Activity add = driver.open();
        assertTrue(add instanceof AddVehicleType);
        tap(textView(add.getWindow().getDecorView(), "大众"));
        tap(textView(add.getWindow().getDecorView(), "朗逸"));
        Activity next = driver.open();
        assertTrue(next instanceof ChooseVehicleTypeNextPageAct);
        // The brand page is finishing once the series page opens.
        assertTrue(add.isFinishing());
        tap(textView(next.getWindow().getDecorView(), "1.5L"));
        tap(textView(next.getWindow().getDecorView(), "2019款"));
        assertTrue(next.isFinishing());
        // the choice goes back to the search filter as the stand-in's year node
        app.event.EventMessage chosen = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(app.event.EventMessage.class);
        // The sticky event's data is a CarSeriesBean whose search param must equal the node of the
        // picked year.
        assertEquals("B1-S11-E111-Y2019", ((com.cn.jalnenex.CarSeriesBean) chosen.getData()).getSearchParam());
        // From this entry the seller's saved vehicles stay empty.
        assertEquals(0, userRows("userVehicles", SELLER).size());   // a filter choice, not one of my vehicles
    }

    // ---- helpers ----

    private void pickDate(Activity activity, int id, java.time.LocalDate date) {
        // Tapping the field opens a DatePickerDialog; updateDate takes a zero-based month, hence
        // getMonthValue minus 1, so March gives 2.
        tap(activity.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Clicking the positive button runs the app's date listener; the short idle lets the
        // result reach the screen before the next step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(20);
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when there is
     * none; callers use the result without a null check.
     */
    private static RecyclerView rows(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = rows(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The visible TextView whose text contains the given text. */
    private static TextView textView(View v, String text) {
        // Hidden views and all their children are skipped; matching is by substring, so a short
        // text can hit a longer label that comes earlier in the tree.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = textView(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An answer of the stand-in (debug endpoints, or an API path for the logged-in user). */
    private JSONObject get(String path) {
        try {
            // Sends the current token as appToken so API paths answer for the logged-in user; an
            // error status makes getInputStream throw, which is rethrown as IllegalStateException
            // and fails the test.
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
            c.setRequestProperty("appToken", AuthState.getToken());
            try (InputStream in = c.getInputStream()) {
                // The whole body is read as UTF-8 and parsed as one JSON object.
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a whole collection from the server's state endpoint and keeps the rows whose userId
     * equals the id; their order follows the server's data array, which the index lookups in the
     * tests rely on.
     */
    private JSONArray userRows(String collection, long userId) {
        JSONArray out = new JSONArray();
        for (Object o : get("/__stub/state?collection=" + collection).getJSONArray("data"))
            if (((JSONObject) o).getLongValue("userId") == userId) out.add(o);
        return out;
    }
}
