/*
 * Hosts the app's tabbed home screen and acts as the hub for app-wide EventBus messages. onCreate
 * binds the views, restores the saved user and builds the pager and tab strip. It then starts
 * several independent jobs: the welcome-image prefetch, the push id upload, the cart count fetch,
 * deep-link routing and the privacy and permission flow. Most later state changes arrive as
 * EventMessage posts to download(), which switches pages, updates or clears the cart badge, checks
 * the version or starts an APK download. The cart count makes a round trip: refreshCartNumber
 * posts refresh_cart_number, and download() turns that event into the badge on tab 3.
 */
package com.cn.bellatia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veltelio.MLink;
import cn.veltelio.mlink.YYBCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.MainPagerAdapter;
import com.cn.jalnenex.AppVersionBean;
import com.cn.jalnenex.WelcomePage;
import com.cn.quanovo.PrivacyDlg;
import com.cn.quaroro.ApkDownloader;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.bellatia.helper.ActivityHelper;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.sophix.SophixManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.CustomerServiceLauncher;
import app.common.IntentLauncher;
import app.common.PermissionRationale;
import app.common.PermissionRationaleDialog;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.event.Md5Utils;
import app.listener.ViewClickListener;
import app.util.CollectionUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * ARouter can open this screen by the path string given here.
 */
@Route(path = "/act_main/main_page_act")
public class MainPageAct extends BaseAct {


    /**
     * Filled by ButterKnife.bind in onCreate; every use of the view fields below assumes bind has
     * already run.
     */
    @Bind(R.id.custom_viewPager)
    public CustomViewPager mViewPager;
    @Bind(R.id.id_left_menu_container)
    ViewGroup mContainer;

    /**
     * Static, so it is shared by every instance in the process: only the first resume in the
     * process skips showing mContainer.
     */
    private static boolean firstResume = true;
    private MainPagerAdapter pagerAdapter;

    /**
     * 服务器返回的版本信息
     */
    private AppVersionBean appVersionBean;
    /**
     * 新版本下载器
     */
    private ApkDownloader apkDownloader;

    private Handler handler;

    /**
     * Created in initViewPagerAndTabs, set to null by clearCartBadge and created again when a new
     * cart count arrives.
     */
    private QBadgeView badgeView;
    /**
     * Last count received through refresh_cart_number; onPageSelected reuses it to redraw the
     * badge.
     */
    private int cartNumber;


    /**
     * Sticky main-thread subscription, so an event posted before registration is still delivered
     * on registration. Only the checkVersion branch removes its sticky event, so a later
     * registration does not run the check again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void download(EventMessage ev) {
        if (EventMessage.matches(ev, "update")) {
                // Reads appVersionBean, which checkAppVersion sets; the downloader reports back
                // through downloadHandler.
                apkDownloader = new ApkDownloader(downloadHandler,
                        appVersionBean.getAppUrl());

                apkDownloader.downloadApk();
        } else if (EventMessage.matches(ev, AppConfig.loginStateChangeAction) && ev.getData() != null) {
            // onAccountOutOfDate posts data 1 after clearing the user; the view returns to the
            // first page, and the badge is cleared only when no user is logged in.
            if((Integer) ev.getData() == 1){
                mViewPager.setCurrentItem(0);
                if(!AuthState.isLoggedIn()){
                    clearCartBadge();
                }
            }
        } else if (EventMessage.matches(ev, AppConfig.loginStateChangeAction) && ev.getData() == null) {
            // A login-state event with no data fetches a fresh cart count instead.
            refreshCartNumber();
        } else if (EventMessage.matches(ev, "TURN_CLASSIFICATION_PAGE")) {
            mViewPager.setCurrentItem(1);
        }else if (EventMessage.matches(ev, "checkVersion")) {
            EventBus.getDefault().removeStickyEvent(ev);
            checkAppVersion();
        } else if (EventMessage.matches(ev, "logoutSuccess")) {
            mViewPager.setCurrentItem(0);
            clearCartBadge();
        } else if (EventMessage.matches(ev, "register_success")) {
            mViewPager.setCurrentItem(0);
        } else if (EventMessage.matches(ev, "refresh_cart_number")) {
            // Unboxing cast: the data must be a non-null Integer, as refreshCartNumber posts it.
            cartNumber = (int) ev.getData();

            // Tab 3 is the cart tab, and its tab view is cast to SimpleDraweeView so the badge can
            // attach to it.
            SimpleDraweeView tabView = (SimpleDraweeView) tabStrip.getTabView(3);

            if (badgeView == null) {
                badgeView = new QBadgeView(this);
            }
            showBadge(tabView, cartNumber);

        } else if (EventMessage.matches(ev, "miPushRegisterSuccess")) {
            registerPushIds();
        }else if(EventMessage.matches(ev, "open_indexed_page")){
            // The data must be an Integer page index, which is unboxed for setCurrentItem.
            Integer index = (Integer) ev.getData();
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * 清除购物车提示标识
     */
    private void clearCartBadge() {
        // Hides the badge with animation and drops the reference; the next refresh_cart_number
        // event builds a new one.
        if (badgeView != null) {
            badgeView.hide(true);
            badgeView = null;
        }
    }


