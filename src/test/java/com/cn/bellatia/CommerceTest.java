/*
 * Robolectric tests drive the cart, order, reserve-order, payment and pay-for-another screens
 * through AppDriver, and check each result both on screen and in the test server's state. setUp
 * marks the run as not the first, records the privacy terms as accepted, and signs in as
 * 13800000001 by logging in against the server and saving the user in AppPrefs, so every launch
 * starts signed in. call() adds the saved user's appToken to each request, so direct API calls act
 * as whoever signIn stored last, and the state reads go through the same path. The state helpers
 * look up rows of /__stub/state collections by id, and cartLine always reads user 1's lines.
 * Before a row is tapped, row() lays the list out at a fixed size so that its view holders exist.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.bellatia.widget.NumEditLayout;
import com.cn.bellatia.widget.SelectecableLinearLayout;
import com.cn.bellatia.widget.VerificationCodeInput;
import com.cn.jalnenex.AppUserInfo;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.DeepLinkRouter;
import app.common.IntentLauncher;

/**
 * The commerce jobs (cart, orders, reserve orders, payment, pay for another) from the launcher, with user 1 of
 * the stand-in's seed signed in on an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
public class CommerceTest {

    /**
     * One driver per test, created in setUp and closed in tearDown.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
        // Both steps come before launch, so the app starts with the privacy terms already
        // accepted.
        AppDriver.notFirstRun();
        new AppPrefs(AppDriver.app()).markPrivacyAccepted();
        // Signs in through the server's login API rather than the login screen.
        signIn("13800000001");
    }

    @After
    public void tearDown() {
        driver.close();
    }

    // ---- jobs ----

    @Test
    public void cartTabListsTheCartAndChangesIt() {
        MainPageAct main = launch();
        // Tab 3 of the main strip is the cart.
        tapTab(main, 3);
        RecyclerView list = main.findViewById(R.id.cart_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("合计：￥1360.00", text(main, R.id.cart_total));

        // tick the second line (air filter 65.0): the stand-in stores it, the total adds it
        row(list, 1).findViewById(R.id.cb).performClick();
        AppDriver.settle();
        // The tick reaches the server, and the total becomes 1360 + 65 = 1425.
        assertTrue(cartLine(10061).getBooleanValue("checked"));
        assertEquals("合计：￥1425.00", text(main, R.id.cart_total));

        // one more of the first line
        plus(row(list, 0));
        // The count goes from 2 to 3, and the total becomes 1425 + 680 = 2105.
        assertEquals(3, cartLine(10021).getIntValue("num"));
        assertEquals("合计：￥2105.00", text(main, R.id.cart_total));

        // edit mode: pick the second line and delete it
        main.findViewById(R.id.cart_edit).performClick();
        row(list, 1).findViewById(R.id.cb).performClick();
        main.findViewById(R.id.cart_delete).performClick();
        // Deleting asks for confirmation first; the line leaves the server only after the positive
        // button is pressed.
        confirm();
        assertNull(cartLine(10061));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cartChecksOutThroughTheSettlementScreenToThePayCenter() {
        MainPageAct main = launch();
        tapTab(main, 3);
        main.findViewById(R.id.cart_settle).performClick();
        PaySettlementAct settle = (PaySettlementAct) driver.follow();
        // The settlement screen shows the user's default address and the total of the ticked
        // lines.
        assertEquals("张伟  13800000001", text(settle, R.id.settle_address_name));
        assertEquals("合计：￥1360.00", text(settle, R.id.settle_total));

        settle.findViewById(R.id.settle_submit).performClick();
        // Submitting creates the order on the server, and settle() lets the pay centre start.
        AppDriver.settle();
        PayCenterAct pay = (PayCenterAct) driver.follow();
        // The order just made is the last row of the orders collection.
        JSONObject order = newest("orders");
        assertEquals("paying", order.getString("state"));
        assertEquals(1360.0, order.getDoubleValue("dealPrice"), 0.001);
        // The pay centre takes the order id from its intent extra "order_id".
        assertEquals(order.getLongValue("id"), pay.getIntent().getLongExtra("order_id", 0));
        assertEquals("￥1360.0", text(pay, R.id.order_amount));
        // the checked line left the cart, the unchecked one stays
        assertNull(cartLine(10021));
        assertNotNull(cartLine(10061));
    }

    @Test
    public void cartActShowsTheCart() {
        // the product page's cart button opens it with IntentLauncher.openCart
        MainPageAct main = launch();
        IntentLauncher.openCart(main);
        // CartAct lists the same two server cart lines that the cart tab shows.
        CartAct cart = (CartAct) driver.follow();
        RecyclerView list = cart.findViewById(R.id.cart_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(cart).contains("布雷博高性能前刹车片"));
    }

    @Test
    public void myOrdersListsTheOrdersByState() {
        MyOrderAct orders = openMyOrders();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // The pager has 5 state tabs; page 0 lists every order.
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView all = orderList(orders, 0);
        assertEquals(4, all.getAdapter().getItemCount());   // the won auction's order, 5003, 5002, 5001

        // Page 2 lists the orders still waiting for payment; the screen shows "SO" followed by the
        // order id.
        pager.setCurrentItem(2);
        AppDriver.settle();
        RecyclerView paying = orderList(orders, 2);
        assertEquals(2, paying.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(orders).contains("订单号：SO5003"));
    }

    @Test
    public void anOrderLinkOpensMyOrders() {
        MainPageAct main = launch();
        // Clears the screens queued during launch, so follow() returns the one the route started.
        drainStarted();
        DeepLinkRouter.route(driver.server.baseUrl() + "/user/order", main, null, main);
        assertTrue(driver.follow() instanceof MyOrderAct);
    }

    @Test
    public void myOrdersLoadTheNextPageAtTheEndOfTheList() {
        // 4 existing orders + 8 new ones = 12, which is more than the first page of 10.
        for (int i = 0; i < 8; i++) call("/api/order/submit?skuId=10011&num=1");   // 12 orders: pages of 10
        MyOrderAct orders = openMyOrders();
        RecyclerView all = orderList(orders, 0);
        assertEquals(10, all.getAdapter().getItemCount());
        // A definite 1080 × 800 layout gives the list a viewport; the large scroll then reaches
        // the end and loads the 2 remaining orders.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 800);
        all.scrollBy(0, 100000);
        AppDriver.settle();
        assertEquals(12, all.getAdapter().getItemCount());
    }

    @Test
    public void orderDetailCancelsThenDeletesAnUnpaidOrder() {
        OrderDetail detail = openOrderDetail(1);   // newest first: the auction's order, then 5003 (paying)
        assertEquals("SO5003", text(detail, R.id.orderNumber));
        detail.findViewById(R.id.buyAgain).performClick();   // "取消" while paying
        confirm();
        // The server marks the order "cancel", and the detail screen closes.
        assertEquals("cancel", order(5003).getString("state"));
        assertTrue(detail.isFinishing());

        // The cancelled order is still in row 1 because cancelling does not delete; its delete
        // button now deletes it, after confirmation.
        OrderDetail again = openOrderDetail(1);
        again.findViewById(R.id.delete).performClick();
        confirm();
        assertTrue(order(5003).getBooleanValue("deleted"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void orderDetailBuysAgainIntoTheCart() {
        OrderDetail detail = openOrderDetail(3);   // 5001, finished: 2 x sku 10011
        detail.findViewById(R.id.buyAgain).performClick();
        AppDriver.settle();
        // The cart gets the order's quantity of 2 for sku 10011, and the detail screen closes.
        assertEquals(2, cartLine(10011).getIntValue("num"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void buyingAgainGoodsThatRanOutOpensTheProductInstead() {
        call("/api/order/submit?skuId=10071&num=100");   // the rest of a spark plug order 5002 holds
        OrderDetail detail = openOrderDetail(3);   // the new order, the auction's, 5003, then 5002 (shipped)
        assertEquals("SO5002", text(detail, R.id.orderNumber));
        detail.findViewById(R.id.buyAgain).performClick();
        AppDriver.settle();
        // The sold-out line makes buy-again open the product page for proId 1005 instead of
        // filling the cart, so sku 10051 never reaches the cart.
        Intent product = AppDriver.nextIntent();
        assertEquals(ProductDetailNewVerAct.class.getName(), product.getComponent().getClassName());
        assertEquals(1005L, product.getLongExtra("proId", 0));   // the order's first line
        assertNull(cartLine(10051));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void orderDetailChangesTheAddressAndTheInvoiceOfAnUnpaidOrder() {
        OrderDetail detail = openOrderDetail(1);
        // The address row opens a picker; choosing its first address sets the order's addressId to
        // 3001 on the server.
        detail.findViewById(R.id.mAddressContainer).performClick();
        Activity picker = driver.follow();
        RecyclerView addresses = findFirst(picker.getWindow().getDecorView(), RecyclerView.class);
        row(addresses, 0).performClick();
        AppDriver.settle();
        assertEquals(3001L, order(5003).getLongValue("addressId"));

        detail.findViewById(R.id.mInvoiceContainer).performClick();
        AppDriver.settle();
        InvoiceTypeSelectAct invoices = (InvoiceTypeSelectAct) driver.follow();
        // Picking the common invoice 3101 sets the order's invoice type to "common", and the
        // detail screen relabels its invoice row.
        invoices.selectInvoiceCommon(3101);
        AppDriver.settle();
        assertEquals("common", order(5003).getJSONObject("invoice").getString("type"));
        assertEquals("普通发票", text(detail, R.id.invoiceInformation));
    }

    @Test
    public void orderDetailPaysAndCallsCustomerService() {
        OrderDetail detail = openOrderDetail(1);
        detail.findViewById(R.id.contact_server).performClick();
        detail.findViewById(R.id.delete).performClick();   // "付款" while paying
        AppDriver.settle();
        PayCenterAct pay = (PayCenterAct) driver.follow();
        // The pay button passes order 5003 to the pay centre.
        assertEquals(5003L, pay.getIntent().getLongExtra("order_id", 0));
        assertEquals("SO5003", text(pay, R.id.orderNumber));
    }

    @Test
    public void reserveOrdersCancelThenDelete() {
        MainPageAct main = launch();
        // The reserve orders are reached from the "me" tab, index 4.
        tapTab(main, 4);
        main.findViewById(R.id.me_my_preorder).performClick();
        MyPreOrderAct reserves = (MyPreOrderAct) driver.follow();
        // visibleList picks the list of the page currently on screen.
        RecyclerView list = visibleList(reserves);
        assertEquals("[预订]曼牌机油滤清器", ((TextView) row(list, 0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("[预订]曼牌空气滤清器", ((TextView) row(list, 1).findViewById(R.id.item_title)).getText().toString());

        row(list, 0).performClick();   // 6001, waiting for the deposit
        PreOrderDetailAct detail = (PreOrderDetailAct) driver.follow();
        assertEquals("RS6001", text(detail, R.id.order_number));
        detail.findViewById(R.id.delete).performClick();   // "取消"
        confirm();
        // After confirmation, the server sets the reserve's state to "cancel".
        assertEquals("cancel", reserve(6001).getString("state"));

        // A new detail screen started from the same intent shows the cancelled reserve; its delete
        // button then deletes it, with no confirm step.
        detail = (PreOrderDetailAct) driver.start(PreOrderDetailAct.class, detail.getIntent());
        detail.findViewById(R.id.delete).performClick();
        AppDriver.settle();
        assertTrue(reserve(6001).getBooleanValue("deleted"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        PayCenterAct pay = openPayCenter();
        // Position 1 of the pay-way list: the payment fails with a toast, and the order stays
        // "paying".
        choose(pay, 1);
        pay.findViewById(R.id.pay).performClick();
        AppDriver.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("paying", order(5003).getString("state"));
    }

    @Test
    public void wechatPayCancelledInWechatLeavesThePayCentreAndTheOrderUnpaid() {
        PayCenterAct pay = openPayCenter();
        drainStarted();
        choose(pay, 2);
        pay.findViewById(R.id.pay).performClick();
        AppDriver.settle();
        // the stand-in's prepay reaches the WeChat SDK (this host has no WeChat app to open)
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // The progress dialog closes once the request has been handed to the SDK.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server records the chosen pay way as pending while the order stays unpaid.
        assertEquals("wechat", order(5003).getString("pendingPayWay"));
        // the person cancels in WeChat, which answers so
        com.tencent.mm.opensdk.modelpay.PayResp cancelled = new com.tencent.mm.opensdk.modelpay.PayResp();
        cancelled.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        // The test delivers the cancelled answer to WXPayEntryActivity, which closes after it
        // reports the result.
        assertTrue(driver.weChatAnswers("WXPayEntryActivity", cancelled).isFinishing());
        assertEquals("支付失败：已取消", ShadowToast.getTextOfLatestToast());
        // A cancelled payment starts no screen and leaves the pay centre open.
        assertNull(AppDriver.nextIntent());
        assertEquals("paying", order(5003).getString("state"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void webPayShowsThePayPageAndItsResultClosesThePayment() {
        PayCenterAct pay = openPayCenter();
        // Position 0 asks the server for a payment page; its HTML, which carries the order number,
        // goes to WebPayResultAct in the "html" extra.
        choose(pay, 0);
        pay.findViewById(R.id.pay).performClick();
        AppDriver.settle();
        Intent web = AppDriver.nextIntent();
        assertTrue(web.getStringExtra("html").contains("SO5003"));
        WebPayResultAct page = (WebPayResultAct) driver.start(WebPayResultAct.class, web);
        page.payFailed();   // the result page's script, while the bank has not answered
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // the bank tells the stand-in; the page then goes to the result address
        call("/__stub/pay/complete?orderId=5003&payType=1&payWay=web");
        WebView view = page.findViewById(R.id.mWebView);
        // Loading the result address makes the page finish; its result code 1 is handed back to
        // the pay centre by hand below.
        view.getWebViewClient().shouldOverrideUrlLoading(view, driver.server.baseUrl() + "/stub/pay/result?orderId=5003&payType=1");
        assertTrue(page.isFinishing());
        shadowOf(pay).receiveResult(web, 1, null);
        AppDriver.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Once the server marks the order "payed", the pay centre reports success and opens the
        // success screen.
        assertEquals(OrderSubmitSuccedAct.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertEquals("payed", order(5003).getString("state"));
    }

    @Test
    public void stagedPaymentOpensTheInstalmentPayPage() {
        PayCenterAct pay = openPayCenter();
        // Position 4 opens the instalment page for the 680.0 order.
        choose(pay, 4);
        pay.findViewById(R.id.pay).performClick();
        Intent stageIntent = AppDriver.nextIntent();
        StagePaymentAct stage = (StagePaymentAct) driver.start(StagePaymentAct.class, stageIntent);
        // 680 / 3 = 226.666…, shown as 226.67 per instalment.
        assertTrue(AppDriver.texts(stage).contains("￥226.67 X 3期"));
        SelectecableLinearLayout ways = stage.findViewById(R.id.ll);
        ways.getChildAt(1).performClick();
        stage.findViewById(R.id.sure_btn).performClick();
        // Robolectric does not pass a finished activity's result back, so the instalment page's
        // result code and intent are delivered to the pay centre here.
        shadowOf(pay).receiveResult(stageIntent, shadowOf(stage).getResultCode(), shadowOf(stage).getResultIntent());
        AppDriver.settle();
        Intent web = AppDriver.nextIntent();
        assertEquals(WebPayResultAct.class.getName(), web.getComponent().getClassName());
        // The chosen way leads to a payment page whose HTML names three instalments, and "stage"
        // becomes the order's pending pay way.
        assertTrue(web.getStringExtra("html").contains("分3期"));
        assertEquals("stage", order(5003).getString("pendingPayWay"));
    }

    @Test
    public void offlineRemittanceWaitsForTheCheck() {
        PayCenterAct pay = openPayCenter();
        // Position 3 opens the offline remittance screen; confirming there moves the order to
        // "audit" and opens the success screen.
        choose(pay, 3);
        pay.findViewById(R.id.pay).performClick();
        OfflineRemittance offline = (OfflineRemittance) driver.follow();
        offline.findViewById(R.id.offline_remittance).performClick();
        AppDriver.settle();
        assertEquals("audit", order(5003).getString("state"));
        assertEquals(OrderSubmitSuccedAct.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void payForAnotherShowsTheOrderBehindTheCode() {
        PayCenterAct pay = openPayCenter();
        // Position 5 makes the server issue a numeric collect code for the order, at least 100000.
        choose(pay, 5);
        pay.findViewById(R.id.pay).performClick();
        AppDriver.settle();
        PayForOtherAct share = (PayForOtherAct) driver.follow();
        int code = order(5003).getIntValue("collectCode");
        assertTrue(code >= 100000);
        assertEquals("分享", ((TextView) share.findViewById(R.id.submit)).getText().toString());

        // user 2 types the code on the pay-for-another screen the home page opens by its route
        signIn("13800000002");
        launch();
        // With mIsShareIdentifyCode false, the screen asks for a code instead of sharing one.
        ARouter.getInstance().build("/act/PayForOtherAct").withBoolean("mIsShareIdentifyCode", false).navigation();
        PayForOtherAct enter = (PayForOtherAct) driver.follow();
        VerificationCodeInput input = enter.findViewById(R.id.verification_code_input);
        // Each digit goes into its own box; after submit, the detail of the order behind the code
        // opens.
        typeCode(input, String.valueOf(code));
        enter.findViewById(R.id.submit).performClick();
        AppDriver.settle();
        Intent detail = AppDriver.nextIntent();
        assertEquals(OrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(5003L, detail.getLongExtra("orderId", 0));
        OrderDetail shown = (OrderDetail) driver.start(OrderDetail.class, detail);
        assertEquals("SO5003", text(shown, R.id.orderNumber));
    }

    @Test
    public void olderScreensOpen() {
        MainPageAct main = launch();
        // Each screen is started with a plain intent and no extras.
        for (Class<? extends Activity> type : List.of(PayFailedAct.class, UpLoadRemittanceVoucher.class,
                ActReturnGoodResult.class, ModifyItemAct.class)) {
            Activity a = driver.start(type, new Intent(main, type));
            assertNotNull(a.getWindow().getDecorView());
        }
    }

    // ---- rules and error paths ----

    @Test
    public void aQuantityAboveTheStockIsRefusedAndTheCartStaysAsItWas() {
        MainPageAct main = launch();
        tapTab(main, 3);
        RecyclerView list = main.findViewById(R.id.cart_recycler_view);
        call("/api/cart/update?skuId=10021&num=12");   // the whole stock
        // Ticking all lines before the plus tap means the refused change is checked with the line
        // ticked.
        main.findViewById(R.id.cart_check_all).performClick();
        AppDriver.settle();
        plus(row(list, 0));
        // The count stays at the full stock of 12, and the toast reports the shortage.
        assertEquals(12, cartLine(10021).getIntValue("num"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderCancelledElsewhereCannotBePaid() {
        OrderDetail detail = openOrderDetail(1);   // 5003, paying
        // The order is cancelled through the API while the detail screen still shows its earlier
        // state and its pay button.
        call("/api/order/cancel?orderId=5003");
        drainStarted();
        detail.findViewById(R.id.delete).performClick();   // "付款"
        AppDriver.settle();
        // The pay tap is turned down with a toast, and no pay centre opens.
        assertNull(AppDriver.nextIntent());
        assertEquals("当前订单状态不能支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSoldOutCartLineCannotBeTicked() {
        call("/api/order/submit?skuId=10061&num=80");   // the air filter's whole stock
        MainPageAct main = launch();
        tapTab(main, 3);
        View line = row(main.findViewById(R.id.cart_recycler_view), 1);
        // A line with no stock shows its stock-out mark, and its tick is refused on the server.
        assertEquals(View.VISIBLE, line.findViewById(R.id.img_stock_out).getVisibility());
        line.findViewById(R.id.cb).performClick();
        AppDriver.settle();
        assertFalse(cartLine(10061).getBooleanValue("checked"));
    }

    // ---- helpers ----

    private MainPageAct launch() {
        return (MainPageAct) driver.launch();
    }

    private MyOrderAct openMyOrders() {
        // The orders entry sits on the "me" tab, index 4.
        MainPageAct main = launch();
        tapTab(main, 4);
        main.findViewById(R.id.me_my_order).performClick();
        return (MyOrderAct) driver.follow();
    }

    /** The order detail of the row of the "all" list (newest first). */
    private OrderDetail openOrderDetail(int row) {
        MyOrderAct orders = openMyOrders();
        // Row indexes count newest first in the "all" list of tab 0.
        row(orderList(orders, 0), row).performClick();
        return (OrderDetail) driver.follow();
    }

    /** The pay centre of order 5003 (680.0, paying), from its detail. */
    private PayCenterAct openPayCenter() {
        // Row 1 is order 5003.
        OrderDetail detail = openOrderDetail(1);
        detail.findViewById(R.id.delete).performClick();   // "付款"
        AppDriver.settle();
        return (PayCenterAct) driver.follow();
    }

    private static void choose(PayCenterAct pay, int position) {
        SelectecableLinearLayout ways = pay.findViewById(R.id.container);
        // Clicks only when another way is selected, so a way that is already chosen is left as it
        // is.
        if (ways.getSelectedPosition() != position) ways.getChildAt(position).performClick();
    }

    private void signIn(String mobile) {
        // Clearing the saved user first makes call() send the login request without any token.
        new AppPrefs(AppDriver.app()).saveUserInfo(null);
        JSONObject user = call("/api/user/login?username=" + mobile + "&password=123456").getJSONObject("data");
        // The login answer's data becomes the saved AppUserInfo, whose token every later call()
        // sends.
        new AppPrefs(AppDriver.app()).saveUserInfo(user.toJavaObject(AppUserInfo.class));
    }

    private static void tapTab(MainPageAct main, int index) {
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        // The click listener sits on an ancestor of the tab's view, so the loop climbs until it
        // finds a view that has one.
        View tab = (View) tabs.getTabView(index).getParent();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        AppDriver.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A 1080 × 4000 layout is tall enough for the positions these tests ask for to have view
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void plus(View cartRow) {
        NumEditLayout num = cartRow.findViewById(R.id.num_edit_layout);
        // The plus button is child 2 of NumEditLayout.
        num.getChildAt(2).performClick();
        AppDriver.settle();
    }

    /** Taps the positive button of the confirmation dialog on top. */
    private static void confirm() {
        // The dialog on top is cast to MaterialDialog to reach its positive button.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.settle();
    }

    private static void typeCode(VerificationCodeInput input, String code) {
        List<EditText> boxes = new ArrayList<>();
        // The boxes are collected in tree order, so character i of the code goes into box i; a
        // code longer than the number of boxes throws.
        collect(input, EditText.class, boxes);
        for (int i = 0; i < code.length(); i++) boxes.get(i).setText(String.valueOf(code.charAt(i)));
    }

    /** The list of the page the user sees (the first shown RecyclerView holding rows). */
    private static RecyclerView visibleList(Activity a) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), RecyclerView.class, lists);
        // The first list that is shown and has a visible area on screen wins; if none qualifies,
        // the first list found is used.
        for (RecyclerView l : lists) if (l.isShown() && l.getGlobalVisibleRect(new Rect())) return l;
        return lists.get(0);
    }

    /** The order list of the given tab of MyOrderFrag's pager. */
    private static RecyclerView orderList(MyOrderAct orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // instantiateItem returns the page fragment for that tab, whose view holds the order list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.order_recycler_view);
    }

    private static boolean shows(Activity a, String part) {
        for (String t : AppDriver.texts(a)) if (t.contains(part)) return true;
        return false;
    }

    /** Forgets the screens asked for so far (the start path's permission screen and the like). */
    private static void drainStarted() {
        // nextIntent() removes one queued start per call; the loop ends when it returns null.
        while (AppDriver.nextIntent() != null) {
            // skip
        }
    }

    private static <T extends View> T findFirst(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out.get(0);
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // Pre-order, including the root itself, and with no visibility check.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    /** One request to the stand-in, with the signed-in user's token. */
    private JSONObject call(String pathAndQuery) {
        try {
            // Every request carries the saved user's appToken, or none when no user is saved.
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + pathAndQuery).openConnection();
            AppUserInfo u = new AppPrefs(AppDriver.app()).loadUserInfo();
            if (u != null) c.setRequestProperty("appToken", u.getAppToken());
            // For a status of 400 or above the error stream is read, so error answers still parse
            // as JSON for the asserts.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any I/O or parse failure is rethrown unchecked, so the calling test fails at once.
            throw new IllegalStateException(e);
        }
    }

    private JSONArray state(String collection) {
        // The server's debug endpoint returns a collection's rows under "data".
        return call("/__stub/state?collection=" + collection).getJSONArray("data");
    }

    private JSONObject find(String collection, String key, long value) {
        // Returns the first row whose key matches; getLongValue reads a missing key as 0, so value
        // 0 would match rows without the key.
        for (Object o : state(collection)) {
            JSONObject row = (JSONObject) o;
            if (row.getLongValue(key) == value) return row;
        }
        return null;
    }

    private JSONObject order(long id) {
        return find("orders", "id", id);
    }

    private JSONObject reserve(long id) {
        return find("reserves", "id", id);
    }

    private JSONObject newest(String collection) {
        // Rows are in insertion order, so the last row is the one created most recently.
        JSONArray rows = state(collection);
        return rows.getJSONObject(rows.size() - 1);
    }

    private JSONObject cartLine(long skuId) {
        // Only user 1's lines are read, whoever is signed in at the time.
        for (Object o : state("carts")) {
            JSONObject row = (JSONObject) o;
            if (row.getLongValue("userId") == 1 && row.getLongValue("skuId") == skuId) return row;
        }
        return null;
    }
}
