/*
 * Drives the app's address, order-invoice, invoice-management, coupon, favourite, exchange-code
 * and logistics screens under Robolectric, then checks both what the UI shows and what the
 * driver's server has stored. Each test gets a fresh AppDriver, logs in by phone number and moves
 * between screens by tapping views and taking each newly started activity from driver.open().
 * Server state is read over HTTP with the logged-in user's appToken: get returns one JSON answer,
 * and rows, userRows, row and find narrow a collection down to the records a test checks.
 * submitOrder posts an order first, so the invoice tests have an order of their own to change.
 */
package com.cn.bellatia;

import static com.cn.bellatia.AppDriver.tap;
import static com.cn.bellatia.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.InvoiceBean;
import com.cn.quarevex.CouponFragment;
import com.cn.quarevex.InvoiceCommonFrag;
import com.cn.zalrefen.TimeLine;
import com.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.IntentLauncher;

/** The commerce jobs: addresses, order invoice, invoice management, coupons, favourites, exchange codes, logistics. */
@RunWith(RobolectricTestRunner.class)
public class AddressesInvoicesCouponsTest {

    /**
     * userRows filters a collection by this value against each record's userId field.
     */
    private static final long BUYER = 1;     // 13800000001, two addresses, coupons, favourites, orders 5001-5003
    private static final long SELLER = 2;    // 13800000002, certified: sees the order's invoice

