/*
 * Drives catalogue flows end to end under Robolectric against the local HTTP server: product
 * detail from the home feed, prices and watermarks, favourites, SKU choice and cart, reserve
 * orders, the vehicle picker and search, VIN entry and the ECU screens. Tests act through views
 * (tap, then settle, then read the next intent and start that activity) and check results both on
 * screen and in the server's collections, which they read through call on the state endpoint.
 * logIn logs in over HTTP and saves the user in AppPrefs before launch, so the app starts already
 * logged in. tearDown closes the driver, clears the static AuthState fields and removes sticky
 * EventBus events, so no login or event reaches the next test.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.bellatia.share.ShareDialog;
import com.cn.bellatia.widget.AttrTextView;
import com.cn.bellatia.widget.ProductAttrDlgNewVer;
import com.cn.bellatia.widget.PropertyLayoutVer3;
import com.cn.jalnenex.AppUserInfo;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.IntentLauncher;
import q.rorbin.badgeview.QBadgeView;

/** Catalogue jobs: product detail, SKU choice and cart, vehicle picker, VIN, ECU. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
        // Set before any launch, so every test takes the launch path for an app that is not on its
        // first run.
        AppDriver.notFirstRun();
    }

    @After
    public void tearDown() {
        driver.close();
        AuthState.user = null;
        AuthState.indexInfo = null;
        // Sticky events stay on the default bus between tests unless they are removed here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aProductOfTheHomeFeedShowsItsDetailPicturesAndShare() {
        MainPageAct main = (MainPageAct) driver.launch();
        ProductDetailNewVerAct detail = openFromFeed(main, "博世陶瓷前刹车片");
        List<String> shown = AppDriver.texts(detail);
        assertTrue(shown.containsAll(List.of("商品", "详情", "作业", "博世陶瓷前刹车片", "零售价：￥199.0-259.0", "现货", "加入购物车")));

        // The first clickable view inside the pager is the picture. Tapping it should ask for
        // ImageViewAct with the detail's picture URLs.
        clickableIn(detail.findViewById(R.id.view_pager)).performClick();
        Intent pictures = AppDriver.nextIntent();
        assertEquals(ImageViewAct.class.getName(), pictures.getComponent().getClassName());
        // The URLs are absolute and joined with a comma; two pictures give
        // "…/img/p1001a.png,<base>/img/p1001b.png".
        assertTrue(pictures.getStringExtra("img_list").endsWith("/img/p1001a.png," + driver.server.baseUrl() + "/img/p1001b.png"));
        ImageViewAct viewer = (ImageViewAct) driver.start(ImageViewAct.class, pictures);
        // The viewer starts on the first of the two pictures, so its counter reads 1/2.
        assertTrue(AppDriver.texts(viewer).contains("1/2"));

        detail.findViewById(R.id.share).performClick();
        AppDriver.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // a retail viewer's prices carry no watermark
        assertFalse(detail.findViewById(R.id.watermark_area).getBackground() instanceof com.cn.syderia.TiledWatermark);

        // the works tab swaps the buy bar for the upload button
        View worksTab = (View) detail.tabContainer.getTabView(2).getParent();
        while (!worksTab.hasOnClickListeners()) worksTab = (View) worksTab.getParent();
        // tap also settles, so the pager has switched before currentItem and the bottom bars are
        // read.
        tap(worksTab);
        assertEquals(2, detail.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, detail.mUploadWork.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.product_detail_bottom).getVisibility());
    }

    @Test
    public void aCertifiedSellerSeesTradePricesUnderAWatermarkOfItsShop() throws Exception {
        // Logs in with the seeded seller account before launch, so the detail loads with that
        // account's prices.
        logIn("13800000002");
        MainPageAct main = (MainPageAct) driver.launch();
        ProductDetailNewVerAct detail = openFromFeed(main, "天合后刹车片");
        com.cn.quarevex.ProductFragNewVer page = null;
        // The page fragment that holds the product is found among the detail's fragments; if
        // several match, the last one is kept.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cn.quarevex.ProductFragNewVer) page = (com.cn.quarevex.ProductFragNewVer) f;
        }
        // The watermark text is the shop name followed by the account's mobile number.
        assertEquals("广州鑫达汽配有限公司 13800000002", page.product.getPriceWatermark());
        View mark = detail.findViewById(R.id.watermark_area);
        assertTrue(mark.getBackground() instanceof com.cn.syderia.TiledWatermark);
        // textsOf reads only the watermark area and its visible children, so the trade price must
        // be drawn inside the watermarked area to pass.
        assertTrue(textsOf(mark).toString(), textsOf(mark).contains("批发价：￥128.0"));

        // an activity price: the retail line under it shows the range while no SKU is chosen
        List<String> act = textsOf(openFromFeed(main, "博世陶瓷前刹车片").findViewById(R.id.watermark_area));
        // A second detail opened from the same home screen: while no SKU is chosen, the activity
        // price and the retail range are both shown.
        assertTrue(act.toString(), act.containsAll(List.of("活动价：￥179.0", "零售价：￥199.0-259.0")));
    }

    @Test
    public void aLoggedInUserTurnsTheFavouriteOnAndOff() throws Exception {
        logIn("13800000001");
        MainPageAct main = (MainPageAct) driver.launch();
        ProductDetailNewVerAct detail = openFromFeed(main, "博世陶瓷前刹车片");
        View heart = detail.findViewById(R.id.collect_img);
        // The seeded account already has this product as a favourite, so the heart starts
        // selected.
        assertTrue(heart.isSelected());

        detail.findViewById(R.id.collect).performClick();
        AppDriver.settle();
        assertFalse(heart.isSelected());
        // Turning the favourite off also removes the server's record with targetId 1001.
        assertFalse(favourites().contains("\"targetId\":1001"));

        AppDriver.idle(100);
        detail.findViewById(R.id.collect).performClick();
        AppDriver.settle();
        assertTrue(heart.isSelected());
        // The second tap adds the record back and selects the heart again.
        assertTrue(favourites().contains("\"targetId\":1001"));
    }

    @Test
    public void choosingASkuShowsItsPriceAndAddsItToTheCart() throws Exception {
        logIn("13800000001");
        MainPageAct main = (MainPageAct) driver.launch();
        ProductDetailNewVerAct detail = openFromFeed(main, "博世陶瓷前刹车片");
        ProductAttrDlgNewVer dlg = openAttrDialog(detail);
        TextView price = dlg.findViewById(R.id.retail_price);
        // Before any choice, the price line shows the range across all SKUs.
        assertEquals("零售价：￥199.0-259.0", price.getText().toString());

        // Choosing a variant narrows the price to one SKU, and the title, stock and action text
        // switch to that SKU's values.
        attr(dlg, "加强版").performClick();
        AppDriver.settle();
        assertEquals("零售价：￥259.0", price.getText().toString());
        assertEquals("产品编号 : BP1001P", ((TextView) dlg.findViewById(R.id.title)).getText().toString());
        assertEquals("实际库存: 20", ((TextView) dlg.findViewById(R.id.sku_stock)).getText().toString());
        assertEquals("加入购物车", ((TextView) dlg.findViewById(R.id.action_btn)).getText().toString());
        // The badge count is read before adding; badgeNumber returns 0 when no badge is shown yet.
        int before = badgeNumber(dlg.findViewById(R.id.iv_cart));

        dlg.findViewById(R.id.action_btn).performClick();
        AppDriver.settle();
        assertFalse(dlg.isShowing());
        // Adding writes a cart line on the server for user 1 and SKU 10012 with quantity 1, and
        // closes the dialog.
        JSONObject line = cartLine(1, 10012);
        assertNotNull(line);
        assertEquals(1, line.getIntValue("num"));
        assertEquals(before + 1, badgeNumber(dlg.findViewById(R.id.iv_cart)));
    }

    @Test
    public void aLoggedOutUserIsSentToLogInToAddToTheCart() throws Exception {
        MainPageAct main = (MainPageAct) driver.launch();
        ProductDetailNewVerAct detail = openFromFeed(main, "博世陶瓷前刹车片");
        ProductAttrDlgNewVer dlg = openAttrDialog(detail);
        attr(dlg, "标准版").performClick();
        AppDriver.settle();
        dlg.findViewById(R.id.action_btn).performClick();
        AppDriver.settle();
        // When logged out, the add button asks for the login screen instead of writing a cart
        // line.
        Intent login = AppDriver.nextIntent();
        assertEquals(LoginAct_NewVer.class.getName(), login.getComponent().getClassName());
        assertNull(cartLine(1, 10011));

        // logging in there refreshes the cart number, which the open detail shows on its badge
        AccountTest.logInOn(driver.start(LoginAct_NewVer.class, login), "13800000001", "123456");
        // After the login on that screen settles, a QBadgeView has been added as the last child of
        // the cart icon's parent in the detail that is still open.
        AppDriver.settle();
        ViewGroup cartIcon = (ViewGroup) detail.mIvCart.getParent();
        assertTrue(cartIcon.getChildAt(cartIcon.getChildCount() - 1) instanceof q.rorbin.badgeview.QBadgeView);
    }

    @Test
    public void buyNowOfAReserveProductSubmitsAReserveOrder() throws Exception {
        logIn("13800000001");
        MainPageAct main = (MainPageAct) driver.launch();
        ProductDetailNewVerAct detail = openFromFeed(main, "欧司朗LED大灯总成");
        // A reserve product's action button reads 立即预订 instead of the add-to-cart text.
        assertEquals("立即预订", detail.getActionButton().getText().toString());
        ProductAttrDlgNewVer dlg = openAttrDialog(detail);
        // The dialog shows the reserve rule, including the 20% deposit.
        assertTrue(textsOf(dlg.findViewById(R.id.preOrderRule)).contains("到货后付尾款（定金20%）"));
        ((android.view.ViewGroup) dlg.findViewById(R.id.num_edit)).getChildAt(2).performClick();   // the plus: 2

        // With quantity 2 from the plus button, buying sends to PaySettlementAct with proId 10091,
        // ruleId 2 and orderType 2.
        dlg.findViewById(R.id.action_btn).performClick();
        AppDriver.settle();
        Intent settle = AppDriver.nextIntent();
        assertEquals(PaySettlementAct.class.getName(), settle.getComponent().getClassName());
        assertEquals(10091, settle.getLongExtra("proId", -1));
        assertEquals(2, settle.getLongExtra("ruleId", -1));
        assertEquals(2, settle.getIntExtra("orderType", -1));
        PaySettlementAct pay = (PaySettlementAct) driver.start(PaySettlementAct.class, settle);
        // The buyer's retail price 1580.0 times 2 gives the total 3160.00.
        assertTrue(AppDriver.texts(pay).containsAll(List.of("欧司朗LED大灯总成", "￥1580.0 × 2", "合计：￥3160.00")));   // a buyer's retail price

        // submitting makes a reserve waiting for its deposit, paid in the pay centre, listed among my reserve orders
        tap(pay.findViewById(R.id.settle_submit));
        // follow starts the activity that the submit tap asked for, here the pay centre.
        PayCenterAct center = (PayCenterAct) driver.follow();
        com.alibaba.fastjson.JSONArray reserves = call("/__stub/state?collection=reserves", null).getJSONArray("data");
        // The newest reserve is the last element of the server's reserves collection; it must be
        // waiting for its deposit (prepaying), and its id is the pay centre's order_id.
        JSONObject reserve = reserves.getJSONObject(reserves.size() - 1);
        assertEquals(10091, reserve.getLongValue("skuId"));
        assertEquals(2, reserve.getLongValue("ruleId"));
        assertEquals("prepaying", reserve.getString("state"));
        assertEquals(reserve.getLongValue("id"), center.getIntent().getLongExtra("order_id", 0));
        // The pay centre shows the amount due for this order, which differs from the 3160.00
        // total.
        assertEquals("￥587.76", ((TextView) center.findViewById(R.id.order_amount)).getText().toString());
        // The page of tab 4 holds the my-preorder entry; the list it opens shows the reserve with
        // its [预订] prefix.
        tap(tapTab(main, 4).findViewById(R.id.me_my_preorder));
        assertTrue(AppDriver.texts(driver.follow()).contains("[预订]欧司朗LED大灯总成"));
    }

    @Test
    public void theVehicleTabPicksBrandSeriesEngineAndYearThenSearches() {
        MainPageAct main = (MainPageAct) driver.launch();
        // Tab 2's page is the vehicle picker, with a brand list and a second list of series.
        View picker = tapTab(main, 2);
        // Tapping a brand fills the second list; its rows include the group headings (合资, 进口)
        // beside the series names.
        tapRow(picker.findViewById(R.id.recycler_view), "大众");
        RecyclerView series = picker.findViewById(R.id.second_recycler_view);
        assertTrue(rowTexts(series).containsAll(List.of("合资", "朗逸", "进口", "高尔夫")));

        tapRow(series, "朗逸");
        Intent next = AppDriver.nextIntent();
        assertEquals(ChooseVehicleTypeNextPageAct.class.getName(), next.getComponent().getClassName());
        ChooseVehicleTypeNextPageAct page = (ChooseVehicleTypeNextPageAct) driver.start(ChooseVehicleTypeNextPageAct.class, next);
        ViewPager pager = page.findViewById(R.id.main_viewpager);
        // Page 0 of the next screen lists the engines of the chosen series.
        RecyclerView engines = pageList(page, 0);
        assertEquals(List.of("1.5L", "1.4T"), rowTexts(engines));

        tapRow(engines, "1.5L");
        // Choosing an engine moves the pager on to page 1, the list of years.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView years = pageList(page, 1);
        assertEquals(List.of("2019款", "2021款"), rowTexts(years));

        tapRow(years, "2021款");
        Intent search = AppDriver.nextIntent();
        assertEquals(SearchAct_NewVer.class.getName(), search.getComponent().getClassName());
        // The chosen brand, series, engine and year are passed as car_apply, joined as
        // B1-S11-E111-Y2021, with code 4; the VIN path below passes code 5.
        assertEquals("B1-S11-E111-Y2021", search.getStringExtra("car_apply"));
        assertEquals(4, search.getIntExtra("code", -1));
    }

    @Test
    public void theVehicleSearchSuggestsModelsAndLooksUpAVin() {
        MainPageAct main = (MainPageAct) driver.launch();
        View picker = tapTab(main, 2);
        // Tapping the search field opens VimSearchAct instead of taking input in place.
        tap(picker.findViewById(R.id.searchEditText));
        Intent intent = AppDriver.nextIntent();
        assertEquals(VimSearchAct.class.getName(), intent.getComponent().getClassName());
        VimSearchAct vim = (VimSearchAct) driver.start(VimSearchAct.class, intent);
        EditText input = vim.findViewById(R.id.searchEditText);
        RecyclerView list = vim.findViewById(R.id.recyclerView);

        // Part of a model name lists matching models; tapping one opens the engine and year
        // picker.
        input.setText("卡罗");
        AppDriver.settle();
        assertTrue(rowTexts(list).contains("丰田 卡罗拉"));
        tapRow(list, "丰田 卡罗拉");
        assertEquals(ChooseVehicleTypeNextPageAct.class.getName(), AppDriver.nextIntent().getComponent().getClassName());

        // A full 17-character VIN lists its vehicle, and the IME search action opens the search
        // with the vehicle's ids under vin_.
        input.setText("LFMAP22C0K0000002");
        AppDriver.settle();
        assertTrue(String.join(" ", rowTexts(list)).contains("卡罗拉"));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        Intent search = AppDriver.nextIntent();
        assertEquals(SearchAct_NewVer.class.getName(), search.getComponent().getClassName());
        assertEquals("B2-S21-E211-Y2019", search.getStringExtra("vin_"));
        assertEquals(5, search.getIntExtra("code", -1));
    }

    @Test
    public void theHomeVinEntryShowsTheVehicleAndAddsItToTheGarage() throws Exception {
        logIn("13800000001");
        MainPageAct main = (MainPageAct) driver.launch();
        // The camera and storage permissions are granted before the VIN button is tapped.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_a1_main_vincode_search).performClick();
        AppDriver.settle();
        Intent intent = AppDriver.nextIntent();
        assertEquals(VinAct.class.getName(), intent.getComponent().getClassName());
        VinAct vin = (VinAct) driver.start(VinAct.class, intent);
        ((EditText) vin.findViewById(R.id.vin_input)).setText("lsvau2180n2000001");
        // The VIN is typed in lower case; the result screen shows it in upper case.
        vin.findViewById(R.id.vin_search).performClick();
        Intent resultIntent = AppDriver.nextIntent();
        assertEquals(VinResultAct.class.getName(), resultIntent.getComponent().getClassName());
        VinResultAct result = (VinResultAct) driver.start(VinResultAct.class, resultIntent);
        List<String> shown = AppDriver.texts(result);
        assertTrue(shown.toString(), shown.containsAll(List.of("LSVAU2180N2000001", "大众", "2021", "1.5L")));
        // Counts user 1's vehicles on the server before adding one, so the check below looks for
        // exactly one more.
        int before = vehicles(1);

        result.findViewById(R.id.add_vehicle).performClick();
        AppDriver.settle();
        assertEquals(before + 1, vehicles(1));
        assertTrue(result.isFinishing());
    }

    @Test
    public void theEcuMenuOpensTheEcuIndexAndItsPages() {
        MainPageAct main = (MainPageAct) driver.launch();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // The feed is scrolled back to the top, where the ECU menu entry is laid out.
        feed.scrollToPosition(0);
        AppDriver.idle(50);
        // findText finds the label whose whole text is ECU, and clickableAbove walks up to the
        // first parent with a click listener.
        clickableAbove(findText(feed, "ECU")).performClick();
        AppDriver.settle();
        Intent intent = AppDriver.nextIntent();
        assertEquals(ECUActivity.class.getName(), intent.getComponent().getClassName());
        ECUActivity ecu = (ECUActivity) driver.start(ECUActivity.class, intent);
        RecyclerView brands = ecu.findViewById(R.id.ecu_brands);
        RecyclerView cars = ecu.findViewById(R.id.ecu_car_types);
        assertEquals(2, brands.getAdapter().getItemCount());
        assertEquals(List.of("大众", "丰田"), rowTexts(cars));

        // The first brand opens BrandDetailAct titled with that brand's name.
        row(brands, 0).itemView.performClick();
        Intent brand = AppDriver.nextIntent();
        assertEquals(BrandDetailAct.class.getName(), brand.getComponent().getClassName());
        assertEquals("博世", brand.getStringExtra("title"));
        tapRow(cars, "大众");
        assertEquals(StoreChartAct.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        ecu.findViewById(R.id.iv_aftersale).performClick();
        AppDriver.settle();
        Intent share = AppDriver.nextIntent();
        assertEquals(StoreChartShareAct.class.getName(), share.getComponent().getClassName());
        driver.start(StoreChartShareAct.class, share);

        // nothing in the app routes to the three ECU sub-screens; they open on their routes
        String serviceImgs = driver.server.baseUrl() + "/img/ecu-s1.png," + driver.server.baseUrl() + "/img/ecu-s2.png";
        // Each of the three screens is reached through ARouter at /act/<simple class name> with
        // the serviceImgs extra; not finishing on start means the screen accepted its extras.
        for (Class<? extends Activity> type : List.of(ECUAfterSaleAct.class, ECUCarDataSearchAct.class, ECUSearchResultAct.class)) {
            ARouter.getInstance().build("/act/" + type.getSimpleName()).withString("serviceImgs", serviceImgs).navigation();
            Intent routed = AppDriver.nextIntent();
            assertEquals(type.getName(), routed.getComponent().getClassName());
            assertFalse(driver.start(type, routed).isFinishing());
        }
    }

    // ---- rules and error paths ----

    @Test
    public void propertyChoicesRuleOutMissingCombinationsAndSetPriceAndStock() {
        MainPageAct main = (MainPageAct) driver.launch();
        // Product 1013 is opened directly, without going through the feed.
        IntentLauncher.openProductDetailNewVer(main, 1013);
        ProductDetailNewVerAct detail = (ProductDetailNewVerAct) driver.follow();
        ProductAttrDlgNewVer dlg = openAttrDialog(detail);
        TextView price = dlg.findViewById(R.id.retail_price);
        Button action = dlg.findViewById(R.id.action_btn);
        assertEquals("零售价：￥42.0-68.0", price.getText().toString());

        tap(attr(dlg, "H4"));
        // After H4 is chosen, 4300K is ruled out because no SKU pairs the two, while 3200K stays
        // available.
        assertTrue(ruledOut(attr(dlg, "4300K")));
        assertFalse(ruledOut(attr(dlg, "3200K")));
        tap(attr(dlg, "3200K"));
        assertEquals("零售价：￥42.0", price.getText().toString());
        // The H4 with 3200K SKU has stock 0, so the action button shows the out-of-stock text and
        // is disabled.
        assertEquals("实际库存: 0", ((TextView) dlg.findViewById(R.id.sku_stock)).getText().toString());
        assertEquals("暂时无货", action.getText().toString());
        assertFalse(action.isEnabled());

        // a ruled-out value starts the choice again from itself
        tap(attr(dlg, "4300K"));
        // Tapping a ruled-out value clears the other group's choice and selects that value alone;
        // H4 is then ruled out in turn.
        assertTrue(attr(dlg, "4300K").isSelected());
        assertFalse(attr(dlg, "H4").isSelected());
        assertTrue(ruledOut(attr(dlg, "H4")));
        tap(attr(dlg, "H7"));
        // H7 with 4300K has stock 6, so the add-to-cart button is enabled again.
        assertEquals("零售价：￥68.0", price.getText().toString());
        assertEquals("实际库存: 6", ((TextView) dlg.findViewById(R.id.sku_stock)).getText().toString());
        assertEquals("加入购物车", action.getText().toString());
        assertTrue(action.isEnabled());
    }

    @Test
    public void addingWithoutChoosingEveryPropertyIsRefused() throws Exception {
        logIn("13800000001");
        MainPageAct main = (MainPageAct) driver.launch();
        IntentLauncher.openProductDetailNewVer(main, 1013);
        ProductDetailNewVerAct detail = (ProductDetailNewVerAct) driver.follow();
        ProductAttrDlgNewVer dlg = openAttrDialog(detail);
        tap(attr(dlg, "H7"));
        tap(dlg.findViewById(R.id.action_btn));
        // Only one of the two property groups is chosen, so adding is refused with a toast, and
        // neither candidate SKU gets a cart line.
        assertEquals("产品属性未选择", ShadowToast.getTextOfLatestToast());
        assertNull(cartLine(1, 10131));
        assertNull(cartLine(1, 10132));
    }

    @Test
    public void vinsOfTheWrongFormAreRefused() {
        MainPageAct main = (MainPageAct) driver.launch();
        IntentLauncher.openVin(main);
        VinAct vin = (VinAct) driver.follow();
        EditText input = vin.findViewById(R.id.vin_input);
        // One VIN has 16 characters and the other contains the letter O; each shows the format
        // toast and starts nothing.
        for (String wrong : new String[] {"LSVAU2180N200000", "LSVAU2180N20000O1"}) {
            input.setText(wrong);
            vin.findViewById(R.id.vin_search).performClick();
            assertEquals("请输入正确的17位VIN码", ShadowToast.getTextOfLatestToast());
            assertNull(AppDriver.nextIntent());
        }

        IntentLauncher.openVinResult(main, "LSVAU2180N20000I1");
        VinResultAct result = (VinResultAct) driver.follow();
        assertEquals("VIN码应为17位字母或数字（不含I、O、Q）", ShadowToast.getTextOfLatestToast());
        tap(result.findViewById(R.id.add_vehicle));
        assertEquals(LoginAct_NewVer.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void theVehicleSearchWantsSeventeenCharactersAndFindsNoUnknownVin() {
        MainPageAct main = (MainPageAct) driver.launch();
        IntentLauncher.openVimSearch(main, 3);
        VimSearchAct vim = (VimSearchAct) driver.follow();
        EditText input = vim.findViewById(R.id.searchEditText);
        RecyclerView list = vim.findViewById(R.id.recyclerView);
        // A well-formed but unknown VIN lists no rows, and searching it opens nothing.
        input.setText("LSVAU2180N2000009");
        AppDriver.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertNull(AppDriver.nextIntent());

        // Twelve characters are too short, so the search action does nothing.
        input.setText("LSVAU2180N20");
        AppDriver.settle();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void aVinSearchedBeforeItsReplyOpensItsResultWhenTheReplyArrives() {
        MainPageAct main = (MainPageAct) driver.launch();
        IntentLauncher.openVimSearch(main, 3);
        VimSearchAct vim = (VimSearchAct) driver.follow();
        EditText input = vim.findViewById(R.id.searchEditText);
        input.setText("LFMAP22C0K0000002");
        // The search is submitted right after typing, before any settle; once the lookup reply
        // arrives it still opens the search with the vehicle's ids.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        Intent search = AppDriver.nextIntent();
        assertEquals(SearchAct_NewVer.class.getName(), search.getComponent().getClassName());
        assertEquals("B2-S21-E211-Y2019", search.getStringExtra("vin_"));
    }

    // ---- helpers ----

    /** Scrolls the home feed to the product with this name and taps it. */
    private ProductDetailNewVerAct openFromFeed(MainPageAct main, String name) {
        // Each position is scrolled into view and laid out, so its view holder exists; the first
        // row whose texts include the name is tapped, and the test fails if no row matches.
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        for (int pos = 0; pos < feed.getAdapter().getItemCount(); pos++) {
            feed.scrollToPosition(pos);
            AppDriver.idle(50);
            RecyclerView.ViewHolder h = feed.findViewHolderForAdapterPosition(pos);
            if (h != null && textsOf(h.itemView).contains(name)) {
                h.itemView.performClick();
                Intent next = AppDriver.nextIntent();
                assertEquals(ProductDetailNewVerAct.class.getName(), next.getComponent().getClassName());
                return driver.start(ProductDetailNewVerAct.class, next);
            }
        }
        throw new AssertionError(name + " is not in the home feed");
    }

    /** The texts shown inside one view. */
    private static java.util.List<String> textsOf(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A view that is GONE or INVISIBLE yields nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(textsOf(g.getChildAt(i)));
        }
        return out;
    }

    private static void tap(View v) {
        v.performClick();
        AppDriver.settle();
    }

    /** True when the value does not go with the values chosen in the other groups. */
    private static boolean ruledOut(AttrTextView v) {
        // A ruled-out value carries the custom state_no_select attribute in its drawable state.
        for (int state : v.getDrawableState()) {
            if (state == R.attr.state_no_select) return true;
        }
        return false;
    }

    /** Taps a main tab as a person would (the nearest clickable parent of the tab's view) and returns the tab's page. */
    private static View tapTab(MainPageAct main, int index) {
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        // The tab's own view may not take clicks, so the walk goes up to the nearest parent with a
        // click listener, as a finger would.
        View tab = (View) tabs.getTabView(index).getParent();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        AppDriver.settle();
        ViewPager pager = main.findViewById(R.id.custom_viewPager);
        // Asking the adapter for the item at this index gives the page fragment whose view is
        // returned.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return page.getView();
    }

    /** The texts of a list's rows, in order. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            // Rows are scrolled into view one at a time, so rows that start off screen are read
            // too.
            out.addAll(textsOf(row(list, pos).itemView));
        }
        return out;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        AppDriver.idle(50);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        // Fails with the row position when no holder exists even after scrolling.
        assertNotNull("row " + pos, h);
        return h;
    }

    /** Scrolls to the row showing this text and taps it. */
    private static void tapRow(RecyclerView list, String text) {
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            RecyclerView.ViewHolder h = row(list, pos);
            if (textsOf(h.itemView).contains(text)) {
                // Taps the row's first clickable view, which can be a child rather than the row
                // itself.
                clickableIn(h.itemView).performClick();
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    /** The list of one page of the vehicle pager. */
    private static RecyclerView pageList(ChooseVehicleTypeNextPageAct page, int index) {
        // The fragment list's order is taken to match the pager's page order.
        Fragment f = page.getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(R.id.recyclerView);
    }

    private static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches only the whole text of a visible TextView; the search is depth-first and returns
        // the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Walks up until a view has a click listener; if none does, the walk reaches a parent that is
     * not a View and fails with an exception.
     */
    private static View clickableAbove(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Counts the server's vehicle records that belong to the given user id.
     */
    private int vehicles(long userId) throws Exception {
        int n = 0;
        for (Object o : call("/__stub/state?collection=userVehicles", null).getJSONArray("data")) {
            if (((JSONObject) o).getLongValue("userId") == userId) n++;
        }
        return n;
    }

    /** Taps the add-to-cart button of the detail screen and returns the attribute dialog it opens. */
    private static ProductAttrDlgNewVer openAttrDialog(ProductDetailNewVerAct detail) {
        // The detail's action button opens the attribute dialog; it is taken as the latest dialog
        // once the tap has settled.
        detail.getActionButton().performClick();
        AppDriver.settle();
        return (ProductAttrDlgNewVer) ShadowDialog.getLatestDialog();
    }

    private static AttrTextView attr(ProductAttrDlgNewVer dlg, String value) {
        // Looks through every property group's values for an exact text match, and fails if none
        // is offered.
        PropertyLayoutVer3 attrs = dlg.findViewById(R.id.property_container);
        for (AttrTextView v : attrs.attrTextViews) {
            if (v.getText().toString().equals(value)) return v;
        }
        throw new AssertionError(value + " is not offered");
    }

    /** The first view under this one that reacts to a tap. */
    private static View clickableIn(View v) {
        // Depth-first, parent before children; returns null when nothing under the view has a
        // click listener.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = clickableIn(g.getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The number the badge bound to this view shows. */
    private static int badgeNumber(View target) throws Exception {
        // The badge is added as a sibling of its target, and its private badgeNumber field is read
        // by reflection; 0 when no badge is present.
        android.view.ViewGroup box = (android.view.ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof QBadgeView) {
                Field f = QBadgeView.class.getDeclaredField("badgeNumber");
                f.setAccessible(true);
                return f.getInt(box.getChildAt(i));
            }
        }
        return 0;
    }

    /**
     * Returns null when no cart line matches both the user and the SKU.
     */
    private JSONObject cartLine(long userId, long skuId) throws Exception {
        for (Object o : call("/__stub/state?collection=carts", null).getJSONArray("data")) {
            JSONObject line = (JSONObject) o;
            if (line.getLongValue("userId") == userId && line.getLongValue("skuId") == skuId) return line;
        }
        return null;
    }

    private String favourites() throws Exception {
        // The favourites are returned as JSON text, so tests can look for a targetId in it.
        return call("/__stub/state?collection=favorites", null).getJSONArray("data").toJSONString();
    }

    /** Logs in with the stand-in's seeded account and keeps the login as the app does. */
    private void logIn(String mobile) throws Exception {
        // Every seeded account uses the same password; the data of the reply is parsed into
        // AppUserInfo and saved as the app saves a login.
        JSONObject r = call("/api/user/login", "username=" + mobile + "&password=123456");
        AppUserInfo user = JSON.parseObject(r.getString("data"), AppUserInfo.class);
        new AppPrefs(AppDriver.app()).saveUserInfo(user);
    }

    /**
     * With a form, setDoOutput turns the request into a POST with a URL-encoded body; without one
     * it stays a GET. The reply body is parsed as one fastjson object.
     */
    private JSONObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return JSON.parseObject(b.toString(StandardCharsets.UTF_8));
        }
    }
}
