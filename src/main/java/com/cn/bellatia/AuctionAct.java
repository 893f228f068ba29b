/*
 * Lists auctions for a chosen year, with a live countdown on each visible row. loadData requests
 * the list, with an empty year meaning all years, and shows loading, empty, error or content
 * through StateViewHelper. The first success builds the adapter and layout, and later ones only
 * swap the items. AuctionTimer calls updateShow, which recomputes the visible rows' remaining time
 * from the server times plus the timer's elapsed time. When a row's countdown ends the timer stops
 * and the list reloads, and picking a year through the sticky EventBus listener also reloads.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.AuctionListAdapter2;
import com.cn.countdownview.CountdownView;
import com.cn.jalnenex.AuctionResBean;
import com.cn.jalnenex.CollectAuctionResBean;
import com.cn.bellatia.share.ShareDialog;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.AppConfig;
import app.common.AuctionTimer;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.event.StateViewHelper;
import app.listener.ViewItemClickListener;
import app.util.CollectionUtils;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AuctionAct extends BaseAct implements AuctionTimer.AuctionUpdateListener, View.OnClickListener {

    @Bind(R.id.message)
    TextView message;

    private AuctionTimer countdownTimer;
    private LinearLayoutManager layoutManager;
    private AuctionListAdapter2 adapter;

    @Bind(R.id.recycler_view)
    protected RecyclerView recyclerView;

    /**
     * Latest parsed reply; updateShow indexes its list by adapter position, so it must match the
     * items the adapter holds.
     */
    private CollectAuctionResBean auctionData;

    @Bind(R.id.empty_view)
    RelativeLayout emptyView;

    @Bind(R.id.year)
    protected TextView mYear;

    /**
     * -1 stands for all years and is sent as an empty string and shown as "全部".
     */
    private int year = -1;

    private StateViewHelper statusView;

    private String auctionUrl = AppConfig.webHost + "/#/AuctionCenter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_auction);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        countdownTimer = new AuctionTimer();
        countdownTimer.setUpdateListener(this);

        statusView = new StateViewHelper(emptyView, recyclerView, this, null);

        // statusView and countdownTimer are created first because loadData and its callbacks use
        // both.
        loadData();

        message.setOnClickListener(this);
    }

    public void shareAuction(View view) {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setTitle("越越拍卖，精选尖货限时拍！");
        dialog.setContent("Wuli拍卖！越越车品最具性价比的限时促销栏目。");
        dialog.setUrl(auctionUrl);
        dialog.show();
    }

    protected void loadData() {

        statusView.showLoading();
        apiClient.getAuctionList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (ResponseUtils.isSuccess(response)) {
                    auctionData = apiClient.parseObject(ResponseUtils.getData(response), CollectAuctionResBean.class);
                    // updateShow adds getElapsedTime to each bean's currentTime, so the timer is
                    // reset whenever fresh server times arrive.
                    countdownTimer.reset();

                    if (auctionData.getAuctionResBeans().isEmpty()){
                        statusView.showEmpty();
                    } else {
                        statusView.showContent();
                    }

                    // The layout manager, spacing decoration and end listener are set up only
                    // once; adding the decoration on every reload would stack the spacing.
                    if (adapter == null) {
                        adapter = new AuctionListAdapter2(AuctionAct.this, auctionData.getAuctionResBeans());
                        layoutManager = new LinearLayoutManager(AuctionAct.this);
                        recyclerView.setLayoutManager(layoutManager);
                        SpaceItemDecoration decoration = new SpaceItemDecoration(
                                AuctionAct.this, getResources().
                                getDimensionPixelSize(R.dimen.list_interval));
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setAdapter(adapter);
                        // The timer runs only when there is at least one auction to count down.
                        if (CollectionUtils.isNotEmpty(auctionData.getAuctionResBeans())) {
                            countdownTimer.start();
                        }

                        adapter.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                            @Override
                            public void onCountdownEnd(CountdownView cv) {
                                // Stops the ticks, then reloads; a successful reload restarts the
                                // timer when items remain.
                                countdownTimer.stop();
                                loadData();
                            }
                        });
                    } else {
                        adapter.setItems(auctionData.getAuctionResBeans());
                        adapter.notifyDataSetChanged();
                        if (CollectionUtils.isNotEmpty(auctionData.getAuctionResBeans())) {
                            countdownTimer.reset();
                            countdownTimer.start();
                        }
                    }

                    mYear.setText(getYearText());
                } else {
                    // A failed reply leaves the previous items and adapter untouched but shows the
                    // empty state.
                    showToast(ResponseUtils.getMessage(response));
                    statusView.showEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                statusView.showError();
                ToastUtil.showLong(error.getMessage());
            }
        }, year == -1 ? "" : String.valueOf(year));
    }

    /**
     * The listener is posted sticky before the picker opens so the picker can receive it after it
     * starts. Its choice sets year, with "全部" mapping to -1 and any other string parsed by
     * Integer.valueOf, and then reloads.
     */
    @OnClick(R.id.select_year)
    public void selectYear(View view) {

        //注册来自年份选择框的事件
        EventBus.getDefault().postSticky(new EventMessage(AppConfig.auctionActRefreshAction,
                new ViewItemClickListener() {
                    @Override
                    public void onViewItemClick(View view, int position, Object data) {

                        String strYear = (String) data;
                        if ("全部".equals(strYear)) {
                            year = -1;
                            mYear.setText("全部");
                        } else {
                            year = Integer.valueOf(strYear);
                            mYear.setText(strYear);
                        }

                        loadData();
                    }
                }));

        IntentLauncher.openYearSelect(this, year);
    }

    private String getYearText() {
        return year == -1 ? "全部" : String.valueOf(year);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume keeps the countdowns from ticking while the screen
        // is not in the foreground.
        countdownTimer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countdownTimer.resume();

        TrackingEvents.track(getBaseContext(), TrackingEvents.auctionPage);
    }

    /**
     * For ongoing rows the shown time is endTime minus the sum of currentTime and elapsed time;
     * endTime 100000, currentTime 40000 and elapsed 5000 give 55000. Rows of the ended view type
     * count down to startTime the same way, and other view types are left alone.
     */
    @Override
    public void updateShow() {

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // Both positions are -1 when no rows are laid out; after a reload they are stale until the next layout.
        if (firstVisiblePosition == -1 || lastVisiblePosition == -1 || recyclerView.hasPendingAdapterUpdates()) {
            return;
        }

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (adapter.getItemViewType(i)
                    == AuctionListAdapter2.VIEW_TYPE_ONGOING) {

                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                CountdownView cvTime = (CountdownView) viewHolder.itemView.findViewById(R.id.count_down);
                // Row i is read straight from auctionData, which assumes adapter positions map one
                // to one onto the beans.
                AuctionResBean entity = auctionData.getAuctionResBeans().get(i);
                cvTime.updateShow(entity.getEndTime() - (entity.getCurrentTime() + countdownTimer.getElapsedTime()));
            } else if (adapter.getItemViewType(i)
                    == AuctionListAdapter2.VIEW_TYPE_ENDED) {

                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                CountdownView cvTime = (CountdownView) viewHolder.itemView.findViewById(R.id.count_down);
                AuctionResBean entity = auctionData.getAuctionResBeans().get(i);
                cvTime.updateShow(entity.getStartTime() - (entity.getCurrentTime() + countdownTimer.getElapsedTime()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message) {
            loadData();
        }
    }
}
