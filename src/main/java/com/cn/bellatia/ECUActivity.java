/*
 * Shows an ECU landing screen that is filled from server data once it arrives. After onCreate sets
 * the layout and binds the view fields, it requests index data and parses it into ECUIndexBean.
 * The response fills a banner carousel and three grid lists. Banner taps resolve a link through
 * DeepLinkRouter, while the header and image buttons open a share dialog or other routed screens
 * from onClick. The response callback sets ecuIndex and bannerUrls before it calls setupViews, and
 * setupViews relies on both.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.cn.rallazo.EcuAddressAdapter;
import com.cn.rallazo.EcuBrandAdapter;
import com.cn.rallazo.EcuCarAdapter;
import com.cn.jalnenex.ECUIndexBean;
import com.cn.bellatia.share.ShareDialog;
import com.cn.bellatia.widget.DividerItemDecoration;
import com.cn.bellatia.widget.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.common.AppConfig;
import app.common.DeepLinkRouter;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/act/ECUActivity")
public class ECUActivity extends BaseAct {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.share)
    ImageButton mShare;
    @Bind(R.id.ecu_brands)
    RecyclerView mEcuBrands;
    @Bind(R.id.ecu_car_types)
    RecyclerView mEcuCarTypes;
    @Bind(R.id.ecu_address)
    RecyclerView mEcuAddress;
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.iv_aftersale)
    ImageView mIvAftersale;
    @Bind(R.id.iv_polices)
    ImageView mIvPolices;

    /**
     * Parsed index data; it stays null until a response parses to a non-null object.
     */
    private ECUIndexBean ecuIndex;

    /**
     * Banner image URLs copied in order from ecuIndex.banners, so banner position n matches
     * banners.get(n) in the click listener.
     */
    private List<String> bannerUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ecu_index);
        // Must come after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        //初始化ecu首页服务
        loadIndex();

    }

    /**
     * Only a success listener is passed, so view setup happens only when a response arrives. The
     * data payload is pulled out with ResponseUtils.getData and parsed with Gson.
     */
    private void loadIndex() {
        ApiRequest.getEcuIndex(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String data = ResponseUtils.getData(response);
                Gson gson = new Gson();
                ecuIndex = gson.fromJson(data, ECUIndexBean.class);
                // A null parse result skips all view setup, which leaves the banner and the lists
                // unfilled.
                if (ecuIndex != null) {
                    bannerUrls = new ArrayList<>();
                    // With no banners the URL list stays empty, and the banner is still started
                    // with that empty list.
                    if (ecuIndex.banners != null) {
                        for (ECUIndexBean.EcuBannerBean banner : ecuIndex.banners) {
                            bannerUrls.add(banner.imgUrl);
                        }
                    }
                    setupViews(ecuIndex);
                }
            }
        });
    }

    private void setupViews(final ECUIndexBean ecuIndex) {
        //初始化banner
        mBanner.setOnBannerListener(new OnBannerListener() {
            // The tapped position indexes ecuIndex.banners directly, which lines up with
            // bannerUrls because both come from the same list in the same order.
            @Override
            public void OnBannerClick(int position) {
                //处理点击事件
                String link = ecuIndex.banners.get(position).imgLinkUrl;
                DeepLinkRouter.route(link, ECUActivity.this, null, null);
            }
        });
        //设置banner图片加载并自动播放
        mBanner.setImageLoader(new BannerImageLoader())
                .isAutoPlay(true)
                .setImages(bannerUrls)
                .start();
        //ECU车型品牌属性三宫列表
        mEcuBrands.setLayoutManager(new GridLayoutManager(this, 3));
        mEcuBrands.setNestedScrollingEnabled(false);
        mEcuBrands.addItemDecoration(new DividerItemDecoration(this, 0,
                1, getResources().getColor(R.color.ecu_divide_7)));
        mEcuBrands.setAdapter(new EcuBrandAdapter(this, ecuIndex.ecuBrand));
        //车型品牌属性二宫列表
        mEcuCarTypes.setLayoutManager(new GridLayoutManager(this, 2));
        mEcuCarTypes.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        mEcuCarTypes.setNestedScrollingEnabled(false);
        mEcuCarTypes.setAdapter(new EcuCarAdapter(this, ecuIndex.ecuCar));

        //ECU地址二宫列表
        mEcuAddress.setLayoutManager(new GridLayoutManager(this, 2));
        mEcuAddress.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        mEcuAddress.setNestedScrollingEnabled(false);
        List<ECUIndexBean.EcuAddressBean> addresses = ecuIndex.ecuAddress;
        // Only the address list is null-checked; a missing address list leaves that grid without
        // an adapter. ecuBrand and ecuCar are passed to their adapters as they are.
        if (addresses != null) {
            mEcuAddress.setAdapter(new EcuAddressAdapter(this, addresses));
        }
    }

    @OnClick({R.id.back, R.id.share, R.id.search_box, R.id.iv_aftersale, R.id.iv_polices})
    public void onClick(View view) {
        // Chooses the action from the id of the tapped view, which is one of the five ids wired in
        // the view binder.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.share:
                // The share link points at the ECU index page on AppConfig.testWebHost. Any error
                // message from the dialog is posted to Bugly through
                // CrashReport.postCatchedException.
                String url = AppConfig.testWebHost + "/Ecu/index.html";
                String title = "ECU动力升级";
                String content = "国内顶尖ECU研发团队，带您进入全新的动力体验！";
                ShareDialog dialog = new ShareDialog(this);
                dialog.setTitle(title);
                dialog.setContent(content);
                dialog.setUrl(url);
                dialog.setErrorListener(errMsg -> CrashReport.postCatchedException(new Throwable(errMsg)));
                dialog.show();
                break;
            case R.id.search_box:
                lanunchWebSearchAct();

                break;
            case R.id.iv_aftersale:
                // The after-sale and policy images both open dts.html and differ only in the mode
                // query value, 1 here and 2 below. After-sale routes to a share screen with title,
                // text, icon and URL extras. Policy routes to JoinPolicyAct with just the URL.
                String urlaft = AppConfig.testWebHost + "/Ecu/dts.html?mode=1";
                ARouter.getInstance().build("/act/StoreChartShareAct")
                        .withString("shareTitle", "示例车品-ECU售后质保")
                        .withString("shareContent", "完整的售后质保政策，打造完善的售后服务体系。")
                        .withString("shareIconUrl", AppConfig.sampleImageUrlOne)
                        .withString("shareUrl", urlaft)
                        .navigation();
                break;
            case R.id.iv_polices:
                String urlpol = AppConfig.testWebHost + "/Ecu/dts.html?mode=2";
                ARouter.getInstance().build("/act/JoinPolicyAct")
                        .withString("url", urlpol)
                        .navigation();
                break;
            default:
                break;
        }
    }

    private void lanunchWebSearchAct() {
        // The search box opens a web search page through IntentLauncher.openStoreChart.
        String searchUrl = AppConfig.testWebHost + "/Ecu/search.html";
        IntentLauncher.openStoreChart(this, searchUrl);
    }
}
