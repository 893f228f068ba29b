/*
 * Home screen fragment that loads index data and shows it in a two-column staggered RecyclerView
 * with a header row and brand rows, plus a running auction countdown with a progress bar.
 * onViewCreated builds the title popup and the timer, then starts the activity-popup, index and
 * hot-key requests. The first successful index response creates the adapter through
 * getStatusBarHeight. Later responses with flag 2 or 4 push new data into that adapter, and flag 3
 * appends recommendations for the next page. The header binder reads the shared indexData field on
 * every bind. The auction uses two clocks: timerRunnable on the main handler restarts the
 * countdown every second, and a CountdownThread sends progress steps through progressHandler.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cn.rallazo.HomeAdapter;
import com.cn.advertizebanner.AdverTizeBanner;
import com.cn.countdownview.CountdownView;
import com.cn.jalnenex.MainActivityBean;
import com.cn.jalnenex.ResAutionProduct;
import com.cn.jalnenex.ResIndexBanner;
import com.cn.jalnenex.ResIndexBrandType;
import com.cn.jalnenex.ResIndexMenu;
import com.cn.jalnenex.ResIndexPublicElement;
import com.cn.jalnenex.ResIndexRecommendType;
import com.cn.jalnenex.SearchHotKeyBean;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.R;
import com.cn.bellatia.BaseRefreshFrag;
import com.cn.bellatia.databinding.MainFragmentBinding;
import com.cn.bellatia.widget.BannerTextView;
import com.cn.zalrefen.decoration.GridSpacingDecoration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zyyoona7.lib.EasyPopup;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.AuctionTimer;
import app.common.DeepLinkRouter;
import app.common.IntentLauncher;
import app.common.PermissionRationale;
import app.common.PermissionRationaleDialog;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.BannerImageLoader;
import app.event.EventMessage;
import common.app.ui.ScreenUtils;
import common.app.ui.StatusBarHelper;
import app.util.CollectionUtils;
import app.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseRefreshFrag {
    private Banner banner;
    GridSpacingDecoration sectionDecoration;
    BannerTextView newsBanner;
    private EasyPopup titleBar;

    /**
     * Auction taken from the latest header bind. timerRunnable and the divider click both read
     * this field at run time, so it must be set before scheduleCountdown starts the loop.
     */
    ResAutionProduct auctionProduct;

    /**
     * Latest full index response, reassigned by every non-load-more request. Both binders read it
     * at bind time, so replacing it and notifying the adapter changes what the rows show.
     */
    ResIndexPublicElement indexData;

    MainFragmentBinding binding;

    private com.yanzhenjie.permission.Rationale permissionRationale = new PermissionRationale();

    private ProgressBar progressBar;

    /**
     * Thread now stepping the auction progress bar. Before a new one starts on a header bind, the
     * old one is told to finish.
     */
    CountdownThread countdownThread;

    private PermissionRationaleDialog permissionHelper;

    /**
     * Stays null until a header with an auction is bound; timerRunnable checks it before use.
     */
    private CountdownView countdownView = null;

    /**
     * Measures time since the last header bind. It is reset there, so nowTime plus its elapsed
     * value stands for the current time in the countdown maths.
     */
    private AuctionTimer timeHelper;

    /**
     * Created with the fragment, on the constructing thread's looper. It carries the repeating
     * timerRunnable.
     */
    private Handler handler = new Handler();

    /**
     * Null until the first successful index response; getStatusBarHeight creates it once.
     */
    HomeAdapter adapter;


    public static MainFragment newInstance() {
        MainFragment frag = new MainFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is read right after this call, so super must run before binding and
        // ButterKnife.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.bind(rootView);
        // Attaches the four click handlers through MainFragment$$ViewBinder.
        ButterKnife.bind(this, rootView);

        initPageController();
        setupRefresh(binding.refreshLayout,true);

        StatusBarHelper.init(getActivity());
        StatusBarHelper.fitTitleBar(getActivity(), binding.topBar);
        // Must follow the binding step, because it reads binding.topBar.
        refreshClickable();
        return rootView;

    }

    /**
     * 调试模式下标题栏可点击
     */
    private void refreshClickable(){
        if(AppConfig.isDebug){
            binding.topBar.setClickable(true);
        }else{
            binding.topBar.setClickable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The popup is built once per view. Each of its two rows acts only for a logged-in user
        // and otherwise opens the login screen.
        EasyPopup popup = new EasyPopup(getContext());
        popup.setContentView(R.layout.pop_top);
        popup.setAnimationStyle(R.style.PopTextAnimStyle);
        popup.setFocusAndOutsideEnable(true);
        popup.createPopup();
        titleBar = popup;

        View infoLayout = titleBar.getView(R.id.info_layout);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AuthState.isLoggedIn()) {
                    IntentLauncher.openMessageCenter(getActivity(), (Bundle) null);
                } else {
                    IntentLauncher.openLogin((Activity) getActivity());
                }
            }
        });

        View locationLayout = titleBar.getView(R.id.aid_layout);
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthState.isLoggedIn()) {
                    ARouter.getInstance().build("/act/PayForOtherAct").withBoolean("mIsShareIdentifyCode", false).navigation();
                    // Only the logged-in branch dismisses the popup; the login branch leaves it
                    // open.
                    titleBar.dismiss();
                } else {
                    IntentLauncher.openLogin((Activity) getActivity());
                }
            }
        });
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the menu button and shifted by 30dp, turned into pixels by dpToPx.
                titleBar.showAtAnchorView(v, 2, 2, dpToPx(getContext(), 30), 0);
            }
        });

        AdverTizeBanner banner2 = view.findViewById(R.id.banner2);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.getLayoutManager();

        // Created before onLoadData because bindHeader calls timeHelper.reset() as soon as the
        // first header with an auction is bound.
        timeHelper = new AuctionTimer();
        loadActivityPopup();
        // Flag 1 takes the full index branch of onLoadData, which creates the adapter on success.
        onLoadData(1);
        loadHotKeys();
        initRefresh();
    }

    private void loadActivityPopup() {
        // The response can arrive after the fragment is detached, so a null activity ends the
        // callback before any context is used.
        apiHandler.requestMainActivity(response -> {
            if (getActivity() == null) {
                return;
            }

            if (ResponseUtils.isSuccess(response)) {
                MainActivityBean activityBean = apiHandler.parseObject(ResponseUtils.getData(response), MainActivityBean.class);
                AppPrefs sharedPreferenceHelper = new AppPrefs(getActivity());
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);     //获取天数

                ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

                boolean flag = false;
                // flag starts false and turns true only when getRunningTasks returns an empty
                // list. The top-activity check leaves it false either way, so the dialog below
                // needs at least one reported task.
                List<ActivityManager.RunningTaskInfo> forgroundActivities = am.getRunningTasks(1);
                if (!forgroundActivities.isEmpty()) {
                    ActivityManager.RunningTaskInfo currentActivity = forgroundActivities.get(0);
                    ComponentName topActivity = currentActivity.topActivity;
                    if (topActivity.getClassName().equals(getActivity().getClass().getName()))
                    {
                        flag = false;
                    }
                } else {
                    flag = true;
                }

                // The dialog shows only if the server marks the activity open, the stored day
                // differs from today's day of the month, and a running task was reported.
                if (activityBean.isOpen() && sharedPreferenceHelper.getActivityDay() != day && !flag) {
                    com.cn.bellatia.dialog.MainActivityDialog mainActivityDialog = new com.cn.bellatia.dialog.MainActivityDialog(getActivity(), 0, activityBean);
                    mainActivityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                               //去除title
                    mainActivityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    mainActivityDialog.show();
                    mainActivityDialog.setCancelable(false);                //按下返回键不能退出
                    // The day is stored only when the dialog appears, so a closed activity leaves
                    // the stored value as it was.
                    sharedPreferenceHelper.saveActivityDay(day);                                                          //保存日期天数
                }
            }

        }, error -> {

        });

    }


    /**
     * dp转像素
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 30dp at density
        // 2.75 gives 82.5 + 0.5 = 83px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_layout;
    }

    @Override
    protected void onLoadData(final int showFlag) {
        final Map<String, String> param = new HashMap<>();

        // Runs for every flag, ahead of the flag-specific request below; param stays empty in both
        // branches.
        loadData(showFlag, param, true);
        // Flag 3 asks for the next recommendation page and appends it to the adapter, so the
        // adapter must already exist. Every other flag reloads page one.
        if (showFlag == 3) {
            apiHandler.requestIndexMore(response -> {
                ResIndexPublicElement indexPublicElement = parseResponse(response, ResIndexPublicElement.class, showFlag);

                if (indexPublicElement != null) {
                    if (CollectionUtils.isNotEmpty(indexPublicElement.getResRemonmendSpus())) {
                        // The page counter moves forward only when the page holds recommendations,
                        // so an empty page is asked for again on the next load-more.
                        loadPage(curPage + 1);//有数据的时候再增加加载页面数目
                        adapter.getRecommends().addAll(indexPublicElement.getResRemonmendSpus());
                        adapter.notifyDataSetChanged();
                    }

                }

            }, this, param);
        } else {

            // Paging goes back to the first page before page 1 is requested.
            loadPage(1);
            ApiClient.ParamsBuilder params = apiHandler.newParams();
            params.put("page", "1");
            // Tagged main_page_request so that onDestroy can cancel it.
            apiHandler.requestIndex(response -> {
                indexData = parseResponse(response, ResIndexPublicElement.class, showFlag);
                if (indexData != null) {

                    // 公共数据
                    if (adapter == null) {
                        // The first successful response builds the adapter, layout manager and
                        // decoration. Later responses with flag 2 (sent by refresh() and by the
                        // countdown end) or flag 4 replace the adapter's data. Flag 1 with an
                        // adapter already present leaves the adapter as it is.
                        getStatusBarHeight();
                    } else if (showFlag == 2 || showFlag == 4) {
                        adapter.setHomeData(indexData);
                        adapter.notifyDataSetChanged();
                    }

                    List<Integer> myarr = new ArrayList<>();
                    // Header positions run from 0 up to the brand-type count plus one. With 3
                    // brand types the list is [0, 1, 2, 3, 4]; with none it is [0, 1].
                    // sectionDecoration exists here because the first response created it in
                    // getStatusBarHeight.
                    for (int i = 0; i < (CollectionUtils.isNotEmpty(indexData.getResIndexBrandTypes()) ? indexData.getResIndexBrandTypes().size() : 0) + 2; i++) {
                        myarr.add(i);
                    }

                    sectionDecoration.setHeaderPositions(myarr);

                }
            }, this, params.build(), "main_page_request");
        }
    }

    /**
     * @Description:加载热搜关键词
     */
    private void loadHotKeys() {
        // Reads the hot-search keyword and hands it to refresh() through the EventBus, which sets
        // it as the search hint.
        apiHandler.requestHotKeys(response -> {
            if (ResponseUtils.isSuccess(response)) {
                String result = ResponseUtils.getResult(response);
                // Takes the text between the last '[' and the last ']' and parses it as a single
                // object. For example, {"data":[{"contentText":"x"}]} yields {"contentText":"x"}.
                // A result without ']' makes substring throw.
                int s = result.lastIndexOf("[");
                int e = result.lastIndexOf("]");
                String dataStr = result.substring(s + 1, e);
                Gson gson = new Gson();
                SearchHotKeyBean searchHotKeyBean = gson.fromJson(dataStr, SearchHotKeyBean.class);
                // Posted rather than applied here; refresh() receives it on the main thread.
                EventBus.getDefault().post(new EventMessage("searchHotKeyBean", searchHotKeyBean));

            }
        }, errorReason -> {
            // A failure shows two toasts: first the error message, then the generic network text.
            ToastUtil.show(errorReason.getMessage());
            showToast("网络错误");
        });
    }

    @OnClick(R.id.btn_a1_main_vincode_search)
    public void vinSearch() {
        // Asks for the camera and storage groups, and a grant opens the VIN screen. On denial, a
        // group denied for good leads to the settings dialog; otherwise only a toast appears.
        com.yanzhenjie.permission.AndPermission.with(this)
                .rationale(permissionRationale)
                .permission(com.yanzhenjie.permission.Permission.Group.CAMERA, com.yanzhenjie.permission.Permission.Group.STORAGE)
                .onGranted(permissions -> IntentLauncher.openVin(getActivity()))
                .onDenied(permissions -> {
                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(MainFragment.this, permissions)) {
                        permissionHelper = new PermissionRationaleDialog(getActivity());
                        permissionHelper.showSettingsDialog(permissions);
                    } else {
                        showToast("获取权限失败");
                    }
                })
                .start();
    }

    @OnClick(R.id.layout_a1_main_search)
    public void onSearch(View v) {
        ARouter.getInstance().build("/act/new_search").withInt("comeFrom", 1).navigation();
    }


    /**
     * Creates the HomeAdapter with a binder for the header and brand rows, sets a two-column
     * vertical staggered layout, adds the spacing decoration with header positions, and attaches
     * the adapter. onLoadData calls it only while adapter is null and indexData has just been set.
     */
    protected void getStatusBarHeight() {

        adapter = new HomeAdapter(indexData, getActivity(), new HomeAdapter.HomeViewBinder() {
            @Override
            public void bindHeader(HomeAdapter.HeaderViewHolder headerViewHolder) {
                // indexData is reassigned on every full load and becomes null when a later parse
                // fails, so the header then keeps its old content.
                if (indexData == null) {
                    return;
                }
                if (CollectionUtils.isNotEmpty(indexData.getResIndexBanners())) {
                    banner = headerViewHolder.banner;
                    final List<ResIndexBanner> resIndexBanners = indexData.getResIndexBanners();
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < resIndexBanners.size(); i++) {
                        ResIndexBanner resIndexBanner = resIndexBanners.get(i);
                        images.add(resIndexBanner.getImgUrl());
                    }


                    // The listener indexes the resIndexBanners list captured in this bind, so a
                    // click position lines up with the images list built from it.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                            DeepLinkRouter.route(resIndexBanners.get(position).getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null);
                        }
                    });
                    //设置图片加载器
                    banner.setImageLoader(new BannerImageLoader())
                            //设置轮播时间
                            .setDelayTime(3000)
                            //设置图片集合
                            .setImages(images)
                            //banner设置方法全部调用完毕时最后调用
                            .start();


                }
                if (CollectionUtils.isNotEmpty(indexData.getResIndexMenus())) {
                    List<ResIndexMenu> menuList = indexData.getResIndexMenus();

                    // Both groups are cleared because the header holder is bound again on every
                    // notifyDataSetChanged. Without this, menu items would pile up on each
                    // refresh.
                    headerViewHolder.leftGroup.removeAllViews();
                    headerViewHolder.rightGroup.removeAllViews();


                    // Each item is a quarter of the screen width. Up to four menus go into
                    // leftGroup and rightGroup is hidden. With more, items 0 to 3 go left and the
                    // rest go right, so six menus split 4 and 2.
                    if (menuList.size() <= 4) {
                        headerViewHolder.rightGroup.setVisibility(View.GONE);

                        for (int i = 0; i < menuList.size(); i++) {
                            final ResIndexMenu res = menuList.get(i);

                            ViewGroup item = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_0_item, headerViewHolder.leftGroup, false);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                            item.setLayoutParams(layoutParams);
                            SimpleDraweeView markDraw = (SimpleDraweeView) item.findViewById(R.id.img);
                            TextView textView = item.findViewById(R.id.tv_home_0_item_text);


                            // Auto-play lets animated menu images run as soon as they are loaded.
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setAutoPlayAnimations(true)
                                    .setUri(Uri.parse(res.getImgUrl()))
                                    .build();
                            markDraw.setController(controller);
                            textView.setText(res.getMenuName());
                            item.setOnClickListener(v -> DeepLinkRouter.route(res.getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null));


                            headerViewHolder.leftGroup.addView(item);

                        }
                    } else {
                        headerViewHolder.rightGroup.setVisibility(View.VISIBLE);
                        for (int i = 0; i < menuList.size(); i++) {
                            final ResIndexMenu res = menuList.get(i);
                            // The parent is passed only so the inflater can build layout params;
                            // attachToRoot is false, and the item is added to its group below.
                            ViewGroup item = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home_0_item, i <= 3 ? headerViewHolder.leftGroup : headerViewHolder.rightGroup, false);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                            item.setLayoutParams(layoutParams);
                            SimpleDraweeView markDraw = (SimpleDraweeView) item.findViewById(R.id.img);
                            TextView textView = item.findViewById(R.id.tv_home_0_item_text);


                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setAutoPlayAnimations(true)
                                    .setUri(Uri.parse(res.getImgUrl()))
                                    .build();
                            markDraw.setController(controller);
                            textView.setText(res.getMenuName());
                            item.setOnClickListener(v -> DeepLinkRouter.route(res.getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null));
                            if (i <= 3) {
                                headerViewHolder.leftGroup.addView(item);
                            } else {
                                headerViewHolder.rightGroup.addView(item);
                            }
                        }
                    }


                }

                if (indexData.getHubArea() != null) {

                    headerViewHolder.rightImage.setVisibility(View.VISIBLE);
                    // Glide fetches the bitmap only to learn its size and set the view's aspect
                    // ratio; a 750×300 image gives 2.5. The drawee then loads the same URL itself
                    // on the next line.
                    Glide.with(getActivity()).load(indexData.getHubArea().getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            float vv = (float) width / height;
                            headerViewHolder.rightImage.setAspectRatio(vv);
                        }
                    });
                    headerViewHolder.rightImage.setImageURI(indexData.getHubArea().getImg());
                    headerViewHolder.rightImage.setOnClickListener(v -> {
                        IntentLauncher.openStoreChart(getActivity(), indexData.getHubArea().getUrl());
                    });
                } else {
                    headerViewHolder.rightImage.setVisibility(View.GONE);
                }

                List<ResIndexPublicElement.ResIndexActivityBean> activityBeanList = indexData.getActivityBeans();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                // Each picture's height is half the display width: a 1080px display gives 540 +
                // 0.5, cast to 540.
                int height = (int) (display.getWidth() / 2 + 0.5f);
                int width = 0;
                if (activityBeanList != null) {

                    headerViewHolder.titleLayout.setVisibility(View.VISIBLE);
                    // Only pictures added by an earlier bind are removed; the news banner and more text stay.
                    for (int c = headerViewHolder.titleLayout.getChildCount() - 1; c >= 0; c--) {
                        if (headerViewHolder.titleLayout.getChildAt(c) instanceof SimpleDraweeView) {
                            headerViewHolder.titleLayout.removeViewAt(c);
                        }
                    }
                    for (int i = 0; i < activityBeanList.size(); i++) {
                        ResIndexPublicElement.ResIndexActivityBean deal = activityBeanList.get(i);
                        SimpleDraweeView picture = new SimpleDraweeView(getActivity());
                        picture.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                        if (i == 0) {
                            // Widths split the screen in parts of 656, 466 and 630 out of 1752,
                            // which add up to the full width. The maths is integer first, so on
                            // 1080px the first picture gets 1080*656/1752 = 404, then +1.5 cast to
                            // 405; the others get 288 and 389. A fourth picture or later reuses
                            // the 630 share.
                            width = (int) (display.getWidth() * 656 / 1752 + 1.5f);
                        } else if (i == 1) {
                            width = (int) (display.getWidth() * 466 / 1752 + 1.5f);
                        } else {
                            width = (int) (display.getWidth() * 630 / 1752 + 1.5f);
                        }
                        LinearLayout.LayoutParams itemlayoutParams = new LinearLayout.LayoutParams(width, height);
                        picture.setLayoutParams(itemlayoutParams);
                        picture.setImageURI(Uri.parse(deal.getImg()));
                        picture.setOnClickListener(v -> {
                            if (deal.getUrl() != null) {
                                // The click does nothing when the entry has no url or when
                                // DeepLinkRouter.getRouting() returns true.
                                if (!DeepLinkRouter.getRouting()) {
                                    DeepLinkRouter.route(deal.getUrl(), (AppCompatActivity) getActivity(), null, null);
                                }
                            }
                        });
                        // Pictures are appended after titleLayout was cleared above.
                        headerViewHolder.titleLayout.addView(picture);
                    }
                } else {
                    headerViewHolder.titleLayout.setVisibility(View.GONE);
                }

                // Set up only on the first bind. Later refreshes keep the first news list in the
                // banner, and the click reads that same list.
                if (CollectionUtils.isNotEmpty(indexData.getNews()) && newsBanner == null) {
                    final ResIndexPublicElement shownData = indexData;
                    newsBanner = headerViewHolder.bannerText;
                    newsBanner.setData(indexData.getNews());
                    newsBanner.setAnimType(1);
                    newsBanner.startScroll();

                    newsBanner.setOnItemClick(new BannerTextView.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String url, Object obj) {
                            long id = shownData.getNews().get(position).getId();
                            IntentLauncher.openNotificationInfoDetailById(getActivity(), id);
                        }
                    });


                }
                if (indexData.getResAutionProduct() != null) {

                    headerViewHolder.moreText.setVisibility(View.VISIBLE);
                    headerViewHolder.divider.setVisibility(View.VISIBLE);
                    auctionProduct = indexData.getResAutionProduct();
                    // Restarts the elapsed clock so timerRunnable measures from this data's
                    // nowTime.
                    timeHelper.reset();   //重置计时器

                    countdownView = headerViewHolder.countdown;
                    // When the countdown ends, the page reloads with flag 2, the one-second loop
                    // stops, and the progress bar is shown again.
                    countdownView.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                        @Override
                        public void onCountdownEnd(CountdownView cv) {
                            onLoadData(2);
                            handler.removeCallbacks(timerRunnable);   //终止定时器
                            progressBar.setVisibility(View.VISIBLE);

                        }
                    });

                    // Set before countdownView.start below, so the end listener and
                    // progressHandler find the bar assigned.
                    progressBar = headerViewHolder.progress;

                    // The thumbnail suffix depends on the Wi-Fi state and on whether the image URL
                    // already has a query part ('?').
                    if (ResponseUtils.isWifi(getActivity())) {

                        if (auctionProduct.getImgs().contains("?")) {
                            headerViewHolder.sideImage.setImageURI(Uri.parse(auctionProduct.getImgs() + AppConfig.thumbnailSuffix250Alt));
                        } else {
                            headerViewHolder.sideImage.setImageURI(Uri.parse(auctionProduct.getImgs() + AppConfig.thumbnailQueryParams));
                        }

                    } else {

                        if (auctionProduct.getImgs().contains("?")) {

                            headerViewHolder.sideImage.setImageURI(Uri.parse(auctionProduct.getImgs() + AppConfig.thumbnailSuffix250));
                        } else {
                            headerViewHolder.sideImage.setImageURI(Uri.parse(auctionProduct.getImgs() + AppConfig.thumbnailQueryParams));
                        }
                    }


                    headerViewHolder.subtitle.setText("出价次数：" + auctionProduct.getBidNumber() + "次");

                    headerViewHolder.oldPriceText.setText("当前价：" + "￥" + auctionProduct.getCurrentPrice());

                    headerViewHolder.priceText.setText("【第" + auctionProduct.getTerm() + "期】" + auctionProduct.getName());
                    if (auctionProduct.getState() == AppConfig.statusCodeFirst) { //正在拍卖中,显示倒计时
                        // Counts down the remaining time, endTime minus the server's nowTime, in
                        // the same units as the response.
                        countdownView.start(auctionProduct.getEndTime() - auctionProduct.getNowTime());
                        headerViewHolder.buyText.setText("拍卖进行中");
                        headerViewHolder.buyText.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.auction_on));


                        // Remaining percent of the whole auction. For example, a span of 200000
                        // with 50000 left gives Perpecage 2000 and per 25, so the thread steps the
                        // bar from 75 to 100 every 2000 ms. A zero span (endTime equal to
                        // startTime) would make the division throw ArithmeticException.
                        long time = auctionProduct.getEndTime() - (auctionProduct.getNowTime() + timeHelper.getElapsedTime());
                        long allTime = auctionProduct.getEndTime() - auctionProduct.getStartTime();
                        long Perpecage = allTime / 100;
                        int per = (int) (time * 100 / allTime);
                        // The old thread exits at its next check, so only the newest thread drives
                        // the bar.
                        if (countdownThread != null) {
                            countdownThread.finished = true;
                        }
                        countdownThread = new CountdownThread(Perpecage, per);
                        countdownThread.start();
                    } else if (auctionProduct.getState() == AppConfig.statusCodeSecond) {  //未开始
                        // A not-yet-started auction counts down to its start, and the progress bar
                        // stays hidden.
                        countdownView.start(auctionProduct.getStartTime() - auctionProduct.getNowTime());
                        headerViewHolder.buyText.setText("即将开始");
                        headerViewHolder.buyText.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.auction_ready));
                        progressBar.setVisibility(View.INVISIBLE);
                    }


                    // Starts the one-second resync loop. It keeps rescheduling itself until
                    // removeCallbacks runs on countdown end, when no auction is present, or in
                    // onDestroy.
                    scheduleCountdown();

                    // The click reads the auctionProduct field when tapped, so it opens whichever
                    // auction was bound last.
                    headerViewHolder.divider.setOnClickListener(v -> IntentLauncher.openAuctionDetail(getActivity(), auctionProduct.getId(), false));

                } else {
                    headerViewHolder.moreText.setVisibility(View.GONE);
                    headerViewHolder.divider.setVisibility(View.GONE);
                    // Without an auction, the resync loop is stopped so it no longer touches the
                    // countdown.
                    handler.removeCallbacks(timerRunnable);   //终止定时器
                }


                // Indexes up to 4 are read, so the list must hold at least five entries or get
                // throws IndexOutOfBoundsException.
                if (CollectionUtils.isNotEmpty(indexData.getResIndexRecommendTypes())) {

                    final List<ResIndexRecommendType> universalItems = indexData.getResIndexRecommendTypes();
                    headerViewHolder.smallImage1.setImageURI(Uri.parse(universalItems.get(0).getImgUrl()));
                    headerViewHolder.smallImage1.setOnClickListener(v -> DeepLinkRouter.route(universalItems.get(0).getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null));

                    headerViewHolder.smallImage2.setImageURI(Uri.parse(universalItems.get(1).getImgUrl()));
                    headerViewHolder.smallImage2.setOnClickListener(v -> DeepLinkRouter.route(universalItems.get(1).getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null));

                    headerViewHolder.smallImage3.setImageURI(Uri.parse(universalItems.get(3).getImgUrl()));
                    headerViewHolder.smallImage3.setOnClickListener(v -> DeepLinkRouter.route(universalItems.get(3).getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null));


                    headerViewHolder.smallImage4.setImageURI(Uri.parse(universalItems.get(4).getImgUrl()));
                    headerViewHolder.smallImage4.setOnClickListener(v -> DeepLinkRouter.route(universalItems.get(4).getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null));
                }
            }

            @Override
            public void bindBrand(HomeAdapter.BrandViewHolder holder, int myposition) {
                // myposition indexes the brand types directly, and each type's indexBrandLists
                // must hold at least three entries for images 2 to 4.
                ResIndexBrandType universalItem = indexData.getResIndexBrandTypes().get(myposition);
                SimpleDraweeView view2 = holder.image2;
                view2.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

                SimpleDraweeView view3 = holder.image3;
                view3.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

                SimpleDraweeView view4 = holder.image4;
                view4.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

                if (ResponseUtils.isWifi(getActivity())) {


                    holder.image1.setImageURI(Uri.parse(universalItem.getImgUrl()));

                } else {

                    holder.image1.setImageURI(Uri.parse(universalItem.getImgUrl()));
                }

                // Every brand image click records the same hotBrand tracking event and routes to
                // its own link.
                holder.image1.setOnClickListener(v -> {
                    TrackingEvents.track(getActivity(), TrackingEvents.hotBrand);
                    DeepLinkRouter.route(universalItem.getImgLinkUrl(), (AppCompatActivity) getActivity(), null, null);
                });

                if (ResponseUtils.isWifi(getActivity())) {

                    holder.image2.setImageURI(Uri.parse(universalItem.getIndexBrandLists().get(0).getBrandImg()));
                } else {

                    holder.image2.setImageURI(Uri.parse(universalItem.getIndexBrandLists().get(0).getBrandImg()));
                }

                holder.image2.setOnClickListener(v -> {
                    DeepLinkRouter.route(universalItem.getIndexBrandLists().get(0).getBrandLinkUrl(), (AppCompatActivity) getActivity(), null, null);
                    TrackingEvents.track(getActivity(), TrackingEvents.hotBrand);
                });

                if (ResponseUtils.isWifi(getActivity())) {
                    holder.image3.setImageURI(Uri.parse(universalItem.getIndexBrandLists().get(1).getBrandImg()));
                } else {
                    holder.image3.setImageURI(Uri.parse(universalItem.getIndexBrandLists().get(1).getBrandImg()));
                }

                holder.image3.setOnClickListener(v -> {
                    DeepLinkRouter.route(universalItem.getIndexBrandLists().get(1).getBrandLinkUrl(), (AppCompatActivity) getActivity(), null, null);
                    TrackingEvents.track(getActivity(), TrackingEvents.hotBrand);
                });

                if (ResponseUtils.isWifi(getActivity())) {
                    holder.image4.setImageURI(Uri.parse(universalItem.getIndexBrandLists().get(2).getBrandImg()));
                } else {
                    holder.image4.setImageURI(Uri.parse(universalItem.getIndexBrandLists().get(2).getBrandImg()));
                }

                holder.image4.setOnClickListener(v -> {
                    DeepLinkRouter.route(universalItem.getIndexBrandLists().get(2).getBrandLinkUrl(), (AppCompatActivity) getActivity(), null, null);
                    TrackingEvents.track(getActivity(), TrackingEvents.hotBrand);
                });
                holder.title.setText(universalItem.getTitle());

            }
        });

        GridLayoutManager gl = new GridLayoutManager(getActivity(), 2);
        StaggeredGridLayoutManager mg = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // Two columns, laid out vertically; items may differ in height.
        binding.recyclerView.setLayoutManager(mg);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setDrawingCacheEnabled(true); // 启用绘制缓存
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH); // 设置quality，high可以让图像更加清晰


        // The spacing is half of the d10 dimension in pixels, over 2 spans.
        sectionDecoration = new GridSpacingDecoration(getActivity(), MainFragment.this.getResources().getDimensionPixelSize(R.dimen.d10) / 2, 2, true);
        List<Integer> myarr = new ArrayList<>();
        if (indexData != null) {
            for (int i = 0; i < (CollectionUtils.isNotEmpty(indexData.getResIndexBrandTypes()) ? indexData.getResIndexBrandTypes().size() : 0) + 2; i++) {
                myarr.add(i);
            }
        }
        // The same header-position rule as onLoadData: brand-type count + 2 positions, or an empty
        // list if indexData is null.
        sectionDecoration.setHeaderPositions(myarr);
        binding.recyclerView.addItemDecoration(sectionDecoration);

        // Stable ids stay off: rows are rebuilt on every notify.
        adapter.setHasStableIds(false);
        binding.recyclerView.setAdapter(adapter);


    }


    private void scheduleCountdown() {
        // Schedules one run one second from now; timerRunnable calls this again to keep the loop
        // going.
        handler.postDelayed(timerRunnable, 1000);
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // countdownView and auctionProduct are set together in bindHeader, so a non-null view
            // means an auction is present. Restarting with elapsed time subtracted keeps the view
            // in step: with 60000 left at bind time and 5000 elapsed, it restarts at 55000.
            if (countdownView != null) {
                if (auctionProduct.getState() == AppConfig.statusCodeFirst) {
                    countdownView.start(auctionProduct.getEndTime() - (auctionProduct.getNowTime() + timeHelper.getElapsedTime()));
                } else if (auctionProduct.getState() == AppConfig.statusCodeSecond) {
                    countdownView.start(auctionProduct.getStartTime() - (auctionProduct.getNowTime() + timeHelper.getElapsedTime()));
                }
            }

            // Reposts itself with no end condition, so only removeCallbacks stops the loop.
            scheduleCountdown();    //重复通知
        }
    };

    /**
     * Receives the progress steps from CountdownThread on the fragment's looper, so the worker
     * thread never touches the view.
     */
    Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // message.what carries the progress step, which ends at 100.
            progressBar.setProgress(message.what);

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        // Cancels any index request still in flight so that its callback does not run after
        // destroy.
        if (apiHandler != null) {
            apiHandler.cancelAll("main_page_request");
        }
        // Stops the resync loop; otherwise the handler would keep posting to a destroyed view.
        handler.removeCallbacks(timerRunnable);
        super.onDestroy();

        // refresh() is this fragment's subscriber method, so no more events are delivered after
        // this point.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage event) {
        // A cart-refresh event reloads the page with flag 2, so an existing adapter gets the new
        // data.
        if (EventMessage.matches(event, AppConfig.refreshCartFragAction)) {
            onLoadData(2);
        } else if (EventMessage.matches(event, "searchHotKeyBean")) {
            SearchHotKeyBean searchHotKeyBean = (SearchHotKeyBean) event.getData();
            if (searchHotKeyBean != null) {
                binding.searchText.setHint(searchHotKeyBean.contentText);
                // Reposted as sticky under another key, so a subscriber that registers later still
                // gets the latest hot key.
                EventBus.getDefault().postSticky(new EventMessage("searchHotKey", searchHotKeyBean));
            }

        }
    }

    @OnClick(R.id.et_a1_main_search_text)
    public void setSearchContainer(View view) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause; both calls must use the same page
        // name.
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");

    }

    @OnClick(R.id.btn_title_right)
    public void choose_vehicle_top(View v) {
    }

    @Override
    protected View getRecyclerView() {
        return binding.refreshLayout;
    }

    @Override
    protected View getEmptyView() {
        return binding.emptyView;
    }

    /**
     * Worker thread that moves the auction progress bar one percent per interval until 100,
     * posting each value through progressHandler.
     */
    class CountdownThread extends Thread {
        private int startProgress;

        private long intervalMillis;

        public boolean finished;

        public CountdownThread(long intervalMillis, int startProgress) {
            this.intervalMillis = intervalMillis;
            this.startProgress = startProgress;
        }

        @Override
        public void run() {
            super.run();
            // Starts at the elapsed percent: 25% remaining gives 75, so 26 messages (75 to 100)
            // are sent.
            int progress = 100 - startProgress;
            while (progress <= 100) {
                // A thread told to finish exits at its next check without sending anything more,
                // at most one interval later.
                if (finished) {
                    break;
                }
                progressHandler.sendEmptyMessage(progress);
                try {
                    // An interrupt only cuts the current sleep short; the loop goes on to the next
                    // step.
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                progress++;
            }
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {

        // mutate() gives this view its own drawable state, so the alpha changes below do not
        // spread to other views that share the background.
        Drawable getB = binding.topBar.getBackground().mutate();
        binding.topBar.getBackground().setAlpha(0);


        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 累计滚动距离
            int i = 0;
            int j = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // i adds up every dy, so it holds the net scroll distance from the top.
                i += dy;
                if (dy > 0) {  //向下滚动
                    int k = i;

                    // Once past 10px, each downward scroll event raises alpha by 13, capped at
                    // 255; from 0, the 20th event reaches the cap (247 + 13 = 260, clamped).
                    // Upward events lower it by 13, floored at 0.
                    if (k > 10) {
                        j = 13 + getB.getAlpha();
                        if (j > 255) {
                            j = 255;
                        }
                        getB.setAlpha(j);
                    }

                } else if (dy < 0) {   //向上滚动
                    j = getB.getAlpha() - 13;
                    if (j < 0) {
                        j = 0;
                    }
                    getB.setAlpha(j);
                }
                // Back at the top, the background goes fully transparent again whatever the step
                // count.
                if (i == 0) {
                    getB.setAlpha(0);
                    binding.topBar.setAlpha(1);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        binding.refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {

            @Override
            public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader refreshLayout, float fraction, int maxDragHeight, int headerHeight, int extendHeight) {
                super.onHeaderPulling(refreshLayout, fraction, maxDragHeight, headerHeight, extendHeight);
                // The top bar hides as soon as the refresh header is pulled and shows again when
                // the pull returns to zero.
                if (fraction == 0) {
                    binding.topBar.setAlpha(1);
                } else {
                    binding.topBar.setAlpha(0);
                }

            }

            @Override
            public void onHeaderReleased(com.scwang.smartrefresh.layout.api.RefreshHeader refreshLayout, int extendHeight, int headerHeight) {
                super.onHeaderReleased(refreshLayout, extendHeight, headerHeight);
                System.out.println("released");

            }

            @Override
            public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader refreshLayout, float fraction, int maxDragHeight, int footerHeight, int extendHeight) {
                super.onHeaderReleasing(refreshLayout, fraction, maxDragHeight, footerHeight, extendHeight);
                if (maxDragHeight == 0) {
                    binding.topBar.setAlpha(1);
                }
            }

            @Override
            public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader refreshLayout, boolean success) {
                super.onHeaderFinish(refreshLayout, success);
                // After a refresh, the bar background is transparent again, matching the state at
                // scroll position zero.
                binding.topBar.getBackground().setAlpha(0);

                System.out.println("finished");
            }


        });
        binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

        com.scwang.smartrefresh.layout.api.RefreshFooter header = new ClassicsFooter(getActivity());
        // Sets the classic footer shown while loading more on pull-up.
        binding.refreshLayout.setRefreshFooter(header);
    }

}
