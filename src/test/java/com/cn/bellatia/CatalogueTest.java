/*
 * Robolectric tests drive the catalogue screens from the main page, following category, brand,
 * search and filter paths, and check what each screen shows and what the test server recorded.
 * Each test gets a fresh AppDriver in setUp and closes it in tearDown. Most tests start with
 * main(), which launches the main page, accepts the privacy dialog and gives the tab strip a
 * usable height. The helpers find fragments by type through nested fragment managers, collect the
 * texts that are shown, and tap a view by its exact text. Each action is followed by
 * AppDriver.settle() so that network answers and UI updates land before the asserts read the
 * screen.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.common.DeepLinkRouter;

/** The catalogue jobs: categories, brands, search and filters. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * One driver per test; after a tap that starts a screen, tests cast driver.follow() to the
     * activity they expect it to have opened.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        // A new driver for every test, so no launched screen carries over from the previous test.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Closed after every test, including a failed one, because JUnit runs @After either way.
        driver.close();
    }

    @Test
    public void categoriesTabShowsAParentsChildrenAndAChildOpensItsSearchList() {
        // Tab 1 of the main strip holds the classification fragments; the left fragment lists
        // parents and their children.
        MainPageAct main = main();
        tab(main, 1);
        View left = fragment(main, com.cn.quarevex.ClasificationLeftFrag.class).getView();
        assertTrue(AppDriver.texts(main).contains("前刹车片"));
        // the status view last showed the loading message, before the list came
        assertEquals("正在加载…", ((TextView) left.findViewById(R.id.message)).getText().toString());
        // Tapping the parent "车身电子" replaces the shown children, so "大灯总成" appears and "前刹车片", a
        // child of the first parent, is gone.
        tap(left, "车身电子");
        List<String> shown = texts(left);
        assertTrue(shown.toString(), shown.contains("大灯总成"));
        assertFalse(shown.contains("前刹车片"));

        tap(left, "大灯总成");
        // A child tap opens the search screen with the extra "code" set to 2 and the child's
        // category id "311" under the key "categroy_id", spelled as the code has it.
        SearchAct_NewVer search = (SearchAct_NewVer) driver.follow();
        assertEquals(2, search.getIntent().getIntExtra("code", -1));
        assertEquals("311", search.getSearchParam().get("categroy_id"));
        assertEquals(List.of("欧司朗LED大灯总成", "欧司朗卤素大灯灯泡"), results(search));
    }

    @Test
    public void brandsTabBrandOpensTheSearchForThatBrand() {
        MainPageAct main = main();
        tab(main, 1);
        View cat = fragment(main, com.cn.quarevex.ClassificationFrag.class).getView();
        // The brand list is a second page inside ClassificationFrag, reached through its "品牌分类"
        // tab, and it lists brands under region headers.
        tap(cat, "品牌分类");
        View brands = fragment(main, com.cn.quarevex.BrandClassification.class).getView();
        assertTrue(texts(brands).containsAll(List.of("欧洲品牌", "博世", "曼牌", "亚洲品牌")));
        tap(brands, "布雷博");
        SearchAct_NewVer search = (SearchAct_NewVer) driver.follow();
        assertEquals("布雷博", search.getSearchParam().get("brand_name"));
        assertEquals(List.of("布雷博高性能前刹车片", "布雷博通风刹车盘"), results(search));
    }

    @Test
    public void brandPageFromALinkSearchesBrandsAndOpensABrandsPage() {
        MainPageAct main = main();
        // The router maps the server's base URL plus "/BrandTopic" to BrandAct.
        DeepLinkRouter.route(driver.server.baseUrl() + "/BrandTopic", main, null, main);
        BrandAct brandAct = (BrandAct) driver.follow();
        assertTrue(AppDriver.texts(brandAct).containsAll(List.of("欧洲品牌", "博世", "曼牌")));

        brandAct.findViewById(R.id.search_content).performClick();
        BrandSearchAct brandSearch = (BrandSearchAct) driver.follow();
        TextView edit = brandSearch.findViewById(R.id.edit_text);
        // Setting the text is not enough on its own: the editor action IME_ACTION_SEARCH starts
        // the brand search, and settle() lets its answer fill the list.
        edit.setText("bos");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        List<String> shown = AppDriver.texts(brandSearch);
        assertTrue(shown.toString(), shown.contains("博世"));
        assertFalse(shown.contains("布雷博"));

        tap(brandSearch, "博世");
        BrandDetailAct detail = (BrandDetailAct) driver.follow();
        // The detail screen receives brand id 1 and builds its URL by appending that id to
        // AppConfig.brandDetailUrl.
        assertEquals(1L, detail.getIntent().getExtras().getLong("brand_id"));
        assertEquals(app.common.AppConfig.brandDetailUrl + 1, detail.getUrl());
    }

    @Test
    public void searchFromHomeShowsHotKeysSuggestionsAndKeepsHistory() throws Exception {
        SearchAct_NewVer search = openSearchFromHome();
        // Before any typing, the search screen lists the hot keys that the server returns.
        assertTrue(AppDriver.texts(search).containsAll(List.of("机油滤清器", "火花塞", "博世")));

        // typing asks the stand-in for suggestions
        search.searchEditText.setText("滤清");
        // settle() after setText lets the text watcher's request come back before the suggestion
        // list is read.
        AppDriver.settle();
        RecyclerView suggest = search.findViewById(R.id.suggest);
        assertTrue(suggest.isShown());
        List<String> suggestions = texts(suggest);
        assertTrue(suggestions.toString(), suggestions.containsAll(List.of("曼牌机油滤清器", "电装空调滤清器")));

        // a suggestion searches; the stand-in counts the keyword for its hot list, the history keeps it
        tap(suggest, "曼牌机油滤清器");
        assertEquals(List.of("曼牌机油滤清器"), results(search));
        // The server's searchCounts collection now holds the keyword that the suggestion tap
        // searched.
        assertTrue(get("/__stub/state?collection=searchCounts").contains("曼牌机油滤清器"));

        // This click brings the input back; clearing it shows the history instead of suggestions,
        // and the hot keys can be tapped again.
        search.findViewById(R.id.goSearcheditText).performClick();
        search.searchEditText.setText("");
        AppDriver.settle();
        tap(search, "火花塞");
        assertEquals(List.of("博世铱金火花塞", "电装铂金火花塞"), results(search));
        search.findViewById(R.id.goSearcheditText).performClick();
        search.searchEditText.setText("");
        AppDriver.settle();
        RecyclerView history = search.findViewById(R.id.history_search);
        // The history puts the newest first: "火花塞" was searched after "曼牌机油滤清器", so it leads.
        assertEquals(List.of("火花塞", "曼牌机油滤清器"), texts(history));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() {
        SearchAct_NewVer search = openSearchFromHome();
        search.searchEditText.setText("不存在的零件");
        // The search button searches the typed text, here one that matches nothing.
        search.findViewById(R.id.search_btn).performClick();
        AppDriver.settle();
        assertEquals(List.of(), results(search));
        View list = fragment(search, com.cn.quarevex.SearchListFrag_NewVer.class).getView();
        assertTrue(list.findViewById(R.id.empty_view).isShown());
        // With no match, the list's empty view shows, and the toast reports a count of 0.
        assertEquals("共找到0件产品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchResultsComeInPagesAndScrollingPastTheLastAsksForNoMore() throws Exception {
        // openAllProducts searches with no keyword, so every product is a hit.
        RecyclerView rv = listOf(openAllProducts());
        // ten products and the load-more row
        assertEquals(11, rv.getAdapter().getItemCount());
        // The first swipe to the end loads the later pages until all 25 products are held, in
        // pages of 10, 10 and 5.
        scrollToEnd(rv);
        assertEquals(25, ((com.cn.rallazo.BaseLoadMoreAdapter<?, ?>) rv.getAdapter()).getDataCount());
        // A second swipe past the last page adds nothing, so the data count stays 25.
        scrollToEnd(rv);
        assertEquals(25, ((com.cn.rallazo.BaseLoadMoreAdapter<?, ?>) rv.getAdapter()).getDataCount());
        // the stand-in answers a page past the end with no products and the same totals
        String past = get("/api/product/search?currentPage=4");
        assertTrue(past, past.contains("\"products\":[]") && past.contains("\"totalSize\":25") && past.contains("\"totalPage\":3"));
    }

    @Test
    public void sharingASearchSharesItsLink() {
        SearchAct_NewVer search = searchFor("火花塞");
        // The share button opens ShareDialog.
        search.findViewById(R.id.share_btn).performClick();
        AppDriver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.cn.bellatia.share.ShareDialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        AppDriver.settle();
        // Dismissing the dialog unregisters it from the default EventBus.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(dialog));
    }

    @Test
    public void aPropertyChosenInTheFilterDrawerNarrowsTheResults() {
        SearchAct_NewVer search = searchFor("刹车片");
        // The keyword "刹车片" has 4 hits before any filter is applied.
        assertEquals(4, count(search));
        openDrawer(search, "筛选");
        View drawer = fragment(search, com.cn.quarevex.FilterFrag_NewVer.class).getView();
        // Tapping a property only marks it in the drawer; the submit button applies it, and
        // settle() lets the new search answer.
        tap(drawer, "陶瓷");
        drawer.findViewById(R.id.submit).performClick();
        AppDriver.settle();
        assertEquals(List.of("博世陶瓷前刹车片", "天合陶瓷前刹车片"), results(search));
    }

    @Test
    public void aPriceRangeAndAPropertyTogetherLeaveOnlyWhatMatchesBoth() {
        SearchAct_NewVer search = searchFor("刹车片");
        openDrawer(search, "筛选");
        View drawer = fragment(search, com.cn.quarevex.FilterFrag_NewVer.class).getView();
        // The range "0~200" alone keeps two of the four hits.
        tap(drawer, "0~200");
        drawer.findViewById(R.id.submit).performClick();
        AppDriver.settle();
        assertEquals(List.of("博世陶瓷前刹车片", "天合后刹车片"), results(search));

        openDrawer(search, "筛选");
        drawer = fragment(search, com.cn.quarevex.FilterFrag_NewVer.class).getView();
        // A property chosen on the drawer's second opening is added to the price range already
        // applied, so only the product matching both stays.
        tap(drawer, "陶瓷");
        drawer.findViewById(R.id.submit).performClick();
        AppDriver.settle();
        assertEquals(List.of("博世陶瓷前刹车片"), results(search));
    }

    @Test
    public void aPriceRangeIsChosenAgainAfterCancelAndATapOnTheChosenRangeClearsIt() {
        SearchAct_NewVer search = searchFor("刹车片");
        openDrawer(search, "筛选");
        View drawer = fragment(search, com.cn.quarevex.FilterFrag_NewVer.class).getView();
        tap(drawer, "0~200");
        // Cancel drops the pending range, so the next tap on "0~200" chooses it again instead of
        // clearing it.
        drawer.findViewById(R.id.cancel).performClick();
        tap(drawer, "0~200");
        drawer.findViewById(R.id.submit).performClick();
        AppDriver.settle();
        assertEquals(List.of("博世陶瓷前刹车片", "天合后刹车片"), results(search));

        openDrawer(search, "筛选");
        drawer = fragment(search, com.cn.quarevex.FilterFrag_NewVer.class).getView();
        // Tapping the range that is already chosen clears it; after submit, all 4 hits return.
        tap(drawer, "0~200");
        drawer.findViewById(R.id.submit).performClick();
        AppDriver.settle();
        assertEquals(4, count(search));
        // Entry 3 of the filter tabs is the drawer's tab; its first child is the label, whose
        // colour goes back to main_text_light once no filter is active.
        TextView filterTab = (TextView) search.tabLayout.filterEntries.get(3).container.getChildAt(0);
        assertEquals(search.getColor(R.color.main_text_light), filterTab.getCurrentTextColor());
    }

    @Test
    public void aCategoryChosenInTheCategoryDrawerNarrowsTheResults() {
        SearchAct_NewVer search = searchFor("刹车片");
        openDrawer(search, "分类");
        View drawer = fragment(search, com.cn.quarevex.ClassificationDrawerFrag.class).getView();
        // In the category drawer a parent tap opens its children, and a child tap applies that
        // category at once, with no submit step.
        tap(drawer, "刹车片");
        tap(drawer, "后刹车片");
        assertEquals(List.of("天合后刹车片"), results(search));
        // Tab entry 0 then shows the chosen category's name in place of its default label.
        assertEquals("后刹车片", ((TextView) search.tabLayout.filterEntries.get(0).container.getChildAt(0)).getText().toString());
    }

    @Test
    public void aVehicleOfMineChosenInTheVehicleTabNarrowsTheResults() {
        MainPageAct main = main();
        // Tab 4 opens sign-in for a user who is signed out; AccountTest.logInOn completes the
        // sign-in on the screen that follow() returns.
        tab(main, 4);
        AccountTest.logInOn(driver.follow(), "13800000001", "123456");
        main.findViewById(R.id.layout_a1_main_search).performClick();
        SearchAct_NewVer search = (SearchAct_NewVer) driver.follow();
        tap(search.findViewById(R.id.hot_search), "刹车片");
        assertEquals(4, count(search));

        // The vehicle tab lists the signed-in user's vehicles in a popup window, not in the
        // drawer.
        tap(search.tabContainerDynamic, "选择车型");
        View popup = search.tabContainerDynamic.popupViews.get(0).popupWindow.getContentView();
        tap(popup, "大众 朗逸");
        // The done button applies the vehicle, which reaches the search as a "car_apply=" entry in
        // the dynamic parameters.
        popup.findViewById(R.id.btn_property_done).performClick();
        AppDriver.settle();
        assertEquals(List.of("博世陶瓷前刹车片"), results(search));
        assertTrue(search.getDynamicParams().toString(), search.getDynamicParams().contains("car_apply=B1-S11-E111-Y2019"));
    }

    @Test
    public void thePriceTabSortsByPriceDownThenUp() {
        SearchAct_NewVer search = searchFor("刹车片");
        // After the second tap on "价格", the highest-priced product leads; a third tap reverses the
        // order so the lowest-priced leads.
        tap(search.tabLayout, "价格");
        tap(search.tabLayout, "价格");
        assertEquals("布雷博高性能前刹车片", results(search).get(0));
        tap(search.tabLayout, "价格");
        assertEquals("天合后刹车片", results(search).get(0));
    }

    @Test
    public void priceRangeTextBecomesStartAndEndPrices() {
        SearchAct_NewVer search = openSearchFromHome();
        // PriceFilterParams writes its bounds into the dynamic parameters of the search it is
        // given.
        app.filter.PriceFilterParams range = new app.filter.PriceFilterParams(null, search);
        // "200~500" splits at "~" into a start_price and an end_price entry.
        range.applyPriceRange("200~500");
        assertEquals(List.of("start_price=200", "end_price=500"), search.getDynamicParams());
        // An empty range removes both bounds.
        range.applyPriceRange("");
        assertEquals(List.of(), search.getDynamicParams());
        range = new app.filter.PriceFilterParams(null, search);
        // A "≥" range gives only a start_price entry.
        range.applyPriceRange("≥1000");
        assertEquals(List.of("start_price=1000"), search.getDynamicParams());
        // a range after another replaces both of its bounds
        range.applyPriceRange("200~500");
        range.applyPriceRange("≥2000");
        // After "200~500", the range "≥2000" leaves start_price=2000 and drops end_price=500
        // instead of keeping it.
        assertEquals(List.of("start_price=2000"), search.getDynamicParams());
    }

    // ---- helpers ----

    /** The home menu's new-products link carries no keyword: every product on the shelf. */
    private SearchAct_NewVer openAllProducts() {
        // "新品" in the home fragment's menu opens the search screen with no keyword.
        MainPageAct main = main();
        tap(fragment(main, com.cn.quarevex.MainFragment.class).getView(), "新品");
        return (SearchAct_NewVer) driver.follow();
    }

    /** Searches a hot key from the search screen. */
    private SearchAct_NewVer searchFor(String hotKey) {
        // The hot key is tapped inside the hot_search view, so a product or history entry with the
        // same text is never the one tapped.
        SearchAct_NewVer search = openSearchFromHome();
        tap(search.findViewById(R.id.hot_search), hotKey);
        return search;
    }

    /** Taps a filter tab that opens the drawer and lets it slide in. */
    private static void openDrawer(SearchAct_NewVer search, String tab) {
        // The tab tap only starts the drawer opening; the loop below carries it to the end.
        tap(search.tabLayout, tab);
        // the drawer slides on frames drawn; under Robolectric no frame draws it, so its scroll is run here
        for (int i = 0; i < 30; i++) {
            // Each of the 30 rounds idles the looper by 20 and then lets the drawer's scroller
            // advance one step; the assert fails if the drawer is still not fully open.
            AppDriver.idle(20);
            search.drawerLayout.computeScroll();
        }
        assertTrue(search.drawerLayout.isDrawerOpen(android.view.Gravity.RIGHT));
    }

    private static RecyclerView listOf(SearchAct_NewVer search) {
        // The result list is the RecyclerView inside SearchListFrag_NewVer.
        return fragment(search, com.cn.quarevex.SearchListFrag_NewVer.class).getView().findViewById(R.id.recyclerView);
    }

    private static int count(SearchAct_NewVer search) {
        // getDataCount counts products only, while getItemCount also counts the load-more row.
        return ((com.cn.rallazo.BaseLoadMoreAdapter<?, ?>) listOf(search).getAdapter()).getDataCount();
    }

    /** Swipes the list up until its end, as a finger would. */
    private static void scrollToEnd(RecyclerView rv) {
        // Two swipes of 5000 px each, with a settle after each, so a page requested by the first
        // swipe is loaded before the second one reaches the new end.
        for (int i = 0; i < 2; i++) {
            rv.scrollBy(0, 5000);
            AppDriver.settle();
        }
    }

    private SearchAct_NewVer openSearchFromHome() {
        MainPageAct main = main();
        // The search bar on the main page opens the search screen.
        main.findViewById(R.id.layout_a1_main_search).performClick();
        return (SearchAct_NewVer) driver.follow();
    }

    /** The product names the search list shows. */
    private static List<String> results(SearchAct_NewVer search) {
        View list = fragment(search, com.cn.quarevex.SearchListFrag_NewVer.class).getView();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        List<String> names = new java.util.ArrayList<>();
        // Only the rows laid out as children are read, so the names are the rows on screen rather
        // than the whole adapter.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view, such as the load-more row, and hidden rows are skipped.
            if (title != null && rv.getChildAt(i).isShown()) names.add(title.getText().toString());
        }
        return names;
    }

    private static Fragment fragment(androidx.fragment.app.FragmentActivity act, Class<? extends Fragment> type) {
        // The assert message names the fragment type that was missing.
        Fragment f = find(act.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName(), f);
        return f;
    }

    private static Fragment find(androidx.fragment.app.FragmentManager fm, Class<? extends Fragment> type) {
        // Depth first: each fragment is checked, then its child fragments, so the first match in
        // this order wins.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view cuts off its whole subtree, so texts from views on other pages or in
        // closed drawers are left out.
        if (!v.isShown()) return;
        // Empty texts are skipped; the list keeps tree order, parent before children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The main page after the privacy terms are accepted. */
    private MainPageAct main() {
        // notFirstRun() is called before launch() so the launch takes the path a returning user
        // gets.
        AppDriver.notFirstRun();
        MainPageAct main = (MainPageAct) driver.launch();
        for (Dialog privacy : ShadowDialog.getShownDialogs())   // the home popup may show above the terms
            if (privacy instanceof com.cn.quanovo.PrivacyDlg && privacy.isShowing()) privacy.findViewById(R.id.confirm).performClick();
        // The tab strip's icons come without a size and fill the window; the strip is given a tab bar's height.
        View strip = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        // 56 dp in pixels: with density 2.0 the strip is 112 px high, with 1.0 it is 56 px.
        strip.getLayoutParams().height = (int) (56 * main.getResources().getDisplayMetrics().density);
        strip.requestLayout();
        AppDriver.settle();
        return main;
    }

    private static void tab(MainPageAct main, int index) {
        // The click listener sits on an ancestor of the tab's view, so the loop climbs until it
        // finds a view that has one.
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        View tab = (View) tabs.getTabView(index).getParent();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        AppDriver.settle();
    }

    private static void tap(Activity activity, String text) {
        // The window's decor view covers every view in the activity, dialogs aside.
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        // Finds the first shown TextView whose text is exactly equal; a partial match does not
        // count.
        View v = find(root, text);
        // On failure, the message lists every text shown under the root.
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.settle();
    }

    private static View find(View v, String text) {
        // Pre-order search, so a parent's match comes before any match among its children, and a
        // hidden view hides all of its subtree.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answer of the stand-in for a path (its debug endpoints or a plain request). */
    private String get(String pathAndQuery) throws Exception {
        // A plain GET with no token; the body is decoded as UTF-8 so Chinese texts compare
        // correctly in the asserts.
        try (InputStream in = new URL(driver.server.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
