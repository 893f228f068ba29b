/*
 * Shows a paged list of upgrade items under a header that holds an auto-rotating image banner and
 * a back button. The first page is requested in onViewCreated, a refresh requests page "1" again
 * and reloads the banners, and loadMoreData asks for the next page index, each with its own
 * inherited listener pair. Banner data and the header view can arrive in either order: whichever
 * comes second calls initBanner, through the shared images list and banner field. Page start and
 * end are reported to analytics in onResume and onPause.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.ModifyUpgradeAdapter;
import com.cn.jalnenex.ModifyUpgradeBanner;
import com.cn.jalnenex.ModifyUpgradeBean;
import com.cn.bellatia.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.common.DeepLinkRouter;
import app.common.ResponseUtils;
import app.core.util.StatusBarUtils;
import app.event.BannerImageLoader;
import app.event.ListUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RefitmentFrag extends PageableListFragment2<ModifyUpgradeBean, ModifyUpgradeAdapter> {
    /**
     * Page size passed to every list request, first load, refresh and load-more alike.
     */
    private int pageSize = 10;
    Banner banner;
    /**
     * Kept in step with images so a click position maps to the right link; replaced with a new
     * list on each successful banner load.
     */
    private List<ModifyUpgradeBanner> banners;
    /**
     * Image URLs of banners that have an image; filled by the banner request and read again by
     * bindHeader, which is why it is a field.
     */
    List<String> images = new ArrayList<>();

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setup(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        initRecyclerView();
        showLoading();
        // The first page goes through the first-load listener pair, separate from the refresh and
        // load-more pairs.
        InvoiceApi.getModifyUpgradeList(firstLoadResponseListener, pageSize, "1", firstLoadErrorListener);
    }

    // Loads the header banner entries and collects their image URLs
    private void initRecyclerView() {
        // Runs alongside the list request; the error listener does nothing, so the list still
        // shows without a started banner.
        InvoiceApi.getModifyUpgradeBanners(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    String data = ResponseUtils.getData(response);
                    Gson gson = new Gson();
                    List<ModifyUpgradeBanner> all = gson.fromJson(data, new TypeToken<List<ModifyUpgradeBanner>>() {
                    }.getType());
                    // banners gets a fresh list while images is cleared in place, so a refresh
                    // does not append duplicate URLs.
                    banners = new ArrayList<>();
                    images.clear();
                    // Entries with a null image are left out of both images and banners, so a
                    // position in images matches the same index in banners.
                    for (ModifyUpgradeBanner banner : all) {
                        if (banner.getImage() != null) {
                            images.add(banner.getImage());
                            banners.add(banner);
                        }
                    }
                    // Here banner is the field, since the loop variable is out of scope; it stays
                    // null until bindHeader runs, and in that case bindHeader starts the banner
                    // instead.
                    if (banner != null && !ListUtils.isEmpty(images)) {
                        initBanner(images);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void initBanner(List<String> images) {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes banners directly, which lines up because banners was filled in
                // the same order as images.
                DeepLinkRouter.route(banners.get(position).getRefitmentLink(), (AppCompatActivity) getActivity(), null, null);
            }
        });
        // Images rotate every 3000 ms and are loaded through BannerImageLoader.
        banner.setImageLoader(new BannerImageLoader())
                .setDelayTime(3000)
                .setImages(images)
                .start();
    }

    @Override
    protected void setupAdapter() {
        // The header binder runs when the adapter binds its header view; it sets the banner field
        // and starts it if banner images have already arrived.
        adapter = new ModifyUpgradeAdapter(new ModifyUpgradeBean(), getActivity(), new ModifyUpgradeAdapter.UpgradeHeaderBinder() {
            @Override
            public void bindHeader(View headerView) {
                banner = (Banner) headerView.findViewById(R.id.upgrade_modify_banner);
                ImageButton btnBack = (ImageButton) headerView.findViewById(R.id.btn_back);
                btnBack.setOnClickListener(v -> getActivity().finish());
                if (!ListUtils.isEmpty(images)) {
                    initBanner(images);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Class<ModifyUpgradeBean> getDataClass() {
        return ModifyUpgradeBean.class;
    }

    @Override
    protected void loadData() {
        // A refresh reloads page "1" and re-requests the banners so the header updates as well.
        InvoiceApi.getModifyUpgradeList(refreshResponseListener, pageSize, "1", refreshErrorListener);
        initRecyclerView();
    }

    @Override
    protected void loadMoreData() {
        // getNextPageIndex comes from the parent fragment and picks the page after the ones
        // already loaded.
        InvoiceApi.getModifyUpgradeList(loadMoreResponseListener, pageSize, this.getNextPageIndex(), loadMoreErrorListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_news;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and onPageEnd in onPause so analytics can
        // pair them.
        MobclickAgent.onPageStart("改装方案");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("改装方案");
    }
}
