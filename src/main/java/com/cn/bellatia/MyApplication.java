/*
 * Process-wide startup for the app. onCreate first stores the context for getInstance, then starts
 * the customer-service chat SDK with a Fresco-backed image loader. Next comes initSdks, which runs
 * only in the main process: it creates the HTTP client, starts Fresco with a disk cache and a
 * memory-trim registry, picks a push channel by device brand, and sets up the web kernel, ARouter
 * and WeChat. The crash reporter and the selector library then start in every process.
 * onTrimMemory turns system memory levels into Fresco trim types and passes them to each trimmable
 * in the shared static list.
 */
package com.cn.bellatia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.veltelio.MWConfiguration;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.IndexBean;
import com.cn.quaroro.ApiClient;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cn.bellatia.R;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.DeepLinkRouter;
import app.util.CollectionUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyApplication extends Application {
    public static final String TAG = "com.xiaomi.mipush";
    /**
     * Set only by initSdks in the main process, so getApiHandler returns null in any other
     * process.
     */
    private static ApiClient apiHandler;
    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static Context appContext;
    /**
     * Shared by the registry built in initSdks and by onTrimMemory. Copy-on-write lets
     * onTrimMemory iterate while trimmables are added or removed, without a
     * ConcurrentModificationException.
     */
    private static final List<MemoryTrimmable> memoryTrimmables = new CopyOnWriteArrayList<MemoryTrimmable>();

    public static AppUserInfo appUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance already returns it while the SDK setups below run.
        appContext = getApplicationContext();
        initUnicorn();//七鱼SDK
        initSdks();
        initCrashReporter();
        com.android.xselector.XSelector.init(this);
    }

    public static Context getInstance() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MemoryTrimType trimType = null;
        // Levels at or above TRIM_MEMORY_BACKGROUND mean the app is in the background, and
        // RUNNING_LOW through RUNNING_CRITICAL mean pressure while it is in the foreground. For
        // example, level 15 maps to the foreground type, while RUNNING_MODERATE (5) and UI_HIDDEN
        // (20) leave trimType null, so nothing is trimmed.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
        } else if (level >= TRIM_MEMORY_RUNNING_LOW && level <= TRIM_MEMORY_RUNNING_CRITICAL) {
            trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
        }
        if (trimType != null) {
            for (MemoryTrimmable trimmable : memoryTrimmables) {
                trimmable.trim(trimType);
            }
        }
    }

    /**
     * Whether the current process is the app's main process.
     *
     * @param context Context
     * @return boolean
     */
    public boolean inMainProcess(Context context) {
        // The main process carries the package name, while extra processes declared with
        // android:process carry a suffix such as ":push", so they compare unequal.
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        return packageName.equals(processName);
    }

    private void initSdks() {
        // The SDKs below start only once, in the main process; other processes skip them and leave
        // apiHandler null.
        if (!inMainProcess(this)) {
            return;
        }
        // 0 selects the MiPush channel, and any other value set by the brand switch selects JPush.
        int pushType = 0;
        MobclickAgent.setDebugMode(false);
        initVelteLio();    // magic window
        apiHandler = ApiClient.getInstance(getApplicationContext());
        disableHiddenApiWarning();
        // Fresco registers its caches here through the config below; the registry only adds to or
        // removes from the static list that onTrimMemory walks.
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                memoryTrimmables.add(trimmable);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                memoryTrimmables.remove(trimmable);
            }
        };
        // Registered before Fresco starts. This trimmable clears Fresco's in-memory image caches,
        // leaving the disk cache, when the suggested trim ratio equals that of the
        // Dalvik-heap-limit, background or foreground low-memory type.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                Log.i("memory", "内存紧张清楚内存！111111");
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                        ) {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

                    Log.i("memory", "内存紧张清楚内存！");
                }
            }
        });
        // Fresco fetches images over the OkHttp client held by apiHandler, so ApiClient must be
        // created first. The disk cache sits in a folder named after the app under the external
        // cache directory and is capped at 20 × 1,048,576 = 20,971,520 bytes. Downsampling lets
        // decodes shrink to the requested resize.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(this.getApplicationContext(), apiHandler.getOkHttpClient())
                .setMainDiskCacheConfig(
                        DiskCacheConfig.newBuilder(this)
                                .setBaseDirectoryPath(this.getExternalCacheDir())//缓存图片基路径
                                .setBaseDirectoryName(this.getString(R.string.app_name))//文件夹名
                                .setMaxCacheSize(20 * ByteConstants.MB)//缓存的最大大小
                                .build()
                )
                .setDownsampleEnabled(true)//开启缩放
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .build();
        Fresco.initialize(this.getApplicationContext(), config);
        Log.e(TAG, android.os.Build.BRAND);
        //按手机品牌选择推送通道：小米用小米推送，其余用极光
        switch (android.os.Build.BRAND) {
            case "Huawei":
                //华为
                pushType = 1;
                break;
            case "Xiaomi":
                //小米
                break;
            case "Meizu":
                //魅族
                pushType = 3;
                break;
            case "OnePlus":
                //一加
                pushType = 4;
                break;
            case "samsung":
                //三星
                pushType = 2;
                break;
            default:
                pushType = -1;
                break;
        }
        // Only the zero/non-zero split matters here; the individual brand codes are not read again
        // in this method.
        if (pushType != 0) {
            JPushInterface.setDebugMode(true);    //开启调试日志
            JPushInterface.init(getApplicationContext());    //初始化极光推送
            Log.e(TAG, "注册极光");
        } else {
            // Registers this device with MiPush using the app's id and key; the logger that
            // forwards MiPush output to Logcat under TAG is attached only in debug builds.
            MiPushClient.registerPush(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
            if (AppConfig.isDebug) {
                LoggerInterface newLogger = new LoggerInterface() {
                    @Override
                    public void log(String content, Throwable t) {
                        Log.d(TAG, content, t);
                    }

                    @Override
                    public void log(String content) {
                        Log.d(TAG, content);
                    }

                    @Override
                    public void setTag(String tag) {
                    }
                };
                Logger.setLogger(this, newLogger);
            }
        }
        // Starts the X5 web kernel with no callback, so its completion is not observed here.
        QbSdk.initX5Environment(getApplicationContext(), null);
        // 调试版本下的路由设置，需在初始化之前调用
        if (AppConfig.isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);

        //注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The third createWXAPI argument turns on signature checking, and registerApp is given the
        // same app id.
        api.registerApp("YOUR_WECHAT_APP_ID");

    }


    private void initVelteLio() {
        // 以配置对象初始化 VelteLio
        MWConfiguration config = new MWConfiguration(this);
        // Debug mode is set whatever AppConfig.isDebug says, so it applies in release builds too.
        config.setDebugModel(true);
        cn.veltelio.MagicWindowSDK.initSDK(config);
    }

    /**
     * Starts the chat SDK in every process, before initSdks, using the options from
     * buildUnicornOptions and an image loader. The loader's asynchronous path goes through
     * Fresco.getImagePipeline, so image loads depend on Fresco having been started by initSdks.
     */
    private void initUnicorn() {
        //七鱼SDK
        Unicorn.init(getApplicationContext(), "YOUR_UNICORN_APP_KEY", buildUnicornOptions(), new UnicornImageLoader() {
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                // Every synchronous request gets null, so images reach the chat SDK only through
                // loadImage.
                return null;
            }

            @Override
            public void loadImage(final String uri, int width, int height, final ImageLoaderListener listener) {
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
                // Resize only when both sizes are positive. Width 200 with height 0, for example,
                // sets no resize options and decodes the full image.
                if (width > 0 && height > 0) {
                    builder.setResizeOptions(new ResizeOptions(width, height));
                }
                ImageRequest imageRequest = builder.build();
                //ImagePipeline
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                //拿到结果
                DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getApplicationContext());
                // The callbacks run on the main thread through UiThreadImmediateExecutorService,
                // so the listener is called on the UI thread.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {

                        if (listener != null && bitmap != null) {
                            // The bitmap given to onNewResultImpl is valid only during the
                            // callback, hence the copy. RGB_565 uses 2 bytes per pixel and drops
                            // alpha, so a 200×200 copy takes 80,000 bytes.
                            listener.onLoadComplete(bitmap.copy(Bitmap.Config.RGB_565, true));
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        if (listener != null) {
                            listener.onLoadFailed(dataSource.getFailureCause());
                        }
                    }
                }, UiThreadImmediateExecutorService.getInstance());
            }
        });
    }

    /**
     * Returns null outside the main process, or before onCreate has run initSdks.
     */
    public static ApiClient getApiHandler() {
        return apiHandler;
    }

    private YSFOptions buildUnicornOptions() {
        // If prefs hold IM user info, its uid and data array are pushed to the SDK as the current
        // user. The right-hand avatar is the stored head URL, and links tapped in messages go to
        // DeepLinkRouter.
        YSFOptions options = new YSFOptions();
        AppPrefs appPrefs = new AppPrefs(getApplicationContext());
        JSONObject jsonObject = appPrefs.getUserInfo4Im();
        if (null != jsonObject) {
            YSFUserInfo ysfUserInfo = new YSFUserInfo();
            ysfUserInfo.userId = jsonObject.getString("uid");
            // Stored user info must carry a "data" array, because getJSONArray returns null when
            // the key is missing and toJSONString on null throws.
            ysfUserInfo.data = jsonObject.getJSONArray("data").toJSONString();
            Unicorn.setUserInfo(ysfUserInfo);
        }
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig = statusBarNotificationConfig;

        UICustomization uiCustomization = new UICustomization();


        String headurl = appPrefs.getHeadUrl();
        if ("".equals(headurl)) {
            headurl = "res:///" + R.mipmap.ppplogo;
        }
        uiCustomization.rightAvatar = headurl;
        options.uiCustomization = uiCustomization;

        //点击拦截方式
        options.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(final Context context, String url) {
                // The context passed in is not used; routing always uses the application context.
                DeepLinkRouter.route(url, null, null, getApplicationContext());
            }
        };
        return options;
    }

    public final String getProcessName(Context mContext) {
        // Finds this process's name by matching Process.myPid against the running app processes,
        // querying the list again until a non-empty name is found; the inner break ends the scan
        // at the first match.
        ActivityManager mActivityManager = (ActivityManager) mContext.
                getSystemService(Context.ACTIVITY_SERVICE);
        String process = null;

        // 反复查询，直到找到当前进程名
        do {
            List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> processIterator = processList.iterator();
            //noinspection WhileLoopReplaceableByForEach
            while (processIterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = processIterator.next();
                if (processInfo.pid == Process.myPid())
                    process = processInfo.processName;
                if (!TextUtils.isEmpty(process))
                    break;
            }
        }
        while (TextUtils.isEmpty(process));
        return process;
    }

    /**
     * Returns the application itself, so each getApplicationContext call in this class, including
     * those handed to SDKs, yields this instance.
     */
    @Override
    public Context getApplicationContext() {
        return this;
    }

    private void disableHiddenApiWarning() {
        // Gets the current ActivityThread through reflection and sets its mHiddenApiWarningShown
        // flag to true, so the platform treats the hidden-API warning as already shown. Any
        // failure, such as the field not existing on a given Android version, is printed and
        // ignored.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field field = clazz.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getVersionName(Context mContext) {
        // Returns the package's versionName, or an empty string if the lookup throws.
        String versionName = "";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    private void initCrashReporter() {
        // Starts the crash reporter in every process with the app's version, channel "first" and
        // debug output switched on.
        AliHaConfig crashReporterConfig = new AliHaConfig();
        crashReporterConfig.appKey = "YOUR_HA_APP_KEY";
        crashReporterConfig.appVersion = getVersionName(this);
        crashReporterConfig.appSecret = "YOUR_HA_APP_SECRET";
        crashReporterConfig.channel = "first";
        crashReporterConfig.userNick = null;
        crashReporterConfig.application = this;
        crashReporterConfig.context = this.getApplicationContext();
        crashReporterConfig.isAliyunos = false;
        AliHaAdapter.getInstance().addPlugin(Plugin.crashreporter);
        AliHaAdapter.getInstance().openDebug(Boolean.valueOf(true));

        //用户自定义信息收集接口
        AliHaAdapter.getInstance().setErrorCallback(new com.alibaba.ha.protocol.crash.ErrorCallback() {
            @Override
            public Map<String, String> onError(com.alibaba.ha.protocol.crash.ErrorInfo exceptionInfo) {
                // Built at crash time. The user's name and phone numbers come from
                // AuthState.indexInfo, each added only when indexInfo is set and the value is
                // non-empty, while "list" is always added from AuthState.itemList.
                Map<String, String> res = new HashMap<String, String>();

                IndexBean indexInfo = AuthState.indexInfo;
                if (indexInfo != null) {
                    String name = indexInfo.getName();
                    if (!CollectionUtils.isEmpty(name)) res.put("userName", name);

                    String phoneNumber = indexInfo.getPhoneNumber();
                    if (!CollectionUtils.isEmpty(phoneNumber)) res.put("phoneNumber", phoneNumber);

                    String mobileNumber = indexInfo.getMobileNumber();
                    if (!CollectionUtils.isEmpty(mobileNumber)) res.put("mobileNumber", mobileNumber);
                }

                String listString = CollectionUtils.listToString(AuthState.itemList);
                res.put("list", listString);

                return res;
            }
        });
        // start comes last, after the plugin, the debug flag and the error callback have been set
        // on the adapter.
        AliHaAdapter.getInstance().start(crashReporterConfig);
    }
}
