/*
 * Runs a product search screen that flips between a before-search page (hot keywords, history,
 * live suggestions) and an after-search page with filter tabs and a right-hand drawer. onCreate
 * injects comeFrom and binds views. initViews then builds the lists, requests hot keywords and
 * uses the intent's "code" extra to seed a keyword, category, brand or vehicle filter into the
 * NewSearchBridge. The search is not run here: doSearch and triggerSearch put the keyword into the
 * bridge and post a "search" EventBus message for subscribers. Incoming EventBus messages rebuild
 * the dynamic filter tabs, flip filter pages and feed "key=value" parameters back into the bridge.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.StringListAdapter;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.Child;
import com.cn.jalnenex.ParentFilterFragBean;
import com.cn.jalnenex.SearchHotKeyBean;
import com.cn.bellatia.helper.ActivityHelper;
import com.cn.bellatia.share.ShareDialog;
import com.cn.bellatia.widget.ClearEditText;
import com.cn.bellatia.widget.CustomTabLayout;
import com.cn.bellatia.widget.FilterTabLayout;
import com.cn.bellatia.widget.FilterTabLayout.FilterEntry;
import com.cn.bellatia.widget.TagGroupLayout;
import com.cn.zalrefen.decoration.SpaceItemDecoration;
import com.google.gson.Gson;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.NewSearchBridge;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.event.ListUtils;
import app.filter.FilterPopupHelper;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页，code来源: 1、首页  2、配件分类  3、品牌分类  4、车型  5、VIN
 */
@Route(path = "/act/new_search")
public class SearchAct_NewVer extends BaseAct {

    /**
     * These are the values of the intent's "code" extra that initViews switches on. MAIN_PAGE and
     * PARTS_CLASSIFICATION are also compared with comeFrom in setCancelSearch, and the same ints
     * are passed to the FilterEntry constructors in initFilterTabs.
     */
    public static final int VIN_SEARCH = 5;     //VIN搜索
    public static final int CAR_TYPE = 4;       //车型
    public static final int BRAND_CLASSIFICATION = 3;
    public static final int PARTS_CLASSIFICATION = 2;//配件分类
    public static final int MAIN_PAGE = 1;//主页
    /**
     * 搜索之前
     */
    public static final int SEARCH_BEFORE_STATE = 0;
    /**
     * 搜索之后
     */
    public static final int SEARCH_AFTER_STATE = 1;
    /**
     * 显示热搜
     */
    public static final int SEARCH_HOT_STATE = 0;
    /**
     * 显示搜索建议
     */
    public static final int SEARCH_SUGGEST_STATE = 1;


    /**
     * Holds the adapter installed by initViews. refreshHistory installs a fresh local adapter
     * instead of updating this one.
     */
    HistoryAdapter historyAdapter;
    @Bind(R.id.search_edit_content)
    public ClearEditText searchEditText;

    @Bind(R.id.cancel_search)
    TextView cancelSearch;

    @Bind(R.id.hot_search)
    TagGroupLayout hotSearch;
    @Bind(R.id.history_search)
    RecyclerView historySearch;
    /**
     * Cancel finishes the screen only when entered from the home page or the part categories and
     * no "searchSuccess" event has arrived yet. In every other case it returns to the result page
     * and hides the keyboard. For example, comeFrom -1, the default or the value after a
     * "comeFrom" event, always returns to results.
     */
    @OnClick(R.id.cancel_search)
    public void setCancelSearch(View view) {
        if ((comeFrom == MAIN_PAGE || comeFrom == PARTS_CLASSIFICATION) && !searchSucceeded) {
            //从首页或配件分类进入且尚未搜索成功，直接退出
            finish();
        } else {
            searchBeforeAfterViewFlipper.setDisplayedChild(SEARCH_AFTER_STATE);
            hideKeyboard(this, searchEditText);
        }
    }
    @OnClick(R.id.goSearcheditText)
    public void setGoSearchEditText(View v) {
        // This flips back to the input page, then focuses and enables the editor before asking for
        // the keyboard, so the keyboard attaches to a focused field.
        searchBeforeAfterViewFlipper.setDisplayedChild(SEARCH_BEFORE_STATE);
        searchEditText.requestFocus();
        searchEditText.setFocusable(true);
        searchEditText.setEnabled(true);
        showKeyboard(this, searchEditText);
    }
    @Bind(R.id.goSearcheditText)
    ClearEditText goSearchEditText;
    @Bind(R.id.result_count)
    TextView resultCount;
    @Bind(R.id.close_result_count)
    Button closeResultCount;
    @Bind(R.id.result_count_layout)
    RelativeLayout resultCountLayout;
    @Bind(R.id.bg_black)
    public View bgBlack;
    @Bind(R.id.search_space)
    RelativeLayout searchSpace;

    @Bind(R.id.search_btn)
    ImageButton searchBtn;

    @Bind(R.id.change_btn)
    ImageButton switchBtn;

    @Bind(R.id.share_btn)
    ImageButton share;

