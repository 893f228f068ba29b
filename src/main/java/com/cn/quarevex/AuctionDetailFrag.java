/*
 * Shows one auction as a two-column grid inside AuctionDetailAct and keeps its countdown current.
 * loadDetail reads the auction id from the activity's intent and picks the private or the public
 * detail request by the activity's isPrivateUser flag. On success it rebuilds the adapter and
 * layout manager, updates the activity's bid button through updateBidState, posts a
 * refresh_auction_product_detail event with the product's spu id, and starts the AuctionTimer for
 * states that count down. The timer calls back into updateShow, which redraws the header countdown
 * from the server time plus the elapsed time, and a finished countdown triggers a fresh
 * loadDetail. EventBus messages drive reloads, sharing and the customer service product card, and
 * the timer is paused and resumed with the fragment.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.AuctionAdapter;
import com.cn.countdownview.CountdownView;
import com.cn.jalnenex.CollectAuctionDetailResBean;
import com.cn.bellatia.AuctionDetailAct;
import com.cn.bellatia.R;
import com.cn.bellatia.share.ShareDialog;
import com.qiyukf.unicorn.api.ProductDetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.ShareUtil;
import app.util.ToastUtil;
import app.common.AppConfig;
import app.common.AuctionTimer;
import app.common.CustomerServiceLauncher;
import app.common.ImageCache;
import app.common.ResponseUtils;
import app.event.EventMessage;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍卖详情
 */
public class AuctionDetailFrag extends BaseFragment implements AuctionTimer.AuctionUpdateListener {
    /**
     * Filled by the view binder, but the response handlers and updateShow look it up from rootView
     * again when it is null, for example after ButterKnife.unbind has cleared it.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recycleView;
    private AuctionAdapter auctionAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Read on every loadDetail from the launching intent's "id_" extra; it stays -1 when the extra
     * is absent, and the request is still sent with "-1".
     */
    private long auctionId;
    /**
     * Latest detail parsed from a successful response. It is null before the first response and
     * whenever parsing gives null. Sharing and customer service do nothing while it is null.
     */
    public CollectAuctionDetailResBean auctionDetail;
    /**
     * Replaced on every loadDetail after the old instance is stopped, so an earlier timer does not
     * keep counting next to the new one.
     */
    private AuctionTimer auctionTimer;
    /**
     * Hosting activity, cast in loadDetail; the fragment must sit in an AuctionDetailAct, or the
     * cast throws ClassCastException. updateBidState writes to its auctionBid and mTvState views.
     */
    private AuctionDetailAct auctionAct;