    /**
     * Rebuilt before every test; its server field gives the base URL that get and submitOrder
     * call.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test whether it passed or failed, so each driver is closed
        // before the next setUp builds a new one.
        driver.close();
    }

    // ---- delivery addresses ----

    @Test
    public void addressesAreAddedChangedAndMadeDefaultFromTheAccountSettings() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_account_setting_msg_center));
        // Each tap that launches a screen is followed by exactly one driver.open(), which hands
        // back the activity that tap started.
        Activity settings = driver.open();
        tap(AccountTest.findText(settings.getWindow().getDecorView(), "收货地址"));
        EditReceiveAddressListAct list = (EditReceiveAddressListAct) driver.open();
        // The buyer starts with two stored addresses, so the list holds two rows before anything
        // is added.
        assertEquals(2, rows(list).getAdapter().getItemCount());

        tap(list.findViewById(R.id.address_add));
        Activity edit = driver.open();
        type(edit, R.id.receiver_name, "王五");
        type(edit, R.id.phone_num, "13900000009");
        type(edit, R.id.detailed_address, "文三路1号");
        tap(edit.findViewById(R.id.city_select));
        FragmentActivity region = (FragmentActivity) driver.open();
        // Each pick is made in the topmost fragment (see pickRegion), so province, city and
        // district come in that order, and the third pick closes the region screen.
        pickRegion(region, "浙江省");
        pickRegion(region, "杭州市");
        pickRegion(region, "西湖区");
        assertTrue(region.isFinishing());
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.city_select));
        tap(edit.findViewById(R.id.submit));
        assertEquals("地址已添加", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JSONObject added = find(userRows("addresses", BUYER), "consignee", "王五");
        // The district picked last decides the stored area id, 330106 here.
        assertEquals(330106, added.getIntValue("areaId"));
        // The list refreshes to three rows on its own after the edit screen finishes, without
        // being reopened.
        assertEquals(3, rows(list).getAdapter().getItemCount());

        // change it
        tap(rowOf(list, "文三路1号").findViewById(R.id.edit_btn));
        Activity change = driver.open();
        // The change screen opens already filled with the stored row's values.
        assertEquals("王五", text(change, R.id.receiver_name));
        type(change, R.id.detailed_address, "文三路2号");
        tap(change.findViewById(R.id.submit));
        assertEquals("地址已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("文三路2号", find(userRows("addresses", BUYER), "consignee", "王五").getString("address"));

        // make it the default
        tap(rowOf(list, "文三路2号"));
        // Tapping the row body rather than its edit button sets it as the default: the new row's
        // isDefault becomes 1 and address 3001, the previous default, drops to 0.
        assertEquals(1, find(userRows("addresses", BUYER), "consignee", "王五").getIntValue("isDefault"));
        assertEquals(0, row("addresses", 3001).getIntValue("isDefault"));
    }

    @Test
    public void orderDetailTakesTheAddressChosenInTheList() {
        MainPageAct main = driver.logIn("13800000001");
        IntentLauncher.openOrderDetail(main, 5003);   // a paying order, as the order list opens it
        Activity detail = driver.open();
        assertTrue(AppDriver.texts(detail).contains("广东省 广州市 天河区 体育西路56号"));
        // Tapping the address block on a paying order opens the chooser with the buyer's two
        // addresses.
        tap(detail.findViewById(R.id.mAddressContainer));
        Activity choose = driver.open();
        assertTrue(choose instanceof ChooseReceiveAddressListAct);
        assertEquals(2, rows(choose).getAdapter().getItemCount());
        tap(textView(choose, "科技园南路8号"));
        assertTrue(choose.isFinishing());
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(detail).contains("广东省 深圳市 南山区 科技园南路8号"));
        // The pick is written to the order itself, so its addressId changes to 3001 as well as the
        // shown text.
        assertEquals(3001, row("orders", 5003).getLongValue("addressId"));
    }

    @Test
    public void anAddressWithAnEmptyRequiredFieldIsNotSent() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_account_setting_msg_center));
        tap(AccountTest.findText(driver.open().getWindow().getDecorView(), "收货地址"));
        tap(driver.open().findViewById(R.id.address_add));
        Activity edit = driver.open();
        // The fields are checked in a fixed order, receiver first, then phone, then region; each
        // submit reports only the first field that is missing.
        tap(edit.findViewById(R.id.submit));
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.receiver_name, "王五");
        type(edit, R.id.detailed_address, "文三路1号");
        tap(edit.findViewById(R.id.submit));
        assertEquals("请输入手机号或固定电话", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.phone_num, "13900000009");
        tap(edit.findViewById(R.id.submit));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The region is never chosen, so the screen stays open and the buyer still has only two
        // addresses.
        assertFalse(edit.isFinishing());
        assertEquals(2, userRows("addresses", BUYER).size());
    }

    // ---- order invoice ----

    @Test
    public void aNewCommonInvoiceIsSavedAndSetOnTheOrder() throws Exception {
        MainPageAct main = driver.logIn("13800000002");
        // A new order for sku 10051 with quantity 2 starts with no invoice set on it.
        long orderId = submitOrder(10051, 2);
        IntentLauncher.openOrderDetail(main, orderId);
        Activity detail = driver.open();
        assertTrue(AppDriver.texts(detail).contains("不开发票"));
        tap(detail.findViewById(R.id.mInvoiceContainer));
        Activity select = driver.open();
        assertTrue(select instanceof InvoiceTypeSelectAct);
        tap(textView(select, "普通发票"));
        // commonPage returns the view of the InvoiceCommonFragPay page inside the selection
        // screen.
        View page = commonPage(select);
        // never saved: the form starts from the VAT invoice's company
        assertEquals("广州鑫达汽配有限公司", text(page, R.id.invoice_header));
        type(page, R.id.invoice_receiver_name, "李娜");
        type(page, R.id.invoice_receiver_addr, "天河路100号");
        type(page, R.id.invoice_receiver_phone, "13800000002");
        // The first confirm only saves the invoice and leaves the screen open; the second confirm
        // (further down) sets it on the order and closes the screen.
        tap(page.findViewById(R.id.btn_sure));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Common invoices are matched by invoiceType "1" and VAT invoices by "2"; find compares
        // through getString, so a numeric field matches too.
        JSONObject saved = find(userRows("invoices", SELLER), "invoiceType", "1");
        assertEquals("李娜", saved.getString("takerName"));

        tap(page.findViewById(R.id.btn_sure));
        assertTrue(select.isFinishing());
        assertEquals("发票修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(detail).contains("普通发票"));
        assertEquals("common", row("orders", orderId).getJSONObject("invoice").getString("type"));
    }

    @Test
    public void aCommonInvoiceNeedsItsHeaderAndReceiver() throws Exception {
        MainPageAct main = driver.logIn("13800000002");
        IntentLauncher.openOrderDetail(main, submitOrder(10051, 1));
        tap(driver.open().findViewById(R.id.mInvoiceContainer));
        Activity select = driver.open();
        tap(textView(select, "普通发票"));
        View page = commonPage(select);
        // The header field starts filled, so it is cleared explicitly to reach the header check.
        type(page, R.id.invoice_header, "");
        tap(page.findViewById(R.id.btn_sure));
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.invoice_header, "广州鑫达汽配有限公司");
        tap(page.findViewById(R.id.btn_sure));
        assertEquals("收票人不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // Neither rejected submit stores anything, so the seller still has no common invoice
        // record.
        assertNull(find(userRows("invoices", SELLER), "invoiceType", "1"));
    }

    // ---- invoice management ----

    @Test
    public void theSavedVatInvoiceIsSetOnTheOrderAndInvoiceManagementOpensFromTheChoiceAndTheAccountSettings() throws Exception {
        MainPageAct main = driver.logIn("13800000002");
        long orderId = submitOrder(10051, 1);
        IntentLauncher.openOrderDetail(main, orderId);
        Activity detail = driver.open();
        tap(detail.findViewById(R.id.mInvoiceContainer));
        Activity select = driver.open();
        tap(textView(select, "增值税发票"));
        // The change button opens invoice management on top of the selection screen, which stays
        // alive underneath; it shows the common tab and the VAT invoice's account number.
        tap(select.findViewById(R.id.invoice_to_change));
        Activity manage = driver.open();
        assertTrue(manage instanceof InvoiceActFix);
        List<String> shown = AppDriver.texts(manage);
        assertTrue(shown.contains("普通发票"));
        assertTrue(shown.contains("6214830200000002"));

        // the saved VAT invoice holds the receiver the form requires and locks: choosing it goes on
        tap(select.findViewById(R.id.invoice_submit));
        assertTrue(select.isFinishing());
        // Submitting on the still-open selection screen sets the VAT invoice on the order and
        // closes the selection screen.
        assertEquals("vat", row("orders", orderId).getJSONObject("invoice").getString("type"));

        tap(main.findViewById(R.id.me_account_setting_msg_center));
        // The same invoice editing is also reached from the account settings entry.
        tap(AccountTest.findText(driver.open().getWindow().getDecorView(), "发票信息"));
        Activity edit = driver.open();
        assertTrue(edit instanceof InvoiceCommonEditAct);
        type(edit, R.id.invoice_edit_header, "广州鑫达汽配");
        type(edit, R.id.invoice_edit_receiver_name, "李娜");
        type(edit, R.id.invoice_edit_receiver_phone, "13800000002");
        type(edit, R.id.invoice_edit_receiver_addr, "天河路100号");
        tap(edit.findViewById(R.id.invoice_edit_save));
        assertTrue(edit.isFinishing());
        assertEquals("广州鑫达汽配", find(userRows("invoices", SELLER), "invoiceType", "1").getString("invoiceCname"));
    }

    @Test
    public void theOlderInvoiceScreenShowsBothInvoicesAndSavesTheCommonOne() {
        driver.logIn("13800000002");
        // The seller's invoices are fetched from the API and parsed into InvoiceBean objects, then
        // passed to the screen as the invoiceBeans extra.
        ArrayList<InvoiceBean> invoices = new ArrayList<>(JSON.parseArray(get("/api/invoice/list").getString("data"), InvoiceBean.class));
        InvoiceAct old = driver.start(InvoiceAct.class, new Intent(AppDriver.app(), InvoiceAct.class).putExtra("invoiceBeans", invoices));
        // settle lets the screen and its fragments finish loading before their texts are read.
        AppDriver.settle();
        assertTrue(AppDriver.texts(old).contains("91440101MA5C123456"));   // the VAT page, read-only
        View common = null;
        // The last InvoiceCommonFrag found wins; if there is none, common stays null and the next
        // type call fails.
        for (Fragment f : old.getSupportFragmentManager().getFragments()) if (f instanceof InvoiceCommonFrag) common = f.getView();
        type(common, R.id.invoice_header, "广州鑫达汽配");
        tap(common.findViewById(R.id.order_sure_btn));
        // This screen also requires the taxpayer id, which the order's common page does not check.
        assertEquals("纳税人识别码不能为空", ShadowToast.getTextOfLatestToast());
        type(common, R.id.invoice_taxPayer, "91440101MA5C123456");
        tap(common.findViewById(R.id.order_sure_btn));
        assertEquals("广州鑫达汽配", find(userRows("invoices", SELLER), "invoiceType", "1").getString("invoiceCname"));
    }

    @Test
    public void aChangedVatInvoiceNeedsTheAgreementAndItsRegisteredAddress() {
        MainPageAct main = driver.logIn("13800000002");
        IntentLauncher.openInvoice(main);
        InvoiceActFix manage = (InvoiceActFix) driver.open();
        // Page 1 of the pager holds the VAT page; its fragment is found after settle has created
        // it.
        manage.mViewPager.setCurrentItem(1);
        AppDriver.settle();
        View vat = null;
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) if (f instanceof com.cn.quarevex.InvoiceAddTaxFragFix) vat = f.getView();
        // The first tap comes before any field is cleared; only the toasts of the later taps are
        // checked.
        tap(manage.mChange);
        type(vat, R.id.register_addr, "");
        tap(manage.mChange);
        assertEquals("请先查看并同意《增票资质确认书》", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) vat.findViewById(R.id.cb_accept)).setChecked(true);
        tap(manage.mChange);
        // The agreement is checked before the address, so the address error appears only once the
        // box is ticked.
        assertEquals("注册地址不能为空", ShadowToast.getTextOfLatestToast());
        // Both rejected taps leave the stored registered address as it was.
        assertEquals("广州市天河区天河路100号", find(userRows("invoices", SELLER), "invoiceType", "2").getString("invoiceRegisteredAddress"));
    }

    @Test
    public void invoiceManagementLeftBeforeTheInvoicesArriveDropsThem() throws Exception {
        MainPageAct main = driver.logIn("13800000002");
        IntentLauncher.openInvoice(main);
        // Reads the server's private field st so the test can hold that object's monitor.
        java.lang.reflect.Field state = driver.server.getClass().getDeclaredField("st");
        state.setAccessible(true);
        synchronized (state.get(driver.server)) {   // the server answers only once the screen is gone
            org.robolectric.android.controller.ActivityController<InvoiceActFix> manage =
                    org.robolectric.Robolectric.buildActivity(InvoiceActFix.class, AppDriver.nextIntent()).setup();
            // Measuring the pager makes it create its pages, and each page sends a request while
            // the monitor is still held.
            manage.get().mViewPager.measure(0, 0);   // the pager makes its pages, and each asks for the invoices
            // The activity is paused, stopped and destroyed inside the block, before any request
            // has been answered.
            manage.pause().stop().destroy();
        }
        // Leaving the block lets the held answers through, and settle delivers them to the
        // destroyed screen; the test has no assertions and passes as long as nothing throws.
        AppDriver.settle();
    }

    // ---- coupons ----

    @Test
    public void couponsAreSplitIntoAvailableAndInvalidByTheirEndDate() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_coupon));
        CouponAct coupons = (CouponAct) driver.open();
        // Page 0 lists available coupons and page 1 lists invalid ones.
        assertEquals(2, couponCount(coupons, 0));   // 3201, 3202
        assertEquals(2, couponCount(coupons, 1));   // 3203 expired, 3204 used

        get("/__stub/clock?addMs=" + 26L * 24 * 3600 * 1000);   // 3201 ends in 25 days
        pullDown(coupons);
        // Coupon 3201 has now passed its end date, so it moves from the available page to the
        // invalid page: 2/2 becomes 1/3.
        assertEquals(1, couponCount(coupons, 0));
        assertEquals(3, couponCount(coupons, 1));
    }

    // ---- favourites ----

    @Test
    public void favouritesAreListedAndRemoved() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.my_favorite_num));
        Activity collect = driver.open();
        assertTrue(collect instanceof CollectAct);
        List<String> shown = AppDriver.texts(collect);
        assertTrue(shown.contains("高尔夫GTI刹车升级套件"));
        assertTrue(shown.contains("曼牌机油滤清器"));
        // The remove button sits in the matching row, so rowOf finds the row first and the button
        // is looked up inside it.
        tap(rowOf(collect, "曼牌机油滤清器").findViewById(R.id.uncollect));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.texts(collect).contains("曼牌机油滤清器"));
        // Removal is stored on the server, not only dropped from the list.
        assertEquals(2, userRows("favorites", BUYER).size());
    }

    // ---- exchange codes ----

    @Test
    public void anExchangeCodeIsRedeemedOnceThenTheAddressListOpens() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_my_exchange));
        Activity exchange = driver.open();
        type(exchange, R.id.input_exchange_num, "EXZZ00ZZ00");
        tap(exchange.findViewById(R.id.confirm_exchange));
        // An unknown code only shows a toast and keeps the screen open.
        assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(exchange.isFinishing());

        type(exchange, R.id.input_exchange_num, "EXAB12CD34");
        tap(exchange.findViewById(R.id.confirm_exchange));
        assertEquals("兑换成功，请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(exchange.isFinishing());
        assertTrue(driver.open() instanceof EditReceiveAddressListAct);
        // A redeemed code is marked used, and exactly one order of kind exchange is created for
        // the buyer.
        assertTrue(find(rows("exchangeCodes"), "code", "EXAB12CD34").getBooleanValue("used"));
        assertEquals(1, countKind(userRows("orders", BUYER), "exchange"));
    }

    @Test
    public void aScannedExchangeCodeIsRedeemed() {
        MainPageAct main = driver.logIn("13800000001");
        tap(main.findViewById(R.id.me_my_exchange));
        Activity exchange = driver.open();
        // The camera and storage permissions are granted first so that the scan button opens the
        // scanner screen.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(exchange.findViewById(R.id.scanner));
        Activity scanner = driver.open();
        assertTrue(scanner instanceof CaptureActivity);
        ((EditText) textView(scanner, "请输入二维码/条形码内容").getRootView().findFocus()).setText("https://example.com/ex?code=EXEF56GH78");
        tap(textView(scanner, "确定"));
        assertEquals("兑换成功，请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(find(rows("exchangeCodes"), "code", "EXEF56GH78").getBooleanValue("used"));
    }

    // ---- logistics ----

    @Test
    public void aShippedOrderShowsItsTrackingSteps() throws Exception {
        MainPageAct main = driver.logIn("13800000001");
        IntentLauncher.openOrderDetail(main, 5002);   // shipped
        Activity detail = driver.open();
        tap(detail.findViewById(R.id.logisticLayout));
        Activity logistic = driver.open();
        assertTrue(logistic instanceof Logistic);
        List<String> shown = AppDriver.texts(logistic);
        assertTrue(shown.contains("SF100000005002"));
        assertTrue(shown.contains("运输中"));
        // TimeLine keeps its steps in a private events list, which is read by reflection off the
        // timeLine view.
        Field events = TimeLine.class.getDeclaredField("events");
        events.setAccessible(true);
        List<?> steps = (List<?>) events.get(logistic.findViewById(R.id.timeLine));
        // Order 5002 has exactly one tracking step, and its text starts with the shipping notice.
        assertEquals(1, steps.size());
        assertTrue(String.valueOf(steps.get(0)).startsWith("商家已发货，顺丰速运揽收"));
    }

    // ---- helpers ----

    private static void pickRegion(FragmentActivity region, String name) {
        // The newest region level is the last fragment, so the name is searched only in that
        // fragment's view.
        List<Fragment> frags = region.getSupportFragmentManager().getFragments();
        tap(textView(frags.get(frags.size() - 1).getView(), name));
    }

    /** The pull-down gesture on the available page: its SwipeRefreshLayout calls the page's onRefresh. */
    private static void pullDown(CouponAct coupons) {
        // Only the available page (type 0) is refreshed; every fragment must carry arguments,
        // because getInt is called on each one.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == 0) ((CouponFragment) f).onRefresh();
        }
        AppDriver.settle();
        // settle and then idle(20) give the refreshed list time to be delivered and drawn before
        // it is counted.
        AppDriver.idle(20);
    }

    private static int couponCount(CouponAct coupons, int type) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) {
                RecyclerView list = f.getView().findViewById(R.id.list_View);
                // A page counts as empty when its list or the list's parent is not visible,
                // whatever its adapter still holds.
                return list.getVisibility() == View.VISIBLE && ((View) list.getParent()).getVisibility() == View.VISIBLE
                        ? list.getAdapter().getItemCount() : 0;
            }
        }
        // Reached only when no fragment's type argument matches.
        throw new AssertionError("no coupon page " + type);
    }

    private static View commonPage(Activity select) {
        for (Fragment f : ((FragmentActivity) select).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cn.quarevex.InvoiceCommonFragPay) return f.getView();
        }
        throw new AssertionError("no common invoice page");
    }

    private static RecyclerView rows(Activity activity) {
        // Searches the whole window and returns the first RecyclerView found depth-first in child
        // order.
        return findRecycler(activity.getWindow().getDecorView());
    }

    private static RecyclerView findRecycler(View v) {
        // Returns null when no RecyclerView is found in this subtree, so the caller moves on to
        // the next child.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) showing the text. */
    private static View rowOf(Activity activity, String text) {
        View v = textView(activity, text);
        RecyclerView list = rows(activity);
        // If the text is not on screen, scrolls to each position in turn and searches again after
        // each one, stopping as soon as it appears.
        for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {   // scroll down to it
            list.scrollToPosition(i);
            AppDriver.idle(20);
            v = textView(activity, text);
        }
        // A text that never appears fails with the text itself as the message.
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static TextView textView(Activity activity, String text) {
        return textView(activity.getWindow().getDecorView(), text);
    }

    /** The visible TextView whose text contains the given text. */
    private static TextView textView(View v, String text) {
        // Subtrees that are not visible are skipped entirely, so text inside a hidden view never
        // matches.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // The match uses contains, so the first view in depth-first order whose text includes the
        // given text is returned, even if its text is longer.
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

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView or subclass, or the cast throws.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** An answer of the stand-in (debug endpoints, or an API path for the logged-in user). */
    private JSONObject get(String path) {
        try {
            // The appToken header makes API paths answer for the user who is logged in.
            HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
            c.setRequestProperty("appToken", AuthState.getToken());
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            // Connection failures, including HTTP error statuses raised by getInputStream, become
            // an unchecked exception, so the test fails right here.
            throw new IllegalStateException(e);
        }
    }

    /** A collection of the stand-in's state. */
    private JSONArray rows(String collection) {
        // Each collection's records come back as the data array of the answer.
        return get("/__stub/state?collection=" + collection).getJSONArray("data");
    }

    private JSONArray userRows(String collection, long userId) {
        JSONArray out = new JSONArray();
        // Records without a userId read as 0 and so never match user 1 or 2.
        for (Object o : rows(collection)) if (((JSONObject) o).getLongValue("userId") == userId) out.add(o);
        return out;
    }

    private JSONObject row(String collection, long id) {
        // Ids are compared as strings, so 3001 matches the record whose id reads "3001".
        return find(rows(collection), "id", String.valueOf(id));
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        // Returns the first record whose field equals the value, or null if none does.
        for (Object o : rows) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    private static int countKind(JSONArray orders, String kind) {
        int n = 0;
        // Counts orders whose kind field equals the given kind; orders without that field are not
        // counted.
        for (Object o : orders) if (kind.equals(((JSONObject) o).getString("kind"))) n++;
        return n;
    }

    /** Places an order for the logged-in user through the stand-in (the settlement screen belongs to the orders area). */
    private long submitOrder(long skuId, int num) throws Exception {
        // Posts sku and quantity as a form body with the user's token, so the order belongs to the
        // logged-in user.
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + "/api/order/submit").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("appToken", AuthState.getToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written before getInputStream, which then sends the request and reads
        // data.orderId from the answer.
        c.getOutputStream().write(("skuId=" + skuId + "&num=" + num).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getLongValue("orderId");
        }
    }
}