    /**
     * Builds a share link from the current search, starting from the web host's search path. It
     * appends keyWord and search_classify from searchParam, then brand_name and car_apply from the
     * "key=value" strings in getDynamicParams. Last, it appends brand_name and car_apply from
     * searchParam, each only when the link does not already carry that key. For example, with only
     * keyWord "abc", the link is the host plus "/#/search?full_search=1&keyWord=abc".
     */
    @OnClick(R.id.share_btn)
    public void share(View v) {
        String searchcontent = AppConfig.testWebHost + "/#/search?full_search=1&";
        String title = "";
        if (getSearchParam().get("keyWord") != null) {
            // The one-argument URLEncoder.encode uses the platform default charset, while the
            // fallbacks below name "utf-8" explicitly. The share title uses the raw, unencoded
            // keyword.
            String searchContent = URLEncoder.encode((String) getSearchParam().get("keyWord"));
            title = (String) getSearchParam().get("keyWord");
            searchcontent += "keyWord=" + searchContent;
        }
        if (getSearchParam().get("search_classify") != null) {
            if (searchcontent.contains("=")) {
                searchcontent += "&";
            }
            String classify = URLEncoder.encode((String) getSearchParam().get("search_classify"));
            searchcontent += "search_classify=" + classify;
        }

        // Each entry is matched by substring, and everything after its first "=" is taken as the
        // value. For example, "car_apply=A B" yields "A B", which is URL-encoded, while a
        // brand_name value is appended exactly as stored.
        for (int i = 0; i < getDynamicParams().size(); i++) {
            if (getDynamicParams().get(i).contains("brand_name")) {
                if (searchcontent.contains("=")) {
                    searchcontent += "&";
                }
                String brandEn = getDynamicParams().get(i).substring(getDynamicParams().get(i).indexOf("=") + 1);
                searchcontent += "brand_name=" + brandEn;

            }
            if (getDynamicParams().get(i).contains("car_apply")) {

                if (searchcontent.contains("=")) {
                    searchcontent += "&";
                }
                String carApply = getDynamicParams().get(i).substring(getDynamicParams().get(i).indexOf("=") + 1);
                carApply = URLEncoder.encode(carApply);
                searchcontent += "car_apply=" + carApply;

            }
        }
        // searchParam is only consulted when the dynamic list supplied no brand_name, so the link
        // never gets brand_name from both sources.
        if (!searchcontent.contains("brand_name=") && getSearchParam().containsKey("brand_name")) {
            String brandName;
            try {
                brandName = (String) getSearchParam().get("brand_name");
                String encodeBrandName = URLEncoder.encode(brandName, "utf-8");
                if (searchcontent.contains("=")) {
                    searchcontent += "&";
                }
                searchcontent += "brand_name=" + encodeBrandName;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!searchcontent.contains("car_apply=") && getSearchParam().containsKey("car_apply")) {
            String carApply;
            try {
                carApply = (String) getSearchParam().get("car_apply");
                String encodeCarApply = URLEncoder.encode(carApply, "utf-8");
                if (searchcontent.contains("=")) {
                    searchcontent += "&";
                }
                searchcontent += "car_apply=" + encodeCarApply;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The dialog shares the URL built above. The title is the keyword, or empty when there is
        // none, followed by a fixed suffix.
        ShareDialog shareDialog = new ShareDialog(this);

        shareDialog.setTitle((title) + "【爱车性能升级首选】-示例车品");
        shareDialog.setContent("【爱车性能升级首选】-示例车品");
        shareDialog.setUrl(searchcontent);
        shareDialog.setShareType(ShareDialog.defaultStyle);
        shareDialog.show();

    }

    @Bind(R.id.search_before_after_viewFlipper)
    ViewFlipper searchBeforeAfterViewFlipper;
    @Bind(R.id.filter_viewFlippper)
    ViewFlipper filterViewFlippper;
    @Bind(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @Bind(R.id.hot_suggest_viewFLipper)
    ViewFlipper hotSuggestViewFLipper;
    /**
     * Created by initSuggestAndHot inside loadData. The text watcher's response callback uses it
     * without a null check, so it must exist before any watched text change.
     */
    private StringListAdapter suggestAdapter;


    /**
     * This is one of four vehicle-stage selections exposed through public setters. All four are
     * reset together by clearSelectedStages.
     */
    public CarSeriesBean stageFouhrSeleced;
    /**
     * Empties searchParam along with the four stage selections, which also drops any car_apply
     * seeded by a vehicle or VIN entry. doSearch calls this, so a typed search starts with no
     * car_apply in this map.
     */
    private void clearSelectedStages() {
        stageFouhrSeleced = null;
        sageOneSelected = null;
        stageTwoSelected = null;
        stageThreeSelected = null;
        searchParam.clear();
    }

    public CarSeriesBean sageOneSelected;
    public CarSeriesBean getSageOneSelected() {
        return sageOneSelected;
    }
    public void setSageOneSelected(CarSeriesBean sageOneSelected) {
        this.sageOneSelected = sageOneSelected;
    }

    public CarSeriesBean getStageThreeSelected() {
        return stageThreeSelected;
    }
    public void setStageThreeSelected(CarSeriesBean stageThreeSelected) {
        this.stageThreeSelected = stageThreeSelected;
    }

    public CarSeriesBean stageThreeSelected;
    public CarSeriesBean getStageTwoSelected() {
        return stageTwoSelected;
    }
    public void setStageTwoSelected(CarSeriesBean stageTwoSelected) {
        this.stageTwoSelected = stageTwoSelected;
    }

    public CarSeriesBean getStageFouhrSeleced() {
        return stageFouhrSeleced;
    }
    public void setStageFouhrSeleced(CarSeriesBean stageFouhrSeleced) {
        this.stageFouhrSeleced = stageFouhrSeleced;
    }
    public CarSeriesBean stageTwoSelected;

    /**
     * 热词跳转地址
     */
    private String searchUrl;

    /**
     * Returns the live list rather than a copy. share reads it, and the "pureLoadCarApply" handler
     * scans it for earlier car_apply entries to remove from the bridge.
     */
    public ArrayList<String> getDynamicParams() {
        return dynamicParams;
    }

    private ArrayList<String> dynamicParams = new ArrayList<String>();

    /**
     * Returns the live map. The CAR_TYPE and VIN entries put car_apply here, share reads it, and
     * clearSelectedStages empties it.
     */
    public Map<String, String> getSearchParam() {
        return searchParam;
    }

    private Map<String, String> searchParam = new HashMap<>();

    /**
     * Chooses the second fixed tab's label and popup. The "refreshNewSort" event updates it and
     * rebuilds the tabs.
     */
    private boolean newSort;


    private int searchState = SEARCH_BEFORE_STATE;//0搜索前  1搜索后

    private NewSearchBridge searchHelper;

    public boolean isFilterDataOutOfDate() {
        return filterDataOutOfDate;
    }

    public void setFilterDataOutOfDate(boolean filterDataOutOfDate) {
        this.filterDataOutOfDate = filterDataOutOfDate;
    }

    /**
     * Starts true, and doSearch sets it true again on every search. Clearing it is left to whoever
     * calls the public setter.
     */
    private boolean filterDataOutOfDate = true;
    /**
     * 输入框的hint值(搜索框内容)
     */
    private String defaultKeyword;

    @Bind(R.id.filter_tab)
    public FilterTabLayout tabLayout;

    @Bind(R.id.filter_tab_dynamic)
    public CustomTabLayout tabContainerDynamic;

    /**
     * Created at the top of initViews, before the intent switch and initFilterTabs use it. It
     * builds the sort and filter popups, binds the drawer listener, and holds searchParamStore,
     * whose dynamic params onDestroy clears.
     */
    FilterPopupHelper popupHelper;

    private boolean partBrandCanRefresh = false;


    /**
     * Set by the CAR_TYPE and VIN entries. setupDynamicTabs consumes it once and clears it, and
     * the "isFromCarType" event also clears it. While set, the vehicle tab is titled with
     * carBrandName.
     */
    private boolean fromCarType;//是否是从车型跳转过来
    //车型名
    public String carBrandName;
    /**
     * Replaced as a whole by each successful hot-search response.
     */
    private List<String> hotKeywords = new ArrayList<>();
    /**
     * This is the list/grid flag, flipped only by toggleSwitch.
     */
    private boolean switchDisplay = false;
    /**
     * setSearchText sets this false so its own setText skips the suggestion request.
     * afterTextChanged turns it back on after that same change, so the suppression covers exactly
     * one edit.
     */
    private boolean suggestEnabled = true;
    /**
     * Comes from the sticky "searchHotKey" event. doSearch uses it before defaultKeyword when the
     * box is empty.
     */
    private String hotKeyText;

    /**
     * 动态筛选选项卡，第一个为车型
     */
    public ArrayList<FilterPopupHelper.PopupHolder> dynamicPopupTabs = new ArrayList<>();
    @Bind(R.id.suggest)
    protected RecyclerView suggestRecyclerView;
    /**
     * Filled by the sticky "firstDynamicParams" event and applied once by the
     * "refresh_filter_property" handler. That handler then sets it to null so later refreshes do
     * not re-add the entries.
     */
    public HashMap<String, String> firstDynamicParams = new HashMap<>();

    /**
     * 来源页面，1为首页，2为配件分类
     */
    @Autowired
    int comeFrom = -1;
    /**
     * 搜索历史存储
     */
    AppPrefs historyStore = new AppPrefs(this);
    /**
     * Set by "searchSuccess" and never reset in this class. After the first successful search,
     * cancel no longer finishes the screen.
     */
    private boolean searchSucceeded;

    /**
     * The order here matters. inject must set comeFrom before loadData's callback reads it, and
     * ButterKnife.bind must follow setContentView so the views exist. initViews runs last because
     * it uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_search);
        // 状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, R.color.main_bg);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * Rebuilds the fixed tab row with four entries: classification, a sort tab ("新品" when newSort
     * is true, "综合" otherwise, carrying the sort popup), price, and filter. It runs once from
     * initViews and again on each "refreshNewSort". The "refreshAttr" handler later recolors the
     * fourth entry's title.
     */
    private void initFilterTabs() {
        //初始化选项卡，绑定弹出窗体
        tabContainerDynamic.setDrawablePadding(getResources().getDimensionPixelSize(R.dimen.filter_tab_drawable_padding));
        tabContainerDynamic.setDecorateMode(true);
        tabContainerDynamic.setDecorateColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getTheme()));
        //动态配置
        PopupWindow sortPopup = popupHelper.createSortPopup(newSort);
        String classifyString = "分类";
        String newString = newSort ? "新品" : "综合";
        ArrayList<FilterEntry> tabEntiryList = new ArrayList<>();
        tabEntiryList.add(tabLayout.new FilterEntry(classifyString, 2, BRAND_CLASSIFICATION, null, false));
        tabEntiryList.add(tabLayout.new FilterEntry(newString, 2, PARTS_CLASSIFICATION, sortPopup, newSort));
        tabEntiryList.add(tabLayout.new FilterEntry("价格", 3, MAIN_PAGE, null, false));
        tabEntiryList.add(tabLayout.new FilterEntry("筛选", 4, MAIN_PAGE, null, false));
        tabLayout.bindFilters(tabEntiryList, this);
    }

    /**
     * Requests hot keywords. On success it shows them as tags and, for a home-page entry, focuses
     * the box and opens the keyboard. An unsuccessful response leaves the tags as they were.
     * initSuggestAndHot runs as soon as the request is sent, not when it returns, so the
     * suggestion adapter and tag click listener exist before any reply or typing.
     */
    private void loadData() {
        apiClient.getHotSearch(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    String jsonString = ResponseUtils.getDataString(response);
                    // Parsed as a raw ArrayList. The tag click listener casts each tag's data back
                    // to String.
                    hotKeywords = apiClient.parseObject(jsonString, ArrayList.class);
                    hotSearch.setTags(hotKeywords, new TagStyleSetter(SearchAct_NewVer.this));
                    if (SearchAct_NewVer.this.comeFrom == SearchAct_NewVer.MAIN_PAGE) {
                        searchEditText.requestFocus();
                        searchEditText.setFocusable(true);
                        searchEditText.setEnabled(true);
                        showKeyboard(getApplicationContext(), searchEditText);
                    }
                }
            }
        });
        initSuggestAndHot();
    }
    /**
     * Sets up the history list, the Enter-key and text listeners, and the hot and suggestion
     * views. It then applies the intent's "code" extra and builds the fixed filter tabs.
     * searchHelper and popupHelper are created first because the code switch, bindDrawerListener
     * and initFilterTabs all use them.
     */
    private void initViews() {
        searchHelper = new NewSearchBridge(this);
        popupHelper = new FilterPopupHelper(this);

        // The list is newest-first, because getHistoryList walks the stored history backwards.
        final ArrayList<String> historyItems = getHistoryList();

        //设置历史搜索布局
        this.historySearch.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDeco = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.rc_divider_line_style);
        itemDeco.setDrawable(drawable);
        this.historySearch.addItemDecoration(itemDeco);

        //设置历史搜索适配器
        this.historyAdapter = new HistoryAdapter(historyItems);
        this.historySearch.setAdapter(this.historyAdapter);

        // The hint is applied only when a default keyword is already known at this point. When it
        // is empty, the hint is left unchanged.
        if (!TextUtils.isEmpty(defaultKeyword)) {
            this.searchEditText.setHint(defaultKeyword);
            this.goSearchEditText.setHint(defaultKeyword);
        }
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter is handled only on key down, so one press triggers a single search. If the
                // box is empty and a hot-key URL is known, Enter opens that URL's detail page
                // instead of searching. Otherwise doSearch runs, and it falls back to the hot-key
                // text or the default keyword when the box is empty. Returning true consumes the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    TrackingEvents.track(getApplicationContext(), TrackingEvents.carSearch);

                    String content = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(searchUrl)) {
                        ARouter
                                .getInstance()
                                .build("/act/NotificationInfoDetailAct")
                                .withString("mSearchUrl",searchUrl)
                                .navigation();
                    } else {
                        doSearch();
                    }

                    return true;
                }
                return false;
            }
        });
        // This must run before any watched text change, because initSuggestAndHot inside it
        // creates the suggestAdapter that the watcher's callback uses.
        loadData();
        //输入内容变化时加载搜索建议
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made through setSearchText skip both the suggestion request and the
                // hot/suggest page switch below.
                if (!suggestEnabled) {
                    return;
                }
                // Any non-empty text sends a request for the whole current text, so each keystroke
                // issues one. Each reply replaces the list, and a null or empty reply clears it.
                // Errors are only shown as a toast.
                if (!"".equals(s.toString())) {
                    apiClient.getSearchSuggest(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseUtils.isSuccess(response)) {
                                String jsonString = ResponseUtils.getDataString(response);
                                Gson gson = new Gson();
                                ArrayList<String> strs = gson.fromJson(jsonString, ArrayList.class);
                                if (strs != null && CollectionUtils.isNotEmpty(strs)) {
                                    suggestAdapter.setItems(strs);
                                    suggestAdapter.notifyDataSetChanged();
                                } else {
                                    suggestAdapter.setItems(new ArrayList<String>());
                                    suggestAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, s.toString(), new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.show(error.getMessage());
                        }
                    });
                } else {
                    if (suggestAdapter != null) {
                        suggestAdapter.setItems(new ArrayList<String>(0));
                        suggestAdapter.notifyDataSetChanged();
                    }
                }
                // Empty text shows the hot-keyword page and reloads history so new searches
                // appear. Any text shows the suggestion page, and the flip is skipped when that
                // page is already showing.
                if (TextUtils.isEmpty(s)) {
                    hotSuggestViewFLipper.setDisplayedChild(SEARCH_HOT_STATE);
                    refreshHistory();
                } else {
                    if (hotSuggestViewFLipper.getDisplayedChild() != SEARCH_SUGGEST_STATE) {
                        hotSuggestViewFLipper.setDisplayedChild(SEARCH_SUGGEST_STATE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the one made by setSearchText, which
                // re-enables suggestions for the next edit.
                suggestEnabled = true;
            }
        });

        Intent intent = getIntent();
        // A missing "code" gives -1, which leaves the bridge untouched and posts no search.
        int fromCode = intent.getIntExtra("code", -1);
        switch (fromCode) {
            case -1:
                break;
            case MAIN_PAGE://首页搜索框搜索
                String search_searchContent = intent.getStringExtra("search_searchContent");
                String keyword1 = intent.getStringExtra("keyWord");
                String search_brandName = intent.getStringExtra("search_brandName");

                String search_classify = intent.getStringExtra("search_classify");

                //得到输入内容，不管是搜索内容还是品牌名称
                String str = search_searchContent == null ? (keyword1 == null ? (search_brandName == null ? "" : search_brandName) : keyword1) : search_searchContent;

                //设置首页框搜索词
                searchHelper.setKeyWord(str);
                // Takes the first non-null of search_searchContent, keyWord and search_brandName,
                // else "", the same choice made for the bridge. For example, with only keyWord
                // "abc" present, both boxes show "abc". With none present, both are cleared.
                setSearchText(search_searchContent == null ? (keyword1 == null ? (search_brandName == null ? "" : search_brandName) : keyword1) : search_searchContent);
                break;
            case PARTS_CLASSIFICATION://配件分类
                // The caller must put a Child under "child_". Its id becomes the category filter
                // and its name becomes both the displayed text and the keyword.
                Child child = (Child) intent.getSerializableExtra("child_");
                searchHelper.setCategoryId(String.valueOf(child.getId()));
                setSearchText(child.getName());
                searchHelper.setKeyWord(child.getName());
                break;
            case BRAND_CLASSIFICATION://品牌分类
                // The brand keyword is used as both the search keyword and the brand filter.
                String keyWord = intent.getStringExtra("keyWord");
                setSearchText(keyWord);
                searchHelper.setKeyWord(keyWord);
                searchHelper.setBrandName(keyWord);
                break;
            case CAR_TYPE:
                // A vehicle entry filters by car_apply in both searchParam, which share reads, and
                // the bridge. It keeps the brand name for the first dynamic tab's title. No
                // keyword is set, so the boxes stay empty.
                fromCarType = true;
                String car_apply = intent.getStringExtra("car_apply");
                getSearchParam().put("car_apply", car_apply);
                searchHelper.setCarApply(car_apply);
                carBrandName = intent.getStringExtra("brand_name");
                break;
            case VIN_SEARCH:
                fromCarType = true;
                // Handled like CAR_TYPE, except car_apply comes from "vin_" and the tab title from
                // "Vin_Car_Type_Name".
                car_apply = intent.getStringExtra("vin_");
                carBrandName = intent.getStringExtra("Vin_Car_Type_Name");
                getSearchParam().put("car_apply", car_apply);
                searchHelper.setCarApply(car_apply);
                break;
        }
        // Every code other than -1 posts a search and shows the result page. For example, an
        // unlisted code 7 matches no case and still posts a search with an untouched bridge.
        if (fromCode != -1) {
            EventBus.getDefault().post(new EventMessage("search", null));
            if (searchState != SEARCH_AFTER_STATE) {
                searchBeforeAfterViewFlipper.setDisplayedChild(SEARCH_AFTER_STATE);
            }
        }
        // initFilterTabs reads newSort, which is false on this first call, so the sort tab starts
        // as "综合".
        popupHelper.bindDrawerListener();
        initFilterTabs();
    }
    /**
     * Rereads the stored history and installs a new adapter, so the list reflects the store's
     * current contents, newest first.
     */
    private void refreshHistory() {

        ArrayList<String> historyList = getHistoryList();
        HistoryAdapter historyAdapter = new HistoryAdapter(historyList);
        historySearch.setAdapter(historyAdapter);


    }
    /**
     * Returns the stored history in reverse. The iterator is first run to the end and then walked
     * back, so a store of [a, b, c] yields [c, b, a]. An empty store gives an empty list.
     */
    private ArrayList<String> getHistoryList() {
        ListIterator<String> listIterator = historyStore.getSearchHistory().listIterator();

        //尾指针向后移
        while(listIterator.hasNext()){
            listIterator.next();
        }


        ArrayList<String> items = new ArrayList<>();
        //逆序遍历元素
        while(listIterator.hasPrevious()){
            items.add(listIterator.previous());
        }
        return items;
    }


    /**
     * 初始化推荐和热搜的数据
     */
    private void initSuggestAndHot() {
        // Clicking a suggestion row copies its text into both boxes and searches. The handler
        // casts the clicked view to TextView, so it relies on rows being TextViews.
        this.suggestAdapter = new StringListAdapter(this, new ArrayList<String>(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = ((TextView) v).getText().toString();
                setSearchText(keyword);
                doSearch();
            }
        });

        this.suggestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.suggestRecyclerView.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.list_interval)));

        this.suggestRecyclerView.setAdapter(suggestAdapter);


        hotSearch.setSpacing(10, 4);
        hotSearch.setCheckable(false);
        // Tapping a tag copies its text into both boxes, tracks a hot-goods event and searches.
        // The tag data must be a String.
        hotSearch.setOnItemChecked(new TagGroupLayout.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position, Object data) {
                String str = (String) data;
                setSearchText(str);
                TrackingEvents.track(getBaseContext(), TrackingEvents.hotGoods);
                doSearch();
            }
        });
    }

    /**
     * 点击搜索按钮触发
     */
    @OnClick(R.id.search_btn)
    public void searchButtonClicked(View v) {
        // An empty box is filled with defaultKeyword before searching. That setText runs with
        // suggestions enabled, so it also requests suggestions. doSearch reads the filled text
        // back, so hotKeyText is used on this path only when defaultKeyword is empty.
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            this.searchEditText.setText(this.defaultKeyword);
        }
        doSearch();
    }

    @OnClick(R.id.change_btn)
    public void switchButtonClicked(View v) {
        toggleSwitch();
    }

    /**
     * Flips the mode, swaps the button icon and broadcasts the new boolean as "switchDisplay".
     */
    private void toggleSwitch() {
        switchDisplay = !switchDisplay;
        switchBtn.setImageResource(switchDisplay ? R.drawable.switch_list_icon : R.drawable.switch_grid_icon);
        EventBus.getDefault().post(new EventMessage("switchDisplay", switchDisplay));
    }

    /**
     * Only posts "search" and shows the result page. Subscribers run the actual search from the
     * bridge, so every bridge update must happen before this call.
     */
    public void triggerSearch() {
        EventBus.getDefault().post(new EventMessage("search", null));
        if (searchState != SEARCH_AFTER_STATE) {
            searchBeforeAfterViewFlipper.setDisplayedChild(SEARCH_AFTER_STATE);
        }
    }

    /**
     * An empty box falls back to hotKeyText, then defaultKeyword. For example, an empty box with
     * hotKeyText "abc" searches "abc". The keyword is then recorded in history and filter data is
     * marked stale. carBrandName, the stage selections, searchParam and the bridge's dynamic
     * params are all reset. The keyword is mirrored into the result-page box, the search is posted
     * and the keyboard is hidden.
     */
    private void doSearch() {

        String content = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(hotKeyText)) {
                content = defaultKeyword;
            } else {
                content = hotKeyText;
            }
        }
        // Clearing carBrandName means the next setupDynamicTabs titles the vehicle tab "选择车型",
        // unless fromCarType is still set.
        carBrandName = null;
        historyStore.addSearchHistory(content);
        setFilterDataOutOfDate(true);
        clearSelectedStages();
        //将搜索关键字保存到searchHelper
        searchHelper.setKeyWord(content);
        searchHelper.clearDynamicParams();
        goSearchEditText.setText(content);
        triggerSearch();
        hideKeyboard(this, searchEditText);
    }

    /**
     * Toggles the input method and then requests it for the given view. loadData passes the
     * application context, which is only used here to fetch the system service.
     */
    private void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, 0);
    }

    /**
     * Hides the keyboard via the view's window token, so the view must be attached to a window.
     */
    private void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Closes the right drawer and posts "firstFilter", which this screen's own handler answers by
     * moving filterViewFlippper off page 1. It also resets the first fixed tab's state.
     */
    public void shutDownDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        EventBus.getDefault().post(new EventMessage("firstFilter", null));
        tabLayout.setCloseState(tabLayout.filterEntries.get(0));
    }

    /**
     * Drops a sticky "refreshWorkCarModel" event first, so it is not delivered again to later
     * subscribers. Back then closes an open drawer instead of leaving. Only a Back with the drawer
     * already shut tracks the event and exits.
     */
    @Override
    public void onBackPressed() {
        EventMessage stickyData = EventBus.getDefault().getStickyEvent(EventMessage.class);
        if (EventMessage.matches(stickyData, "refreshWorkCarModel")) {
            EventBus.getDefault().removeStickyEvent(stickyData);
        }
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            shutDownDrawer();
        } else {
            TrackingEvents.track(getBaseContext(), TrackingEvents.returnGoodsList);
            super.onBackPressed();
        }
    }

    public boolean isPartBrandCanRefresh() {
        return partBrandCanRefresh;
    }
    public void setPartBrandCanRefresh(boolean partBrandCanRefresh) {
        this.partBrandCanRefresh = partBrandCanRefresh;
    }

    // SearchActBridge (part, brand and vehicle pages): their tabs are the filter tab row, their panel the drawer
    public void setCurentTabTitle(int tabStageId, String title) {
        // tabStageId is a child index into tabLayout. The title changes only when that child is a
        // ViewGroup whose first child is a TextView. An out-of-range index returns null from
        // getChildAt and does nothing.
        View tab = tabLayout.getChildAt(tabStageId);
        if (tab instanceof ViewGroup && ((ViewGroup) tab).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) tab).getChildAt(0)).setText(title);
        }
    }

    /**
     * Deselects the tab at that child index. An out-of-range index gives null and is ignored.
     */
    public void closeTab(int tabStageId) {
        View tab = tabLayout.getChildAt(tabStageId);
        if (tab != null) {
            tab.setSelected(false);
        }
    }

    /**
     * Hides the dim background and closes the drawer. Unlike shutDownDrawer, it neither posts
     * "firstFilter" nor resets a tab.
     */
    public void closeViewpager() {
        bgBlack.setVisibility(View.GONE);
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }









    /*********************************************************************
     *                                EventBus
     *********************************************************************/
    public void showSearchResult(int searchResultCount) {
        // For example, a count of 12 gives "共找到12件产品", shown as a toast.
        String resultCountString = "共找到".concat(String.valueOf(searchResultCount)).concat("件产品");
        showToast(resultCountString);
    }

    /**
     * Suggestions must be disabled before setText, so the watcher skips this change. No watcher is
     * added to goSearchEditText in this class.
     */
    public void setSearchText(String content) {
        suggestEnabled = false;
        searchEditText.setText(content);
        goSearchEditText.setText(content);
    }


    /**
     * Being sticky, this handler also receives events posted before registration.
     * "firstDynamicParams" replaces the map that the next "refresh_filter_property" applies.
     * "searchHotKey" sets three values: the hint keyword, the fallback search text and the URL the
     * Enter key opens on empty input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshDynamicParams(EventMessage ev) {
        if (EventMessage.matches(ev, "firstDynamicParams")) {
            firstDynamicParams = (HashMap<String, String>) ev.getData();
        } else if (EventMessage.matches(ev, "searchHotKey")) {
            SearchHotKeyBean hotKey = (SearchHotKeyBean) ev.getData();
            defaultKeyword = hotKey.contentText;
            hotKeyText = hotKey.searchText;
            searchUrl = hotKey.searchUrl;
        }
    }

    /**
     * Runs on the main thread. Each check tests a different key, so a message runs only the branch
     * for its own key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSubscribe(EventMessage eventBusEv) {
        if (EventMessage.matches(eventBusEv, "firstFilter")) {
            // On page 1, showNext moves the flipper off it. On any other page, "firstFilter" does
            // nothing.
            if (filterViewFlippper.indexOfChild(filterViewFlippper.getCurrentView()) == 1) {
                filterViewFlippper.showNext();
            }
        }
        if (EventMessage.matches(eventBusEv, "secondFilter")) {
            // Moves the flipper off page 0, then relays as "openFromSearchTab" whether this
            // message carried data.
            if (filterViewFlippper.indexOfChild(filterViewFlippper.getCurrentView()) == 0) {
                filterViewFlippper.showNext();
            }
            EventBus.getDefault().post(new EventMessage("openFromSearchTab", eventBusEv.getData() != null));
        }
        if (EventMessage.matches(eventBusEv, "refresh_filter_property")) {

            // A non-empty property list shows the dynamic row and rebuilds its tabs. If
            // firstDynamicParams is pending, each of its entries is added to the bridge as
            // "key=value", for example {color: red} gives "color=red". A search is then posted and
            // the map is nulled, so a later refresh does not apply it again.
            List<ParentFilterFragBean> propertyList = (List<ParentFilterFragBean>) eventBusEv.getData();
            if (!ListUtils.isEmpty(propertyList)) {
                tabContainerDynamic.setVisibility(View.VISIBLE);
                setupDynamicTabs(propertyList);
            }
            if (firstDynamicParams != null && !firstDynamicParams.isEmpty()) {
                Iterator<Map.Entry<String, String>> it = firstDynamicParams.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    searchHelper.addDynamicParam(key + "=" + value);
                }
                //发通知搜索
                EventBus.getDefault().post(new EventMessage("search", null));
                if (searchState != SEARCH_AFTER_STATE) {
                    searchBeforeAfterViewFlipper.setDisplayedChild(SEARCH_AFTER_STATE);
                }
                firstDynamicParams = null;
            }
        }
        if (EventMessage.matches(eventBusEv, "pureLoadCarApply")) {
            // Replaces the vehicle filter. Earlier car_apply strings found in getDynamicParams are
            // removed from the bridge and popupHelper's car-apply state is cleared. The new
            // entries are then added and a search is posted. An empty map changes nothing.
            HashMap<String, String> dynamicParams = (HashMap<String, String>) eventBusEv.getData();
            if (!dynamicParams.isEmpty()) {
                Set<Map.Entry<String, String>> entries = dynamicParams.entrySet();
                Iterator<Map.Entry<String, String>> it = entries.iterator();
                //先移除之前的car_apply,再添加现在的
                for (String s : getDynamicParams()) {
                    if (s.contains("car_apply")) {
                        searchHelper.removeDynamicParam(s);
                    }
                }
                popupHelper.clearCarApply();

                while (it.hasNext()) {
                    Map.Entry<String, String> next = it.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    searchHelper.addDynamicParam(key + "=" + value);
                }
                //发通知搜索
                EventBus.getDefault().post(new EventMessage("search", null));
            }
        }
        // With comeFrom back at -1, cancel returns to the result page instead of finishing.
        if (EventMessage.matches(eventBusEv, "comeFrom")) {
            comeFrom = -1;
        }
        if (EventMessage.matches(eventBusEv, "isFromCarType")) {
            this.fromCarType = false;
        }

        if (EventMessage.matches(eventBusEv, "refreshAttr")) {

            // The data must be a Boolean. True highlights the fourth fixed tab's title, and false
            // restores the normal title color.
            boolean data = (boolean) eventBusEv.getData();
            if (data) {
                ((TextView) tabLayout.filterEntries.get(3).container.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.filter_highlight_text_color));
            } else {
                ((TextView) tabLayout.filterEntries.get(3).container.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.title_color));
            }
        }

        if (EventMessage.matches(eventBusEv, "refreshNewSort")) {
            // Rebuilds the fixed tabs, so the sort tab's label and popup follow the new flag.
            newSort = (boolean) eventBusEv.getData();
            initFilterTabs();
        }
        if (EventMessage.matches(eventBusEv, "searchSuccess")) {
            searchSucceeded = true;
        }
    }

    /**
     * Builds the dynamic row. Tab 0 is always the vehicle popup, followed by one tab for each of
     * the first three properties, so five properties give four tabs. The vehicle tab shows
     * carBrandName and is highlighted when the screen came from a vehicle entry or has a brand
     * name. Otherwise it shows "选择车型". Each branch that uses the brand clears fromCarType, so it
     * applies only once.
     */
    private void setupDynamicTabs(List<ParentFilterFragBean> propertyList) {
        boolean differentBrand = false;
        FilterPopupHelper.PopupHolder vehiclePopup;

        if (!fromCarType) {//没有从车型过来
            if (carBrandName == null) {//并且车型为空
                PopupWindow filterPopup = popupHelper.createFilterPopup(0);
                vehiclePopup = new FilterPopupHelper.PopupHolder(filterPopup, "选择车型");
            } else { //并且车型不为空
                PopupWindow filterPopup = popupHelper.createFilterPopup(0);
                vehiclePopup = new FilterPopupHelper.PopupHolder(filterPopup, carBrandName);
                differentBrand = true;
                fromCarType = false;
            }
        } else {//从车型过来
            PopupWindow filterPopup = popupHelper.createFilterPopup(0);
            vehiclePopup = new FilterPopupHelper.PopupHolder(filterPopup, carBrandName);
            differentBrand = true;
            fromCarType = false;
        }
        // Old holders and views are cleared first, so repeated refresh events do not stack tabs.
        dynamicPopupTabs.clear();
        tabContainerDynamic.removeAllViews();
        //先添加车型选择到动态选项卡中
        dynamicPopupTabs.add(vehiclePopup);

        for (int i = 0; i < propertyList.size(); i++) {
            // Properties after the third are skipped. Popup indexes are i + 1 because index 0
            // belongs to the vehicle popup, and bindPropertyPopup reads back the holder just added
            // at i + 1.
            if (i >= 3) {
                continue;
            }
            PopupWindow filterPopup = popupHelper.createFilterPopup(i + 1);
            FilterPopupHelper.PopupHolder popupHolder = new FilterPopupHelper.PopupHolder(filterPopup, propertyList.get(i).getProductKey());
            dynamicPopupTabs.add(popupHolder);
            popupHelper.bindPropertyPopup(dynamicPopupTabs.get(i + 1).popupWindow.getContentView(), propertyList.get(i).getChildList(), i);
        }
        // A tab gets the normal style only when the bridge has no dynamic params selected;
        // otherwise its style is left as bound. Only container 0 has the vehicle popup content
        // bound to it.
        tabContainerDynamic.bindPopupViews(dynamicPopupTabs, new CustomTabLayout.TabBinder() {
            @Override
            public void onBindTab(TextView titleView, ImageView arrowView, int position) {
                String selectedParams = searchHelper.buildDynamicParamString();
                if (TextUtils.isEmpty(selectedParams)) {
                    applyNormalStyle(titleView);
                }
            }

            @Override
            public void onBindContainer(ViewGroup contentContainer, int position) {
                if (position == 0) {
                    popupHelper.bindVehiclePopup(dynamicPopupTabs.get(0).popupWindow.getContentView());
                }
            }
        }, this);

        // Applied after bindPopupViews, so the brand title and highlight override whatever binding
        // set on the first title view.
        if (differentBrand) {
            //设置第一个标签的title的文字 名称为车型名
            TextView vehicleTabTitle = tabContainerDynamic.titleViews.get(0);
            vehicleTabTitle.setText(carBrandName);
            applySelectedStyle(vehicleTabTitle);
        }
    }

    /**
     * The normal and selected styles differ only in background and text color. Both use 10dp
     * horizontal and 5dp vertical padding and a single line.
     */
    private void applyNormalStyle(TextView titleTextView) {
        titleTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.search_filter_btn_normal_border_style));
        titleTextView.setPadding(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 5),
                DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 5));
        titleTextView.setTextColor(ContextCompat.getColorStateList(this, R.color.filter_page_title_color));
        titleTextView.setMaxLines(1);
    }

    private void applySelectedStyle(TextView titleTextView) {
        titleTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.solid_round_highlight_style));
        titleTextView.setPadding(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 5),
                DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 5));
        titleTextView.setTextColor(ContextCompat.getColorStateList(this, R.color.filter_highlight_text_color));
        titleTextView.setMaxLines(1);
    }

    /**
     * 历史搜索适配器
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        /**
         * Stores the list passed in, which getHistoryList supplies newest first.
         */
        public ArrayList<String> historyItems;

        public HistoryAdapter(ArrayList<String> list) {
            this.historyItems = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code as full-width TextViews with 10dp padding. They are created
            // with the application context, so the activity theme does not apply to them.
            TextView textView = new TextView(getApplicationContext());
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.title_color));
            textView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_bg));
            textView.setTextSize(14);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            int dp = (int) DensityUtils.dp2px(getApplicationContext(), 10F);
            textView.setPadding(dp, dp, dp, dp);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(historyItems.get(position));
            // Tapping a row puts its text into both boxes and searches, and doSearch adds it to
            // history again.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSearchText(historyItems.get(position));
                    doSearch();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Empty history yields zero rows.
            if (ListUtils.isEmpty(historyItems)) {
                return 0;
            }
            return historyItems.size();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases this screen through ActivityHelper and clears the dynamic params held in
        // popupHelper's searchParamStore, both before the superclass teardown.
        ActivityHelper.release(this);
        popupHelper.searchParamStore.clearDynamicParams();
        super.onDestroy();
    }
}