    /**
     * Binds the views on rootView after the base call, then registers for EventBus. Both are
     * undone in onDestroyView, so the subscription follows the view's lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_auction_detail;
    }

    /**
     * The first load waits until the view exists, because the response handlers use rootView and
     * recycleView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDetail();
    }


    /**
     * Called from onViewCreated, when a countdown ends and on a refresh_auction_detail event. Each
     * call replaces the timer and then fetches the detail again. The response always replaces the
     * adapter and layout manager completely instead of updating them in place.
     */
    private void loadDetail() {
        if (auctionTimer != null) auctionTimer.stop();
        auctionTimer = new AuctionTimer();
        auctionTimer.setUpdateListener(this);
        auctionAct = (AuctionDetailAct) getActivity();
        auctionId = getActivity().getIntent().getLongExtra("id_", -1);

        // Private users get the detail through getPrivateAuctionDetail and all others through
        // getAuctionDetail. The two response handlers differ only in whether the adapter is
        // created before or after updateBidState.
        if (auctionAct.isPrivateUser()) {
            apiHandler.getPrivateAuctionDetail(String.valueOf(auctionId), new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (ResponseUtils.isSuccess(response)) {
                                        // The timer is reset before the new detail is stored,
                                        // because updateShow adds the timer's elapsed time to this
                                        // response's currentTime, so both must start from the same
                                        // response.
                                        auctionTimer.reset();
                                        auctionDetail = apiHandler.parseObject(ResponseUtils.getData(response), CollectAuctionDetailResBean.class);
                                        auctionAdapter = new AuctionAdapter(getActivity(), auctionDetail);
                                        if (auctionDetail != null) {
                                            // updateBidState dereferences auctionDetail, which is
                                            // why it only runs inside the null check.
                                            updateBidState();
                                            // Tells other subscribers which product, by spu id,
                                            // this auction shows.
                                            EventBus.getDefault().post(new EventMessage("refresh_auction_product_detail", auctionDetail.getSpuId()));
                                        }
                                        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                        // The grid has two columns. Items for which getItemViewType returns 3
                                        // take one column each, so they pair up side by side;
                                        // every other item fills the whole row.
                                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                if (auctionAdapter.getItemViewType(position) == 3) {
                                                    return 1;
                                                } else {
                                                    return 2;
                                                }
                                            }
                                        });
                                        // Same fallback lookup as in updateShow, so
                                        // setLayoutManager below does not hit a null field.
                                        if (recycleView == null) {
                                            recycleView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
                                        }
                                        recycleView.setLayoutManager(gridLayoutManager);
                                        recycleView.setAdapter(auctionAdapter);
                                        // When a countdown shown by the adapter reaches zero, the
                                        // timer stops and the whole detail is reloaded. The new
                                        // state, for example from not started to bidding, then
                                        // comes from the server and not from local time.
                                        auctionAdapter.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                                            @Override
                                            public void onCountdownEnd(CountdownView cv) {
                                                auctionTimer.stop();
                                                loadDetail();
                                            }
                                        });
                                        // The timer runs only in statusCodeSecond and
                                        // statusCodeFirst, the two states for which updateShow
                                        // draws a countdown. An ended auction gets no ticks.
                                        if (auctionDetail != null && (auctionDetail.getState() == AppConfig.statusCodeSecond || auctionDetail.getState() == AppConfig.statusCodeFirst)) {
                                            auctionTimer.start();
                                        }
                                    } else {
                                        // The request reached the server, but the server reported
                                        // failure; its message is shown and the old adapter stays
                                        // in place.
                                        showMessage(ResponseUtils.getMessage(response));
                                    }
                                }
                            }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or parse failures only show a toast; the grid keeps whatever
                            // it showed before.
                            ToastUtil.show(error.getMessage());
                        }
                    });
        } else {
            // Public path with the same handling as the private one. Here updateBidState runs
            // before the adapter is built.
            apiHandler.getAuctionDetail(String.valueOf(auctionId), new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (ResponseUtils.isSuccess(response)) {
                                        auctionTimer.reset();
                                        auctionDetail = apiHandler.parseObject(ResponseUtils.getData(response), CollectAuctionDetailResBean.class);
                                        if (auctionDetail != null) {
                                            updateBidState();
                                            EventBus.getDefault().post(new EventMessage("refresh_auction_product_detail", auctionDetail.getSpuId()));
                                        }
                                        auctionAdapter = new AuctionAdapter(getActivity(), auctionDetail);
                                        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                if (auctionAdapter.getItemViewType(position) == 3) {
                                                    return 1;
                                                } else {
                                                    return 2;
                                                }
                                            }
                                        });
                                        if (recycleView == null) {
                                            recycleView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
                                        }
                                        recycleView.setLayoutManager(gridLayoutManager);
                                        recycleView.setAdapter(auctionAdapter);
                                        auctionAdapter.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                                            @Override
                                            public void onCountdownEnd(CountdownView cv) {
                                                auctionTimer.stop();
                                                loadDetail();
                                            }
                                        });
                                        if (auctionDetail != null && (auctionDetail.getState() == AppConfig.statusCodeSecond || auctionDetail.getState() == AppConfig.statusCodeFirst)) {
                                            auctionTimer.start();
                                        }
                                    } else {
                                        showMessage(ResponseUtils.getMessage(response));
                                    }
                                }

                            }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.show(error.getMessage());
                        }
                    });
        }

    }

    private void updateBidState() {
        if (auctionDetail.getState() == AppConfig.statusCodeThird) {
            auctionAct.auctionBid.setEnabled(false);
            auctionAct.mTvState.setText("拍卖已结束");
            // getResources throws IllegalStateException when the fragment is not attached, and the
            // response can arrive after detaching, so the colour change is skipped then.
            if (isAdded()) {
                auctionAct.auctionBid.setBackgroundColor(getResources().getColor(R.color.mine_item_text_color));
            }

        } else if (auctionDetail.getState() == AppConfig.statusCodeSecond) {
            auctionAct.auctionBid.setEnabled(false);
            auctionAct.mTvState.setText("拍卖未开始");

        } else if (auctionDetail.getState() == AppConfig.statusCodeFirst) {
            // The only state that enables bidding.
            auctionAct.auctionBid.setEnabled(true);
            auctionAct.mTvState.setText("我要出价");
        } else {
            // An unknown state is rewritten to statusCodeThird, so the check before
            // auctionTimer.start and the ones in updateShow treat it as ended. The timer does not
            // start and no countdown is drawn.
            auctionDetail.setState(AppConfig.statusCodeThird);
            auctionAct.auctionBid.setEnabled(false);
            auctionAct.mTvState.setText("拍卖已结束");
            if (isAdded()) {
                auctionAct.auctionBid.setBackgroundColor(getResources().getColor(R.color.mine_item_text_color));
            }
        }
    }


    /**
     * Undoes what onCreateView did: clears the bound view and stops EventBus delivery to this
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives EventBus messages on the main thread and acts by message name. Names it does not
     * handle are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventMessage ev) {
        if (EventMessage.matches(ev, "refresh_auction_detail")) {
            loadDetail();
        } else if (EventMessage.matches(ev, "share_auction")) {
            // Nothing can be shared until a detail has loaded.
            if (auctionDetail == null) return;
            // The share link is AppConfig.auctionUrl with the auction id appended, so id 42 gives
            // auctionUrl + "42".
            String shareUrl = AppConfig.auctionUrl + auctionDetail.getAuctionId();
            String imgUrlStr = auctionDetail.getImgUrl();
            // imgUrl holds comma-separated image URLs. For "a.jpg,b.jpg" the dialog preview is
            // "a.jpg", and both are shared as files. A null or empty value gives an empty array
            // and an empty preview URL.
            String[] split = TextUtils.isEmpty(imgUrlStr) ? new String[0] : imgUrlStr.split(",");
            ShareDialog shareDialogEx = new ShareDialog(getActivity());
            shareDialogEx.setImageUrl(split != null && split.length > 0 ? split[0] : "");
            shareDialogEx.setUrl(shareUrl);
            shareDialogEx.setShareListener(new ShareDialog.ShareClickListener() {
                @Override
                public void onShareClick(int type) {
                    ArrayList<String> urls = new ArrayList<>();
                    // Every image URL, not only the preview one, is copied from the image cache to
                    // external storage, and the resulting files are shared. The product name is
                    // passed as both the first and the second text argument.
                    Collections.addAll(urls, split);
                    ArrayList<String> imageFiles = ImageCache.copyCachedImagesToExternal((AppCompatActivity) getActivity(), urls);
                    ShareUtil.shareImages((AppCompatActivity) getActivity(), auctionDetail.getProductName(), auctionDetail.getProductName(), imageFiles);
                }
            });
            shareDialogEx.setTitle("示例 拍卖-" + auctionDetail.getProductName());
            shareDialogEx.setContent("￥" + auctionDetail.getCurrentPrice());
            shareDialogEx.show();
        } else if (EventMessage.matches(ev, "contactService")) {
            ProductDetail.Builder builder = new ProductDetail.Builder();
            if (null != auctionDetail) {
                String shareUrl = AppConfig.auctionUrl + auctionDetail.getAuctionId();
                String[] split = null;
                if (!TextUtils.isEmpty(auctionDetail.getImgUrl())) {
                    split = auctionDetail.getImgUrl().split(",");
                }

                builder.setTitle(auctionDetail.getProductName())
                        .setDesc("￥" + auctionDetail.getCurrentPrice())
                        .setPicture(split != null && split.length > 0 ? split[0] : "")
                        .setShow(1)
                        .setUrl(shareUrl);

                ProductDetail proDetail = builder.create();
                CustomerServiceLauncher.openProductService((AppCompatActivity) getActivity(), proDetail);
            }

        }
    }

    /**
     * Pauses the countdown while the fragment is not in the foreground; loadDetail has already
     * created auctionTimer in onViewCreated, before the first pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        auctionTimer.pause();
    }

    /**
     * Resumes the timer paused in onPause, so elapsed time keeps feeding updateShow's
     * remaining-time arithmetic.
     */
    @Override
    public void onResume() {
        super.onResume();
        auctionTimer.resume();
    }

    /**
     * Timer callback. The remaining time is the target time minus the estimated server now, which
     * is the response's currentTime plus the timer's elapsed time. For example, endTime 10000,
     * currentTime 4000 and elapsed 1500 give 4500 in the detail's time unit.
     */
    @Override
    public void updateShow() {
        // Only position 0 matters, so only the first visible position is checked. When the header
        // has scrolled away, ticks change nothing on screen.
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        gridLayoutManager.findLastVisibleItemPosition();
        if (recycleView == null) {
            recycleView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        }
        // Only the header item at position 0 holds the countdown views
        if (first == 0) {
            if (AppConfig.statusCodeFirst == auctionDetail.getState()) {
                // Position 0 is visible here, because first is 0.
                RecyclerView.ViewHolder holder = recycleView.findViewHolderForAdapterPosition(0);
                CountdownView leftTime = (CountdownView) holder.itemView.findViewById(R.id.left_time);
                // While bidding is open, the left_time view counts down to the end time.
                leftTime.updateShow((auctionDetail.getEndTime() - (auctionTimer.getElapsedTime() + auctionDetail.getCurrentTime())));
            } else if (AppConfig.statusCodeSecond == auctionDetail.getState()) {
                RecyclerView.ViewHolder holder = recycleView.findViewHolderForAdapterPosition(0);
                CountdownView leftTime = (CountdownView) holder.itemView.findViewById(R.id.start_left_time);
                // Before the start, the start_left_time view counts down to the start time.
                leftTime.updateShow((auctionDetail.getStartTime() - (auctionTimer.getElapsedTime() + auctionDetail.getCurrentTime())));
            }
        }
    }
}