    @Override
    public void onBackPressed() {
        // Pops a fragment from this activity's back stack first; default back handling runs only
        // when nothing was popped.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /**
     * Requires a non-null badgeView. The stroke colour depends on the current page, which is why
     * onPageSelected calls this again to recolour the badge when the cart page (3) is entered or
     * left.
     */
    private void showBadge(View view, int num) {

        badgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        badgeView.setShowShadow(false);
        badgeView.setBadgeTextSize(10.0F, true);
        badgeView.setBadgePadding(1.0F, true);
        badgeView.stroke(getResources().getColor(mViewPager.getCurrentItem() == 3 ?
                R.color.selected_color_2 : R.color.selected_color), 1.0F, true);
        badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.red_orange));

        badgeView.bindTarget(view);
        badgeView.setBadgeNumber(num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountOutOfDate(String event) {
        if ("account_out_of_data".equals(event)) {
            AppPrefs appPrefs = new AppPrefs(this);
            // Clears both the stored user and the in-memory one before broadcasting, so
            // subscribers that react to the event already see the logged-out state.
            appPrefs.saveUserInfo(null);
            AuthState.user = null;
            EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, 1));
            IntentLauncher.openLogin((Activity) this);

        } else if ("account_out_of_data___".equals(event)) {
            if (AuthState.isLoggedIn()) {
                AppPrefs appPrefs = new AppPrefs(this);
                appPrefs.saveUserInfo(null);
                AuthState.user = null;
                EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, 1));
                showToast("登录超时");
            }
        }
    }

    /**
     * Time of the last press that showed the exit hint; starting at 0 means the first press always
     * shows it.
     */
    private long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Example: presses at t=5000 and t=6500 are 1500 ms apart, so the second one finishes
            // the activity. A press at t=7500 instead (2500 ms later) shows the hint again and
            // restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();

            }
            // A back key-down is consumed in both branches, so default back handling is never
            // reached for it here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter inject any routed fields of this activity; it has to come after
        // super.onCreate.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // On API 21 and later, content is laid out behind a transparent status bar.
            final int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_main_new);

        // Must follow setContentView because the views are looked up in the inflated layout;
        // initUserState below needs mViewPager and tabStrip.
        ButterKnife.bind(this);

        prefetchWelcomeImage();

        // Restores the user before the login check just below decides whether to fetch the cart
        // count.
        initUserState();

        handleDeepLink();

        registerPushIds();

        if (AuthState.isLoggedIn()) refreshCartNumber();

        // An incoming link URI is handed to MLink routing and this activity closes. Otherwise the
        // checkYYB callback either closes it on success or starts a new instance on failure.
        if(this.getIntent().getData() != null){
            MLink.getInstance(this).router(getIntent().getData());
            finish();
        }else{
            MLink.getInstance(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailed(Context context) {
                    restart();
                }
            });
        }

        // Asks Sophix to look for and load a new patch; the privacy check then decides when
        // permissions are requested.
        SophixManager.getInstance().queryAndLoadNewPatch();
        checkPrivacyPolicy();
    }


    /**
     * Starts a new instance of this activity from the base context; this instance is not finished
     * here.
     */
    private void restart(){
        Intent intent = new Intent(getBaseContext(), MainPageAct.class);
        startActivity(intent);
    }


    private void registerPushIds() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appRegistrationId", PushIdProvider.getPushId(this));
        // A null registration id is sent as an empty string.
        params.put("miPushRegistrationId",
                com.xiaomi.mipush.sdk.MiPushClient.getRegId(MyApplication.getInstance()) == null ?
                        "" : com.xiaomi.mipush.sdk.MiPushClient.getRegId(MyApplication.getInstance()));

        // A success is only logged; a failure shows the error message as a toast.
        ApiRequest.uploadPushIds(response -> {
            Log.i("jpush", response.toString());
        }, error -> {
            ToastUtil.show(error.getMessage());
        }, params);
    }
    private Rationale permissionSource = new PermissionRationale();
    /**
     * Built at field initialisation, before onCreate runs, and holds a reference to this activity.
     */
    private PermissionRationaleDialog permissionHelper = new PermissionRationaleDialog(this);


    /**
     * Permissions are requested at once only when the stored privacy flag is 1. Otherwise they are
     * requested after the user accepts in PrivacyDlg, whose click also records the acceptance.
     */
    private void checkPrivacyPolicy() {
        AppPrefs appPrefs = new AppPrefs(this);
        if(appPrefs.getPrivacySure() == 1){
            requestPermissions();
        }else{
            PrivacyDlg dlg = new PrivacyDlg(this, new ViewClickListener() {
                @Override
                public void OnClick(View view, int variableId, Object flag) {
                    AppPrefs appPrefs = new AppPrefs(MainPageAct.this);
                    appPrefs.markPrivacyAccepted();
                    requestPermissions();
                }
            });
            dlg.show();
        }
    }

    /**
     * Stores the parsed version in appVersionBean, which the update download later reads. A
     * version equal to the stored ignore version ends the check silently. When isUpdate is true
     * the new-version screen opens; otherwise any non-empty update log is shown as a toast.
     */
    private void checkAppVersion() {
        ApiRequest.checkVersion(response -> {
            if (ResponseUtils.isSuccess(response)) {
                appVersionBean = ApiRequest.parseObject(ResponseUtils.getDataString(response), AppVersionBean.class);
                if (appVersionBean == null) return;

                AppPrefs appPrefs = new AppPrefs(getBaseContext());
                if (appVersionBean.getAppVersion() == appPrefs.getIgnoreVersion()) {
                    return;
                }

                if (appVersionBean.isUpdate()) {
                    // Posted through the lazily created handler, so the screen opens on that
                    // handler's thread rather than inside the response callback.
                    getHandler().post(() -> {
                        IntentLauncher.openNewVersion(MainPageAct.this, appVersionBean);
                    });
                } else {
                    if (!TextUtils.isEmpty(appVersionBean.getAppUpldateLog()))
                        showToast(appVersionBean.getAppUpldateLog());
                }
            }
        }, error -> {
            showToast("网络错误");
        });
    }

    /**
     * The no-argument Handler binds to the thread that constructs the activity. ApkDownloader
     * sends these codes, and code 2 leads on to the MD5 check and install.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 接受消息
            // 判断是否下载完成，如果成功提示下载成功，并且安装下载的程序
            switch (msg.what) {
                case 2: // 下载完成
                    Toast.makeText(MainPageAct.this, "下载完成", Toast.LENGTH_SHORT).show();
                    installDownloadedApk();
                    break;
                case 3: // 下载失败
                    Toast.makeText(MainPageAct.this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 4: // 下载日志
                    Bundle data = msg.getData();
                    String log = data.getString("log");
                    ToastUtil.show(log);
                    break;
                default:
                    break;
            }
        }
    };

    private void installDownloadedApk() {
        // Reads the download from a fixed file name in the external storage root.
        String baseDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator;
        String fileName = "ppprcar_temp.apk";
        File file = new File(baseDir + fileName);
        // 判断md5是否一致
        String fileMd5 = Md5Utils.getFileMd5(file);
        // 比较md5
        String orignalMd5 = appVersionBean.getMd5();
        // Installs only on a case-insensitive MD5 match; on a mismatch nothing happens and no
        // message is shown.
        if (orignalMd5.equalsIgnoreCase(fileMd5)) {
            markFirstLaunchDone();
            // 安装程序
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            startActivity(intent);
            // The installer is started first and then this process is killed, so nothing after
            // this line runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 重置首次启动标记
     */
    private void markFirstLaunchDone() {
        // Writes true only when the stored flag is currently false; a missing or true flag leaves
        // the preferences unchanged.
        SharedPreferences preferences = getSharedPreferences(
                AppConfig.firstOpenFlag, Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean(AppConfig.firstOpenFlag, true);
        if (isFirst)
            return;
        preferences.edit().putBoolean(AppConfig.firstOpenFlag, true).commit();
    }

    /**
     * Saves the first welcome page the server returns. Its image is prefetched into Fresco's disk
     * cache unless the cache already holds it, so a later launch can show it without downloading.
     * Errors are only printed.
     */
    private void prefetchWelcomeImage() {
        ApiRequest.getWelcomePage(response -> {
            String welcomeData = ResponseUtils.getListString(response);
            List<WelcomePage> welcomePages = ApiRequest.parseArray(welcomeData, WelcomePage.class);
            if(CollectionUtils.isNotEmpty(welcomePages)){
                WelcomePage page = welcomePages.get(0);
                AppPrefs appPrefs = new AppPrefs(this);
                appPrefs.saveWelcomePage(page);

                // Looks up the main disk cache using a SimpleCacheKey built from the raw image
                // URL.
                boolean mIsAdvertizeCatched = Fresco.getImagePipelineFactory().getMainFileCache().
                        hasKey(new SimpleCacheKey(page.getWelcomePageImg()));

                // 如果缓存中没有广告图，就访问服务器下载图片

                if (!mIsAdvertizeCatched) {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(page.getWelcomePageImg()))
                            .build();
                    Fresco.getImagePipelineFactory().getImagePipeline()
                            .prefetchToDiskCache(imageRequest, null);
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
        });
    }


    /**
     * Reads checkedNumber from the response data, saves it, and posts refresh_cart_number, which
     * download() turns into the badge. Errors are ignored.
     */
    private void refreshCartNumber() {
        ApiRequest.getCartNumber(response -> {
            if (ResponseUtils.isSuccess(response)) {
                JSONObject object = ResponseUtils.getDataObject(response);
                int cartNumber = object.getInteger("checkedNumber");
                AppPrefs appPrefs = new AppPrefs(this);
                appPrefs.saveCartNumber(cartNumber);
                EventBus.getDefault().post(new EventMessage("refresh_cart_number", cartNumber));
            }
        }, error -> {

        });
    }


    /**
     * Only VIEW intents with a data URI are handled; the URI host picks the target screen and the
     * query parameters carry ids or filters.
     */
    private void handleDeepLink() {
        Intent intent = this.getIntent();
        String scheme = intent.getAction();
        if (Intent.ACTION_VIEW.equals(scheme)) {
            Uri uri = intent.getData();

            if (uri != null) {
                String host = uri.getHost();
                switch (host) {
                    case "index":
                        break;
                    case "list":

                        HashMap<String, String> param = new HashMap<>();
                        // Only non-empty parameters are copied into the map, so a missing one
                        // reads back as null below.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("search_searchContent"))) {
                            param.put("search_searchContent", uri.getQueryParameter("search_searchContent"));
                        }
                        if (!TextUtils.isEmpty(uri.getQueryParameter("search_brandName"))) {
                            param.put("search_brandName", uri.getQueryParameter("search_brandName"));
                        }

                        if (!TextUtils.isEmpty(uri.getQueryParameter("search_classify"))) {
                            param.put("search_classify", uri.getQueryParameter("search_classify"));
                        }
                        if (!TextUtils.isEmpty(uri.getQueryParameter("search_applyCar"))) {
                            param.put("search_applyCar", uri.getQueryParameter("search_applyCar"));
                        }
                        IntentLauncher.openSearchWithFilters(this, 1, param.get("search_searchContent"),
                                param.get("search_brandName"),
                                param.get("search_classify"));
                        break;
                    case "searchList":
                        IntentLauncher.openSearchWithKeyWordAndFilters(this, 1, "", "", null,
                                null);
                        break;
                    case "productDetail":
                        try {
                            // A missing or non-numeric proId makes parseLong throw
                            // NumberFormatException, which is swallowed, so nothing opens.
                            IntentLauncher.openProductDetail(this, Long.parseLong(uri.getQueryParameter("proId")));
                        } catch (NumberFormatException ignored) {
                        }
                        break;
                    case "auctionDetail":
                        try {
                            // Same rule as productDetail: a bad auctionId opens nothing.
                            IntentLauncher.openAuctionDetail(this, Long.parseLong(uri.getQueryParameter("auctionId")), false);
                        } catch (NumberFormatException ignored) {
                        }
                        break;
                    case "auctionCenter":
                        IntentLauncher.openAuction((Activity) this);
                        break;
                    case "payForOther":
                        IntentLauncher.openPayForOther((Activity) this);
                        break;
                    default:
                        // 其他链接按网页打开
                        String name = uri.getHost();
                        String path = uri.getPath();
                        String app = uri.getQueryParameter("app");
                        if(TextUtils.isEmpty(app)) {
                            IntentLauncher.openNotificationInfoDetail(this, "http://" + host + path);
                        }
                        break;
                }

            }
        }
    }


    /**
     * Asks for the camera and storage groups with the shared rationale, and a grant does nothing
     * further. On denial, permanently denied permissions lead to the settings dialog and the rest
     * to a failure toast.
     */
    private void requestPermissions() {
        AndPermission.with(this)
                .rationale(permissionSource)
                .permission(Permission.Group.CAMERA,
                        Permission.Group.STORAGE)
                .onGranted(permissions -> {
                   }
                ).
                onDenied(permissions -> {
                        if (AndPermission.hasAlwaysDeniedPermission(MainPageAct.this, permissions)) {
                            permissionHelper.showSettingsDialog(permissions);
                        } else {
                            showToast("获取权限失败");
                        }
                })

                .start();
    }

    /**
     * Loads the stored user into AuthState before the pager and tabs are built, so their login
     * checks see it.
     */
    private void initUserState() {
        AppPrefs appPrefs = new AppPrefs(this);
        AuthState.user = appPrefs.loadUserInfo();

        initViewPagerAndTabs();

    }

    /**
     * Rounds to the nearest pixel: at density 3.0, 6 dp gives 6*3+0.5 = 18.5, which truncates to
     * 18.
     */
    public int dip2px(float dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Bind(R.id.MainPageAct_pagerSlidingTabStrip)
    protected AdvancedPagerSlidingTabStrip tabStrip;
    /**
     * Floating shadow under the tab strip, created at the end of initViewPagerAndTabs; it is
     * hidden on page 3 and shown on every other page.
     */
    private com.hitomi.cslibrary.CrazyShadow tabAnimator;

    private void initViewPagerAndTabs() {
        // Always a fresh badge; showBadge depends on it being non-null.
        badgeView = new QBadgeView(this);

        // get() is called at once while this activity is still strongly held, so it returns this.
        final WeakReference<MainPageAct> reference = new WeakReference<MainPageAct>(this);


        pagerAdapter = new MainPagerAdapter(reference.get().getSupportFragmentManager(),
                MyApplication.getInstance());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Swiping is off; pages change only through the tab strip or setCurrentItem calls.
        mViewPager.setCanScroll(false);
        tabStrip.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws an attached badge so its stroke colour matches the new page, but only
                // while a user is logged in.
                if(badgeView != null && badgeView.getTargetView() != null && AuthState.isLoggedIn() ){

                    showBadge(badgeView.getTargetView(), cartNumber);
                }
                if (position == 3) {
                    tabAnimator.hide();
                } else {
                    tabAnimator.show();
                }
                // Pages 0 and 2 get a light status bar and pages 1, 3 and 4 a dark one; any other
                // index keeps the current style.
                switch (position) {

                    case 0:
                        StatusBarUtils.setLightStatusBar(MainPageAct.this);

                        break;
                    case 1:
                        StatusBarUtils.setDarkStatusBar(MainPageAct.this);

                        break;
                    case 2:
                        StatusBarUtils.setLightStatusBar(MainPageAct.this);
                        break;
                    case 3:
                        StatusBarUtils.setDarkStatusBar(MainPageAct.this);
                        break;
                    case 4:
                        StatusBarUtils.setDarkStatusBar(MainPageAct.this);
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabStrip.setSelectAnima(false);
        com.hitomi.cslibrary.CrazyShadow.Builder styleBuilder = new com.hitomi.cslibrary.CrazyShadow.Builder();

        styleBuilder.setContext(this);
        styleBuilder.setBaseShadowColor(getResources().getColor(R.color.dot_color));
        styleBuilder.setDirection(2);
        styleBuilder.setShadowRadius((float) dip2px(6));
        styleBuilder.setImpl("floating");
        // action applies the shadow to tabStrip and returns the controller that onPageSelected
        // shows and hides.
        tabAnimator = styleBuilder.action(tabStrip);


        // 未登录时点击购物车或我的页面跳转登录，1秒内不重复跳转
        tabStrip.setOnPreselect(idx -> {
            // Returning true blocks the tab switch. The tag value clicked suppresses further login
            // launches until the delayed reset to click, so a double tap within that window opens
            // login only once.
            if (!AuthState.isLoggedIn() & idx == 4) {
                String tag = (String) tabStrip.getTag();
                if (tag == null || !"clicked".equals(tag)) {
                    tabStrip.setTag("clicked");
                    Handler handler = new Handler();
                    handler.postDelayed(() -> tabStrip.setTag("click"), 1000);
                    IntentLauncher.openLogin((Activity) this);
                }
                return true;
            } else if (!AuthState.isLoggedIn() & idx == 3) {
                String tag = (String) tabStrip.getTag();
                if (tag == null || !"clicked".equals(tag)) {
                    tabStrip.setTag("clicked");
                    Handler handler = new Handler();
                    handler.postDelayed(() -> tabStrip.setTag("click"), 1000);
                    IntentLauncher.openLogin((Activity) this);
                }
                return true;
            }

            // Allowed selections record a tracking event for the tab index, then return false so
            // the switch goes ahead.
            if (idx == 0) {
                TrackingEvents.track(getBaseContext(), TrackingEvents.indexPage);
            } else if (idx == 1) {
                TrackingEvents.track(getBaseContext(), TrackingEvents.typePage);
            } else if (idx == 2) {
                TrackingEvents.track(getBaseContext(), TrackingEvents.carPage);
            } else if (idx == 3) {
                TrackingEvents.track(getBaseContext(), TrackingEvents.shoppingCartPage);
            } else if (idx == 4) {
                TrackingEvents.track(getBaseContext(), TrackingEvents.minePage);
            }

            return false;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the very first resume in the process is skipped; every later resume makes the menu
        // container visible.
        if (firstResume) {
            firstResume = false;

        } else {
            mContainer.setVisibility(View.VISIBLE);
        }

        // A notification extra opens the customer-service screen. Replacing the intent with an
        // empty one stops later resumes from opening it again.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                com.qiyukf.unicorn.api.Unicorn.openServiceActivity(this, "趴趴派客客服为您服务", null);
            Intent intent = new Intent();
            setIntent(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets ActivityHelper release whatever it holds for this activity.
        ActivityHelper.release(this);
    }


    /**
     * Has the public View-parameter signature of an XML onClick handler.
     */
    public void toHotline(View v) {

        final WeakReference<MainPageAct> reference = new WeakReference<MainPageAct>(this);
        CustomerServiceLauncher.openHomeService(reference.get());

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent, so the notification check in onResume and later getIntent
        // calls see this one.
        setIntent(intent);
        Uri mLink = intent.getData();

        if (mLink != null) {
            // A link URI is routed directly; without one, MLink's deferred routing runs instead.
            MLink.getInstance(this).router(mLink);
        } else {
            MLink.getInstance(this).deferredRouter();
        }

        // A position extra other than -1 switches to that page without animation.
        if (intent.getIntExtra("position", -1) != -1) {
            final int position = intent.getIntExtra("position", -1);
            mViewPager.setCurrentItem(position, false);
        }

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                com.qiyukf.unicorn.api.Unicorn.openServiceActivity(this, "趴趴派客客服为您服务", null);
            // Cleared in the same way as in onResume, so the next resume does not reopen the
            // service screen.
            Intent receivedIntent = new Intent();
            setIntent(receivedIntent);
        }
    }

    /**
     * Created lazily on the thread of the first call and reused afterwards.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }
}
