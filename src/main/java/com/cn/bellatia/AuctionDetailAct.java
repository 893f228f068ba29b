/*
 * Shows an auction's detail screen: a tab strip over a pager of fragments, plus a bottom bar whose
 * bid, share and service buttons act on the auction. onCreate reads the auction id and a
 * private-user flag from the intent, binds views, then builds the pager. A bid first checks login
 * and seller state, then queries the server. On success it posts the response as a sticky event
 * before opening the bid screen. Share and service taps only broadcast EventBus messages.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.AuctionPagerAdapter;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AuctionDetailAct extends BaseAct {

    @Bind(R.id.tabContainer)
    AdvancedPagerSlidingTabStrip tabContainer;
    @Bind(R.id.productDetailViewPager)
    CustomViewPager productDetailViewPager;

    /**
     * -1 marks an auction id that was not supplied; the intent lookup in onCreate falls back to
     * the same value.
     */
    private long auctionId = -1L;
    @Bind(R.id.auction_bid)
    public RelativeLayout auctionBid;
    @Bind(R.id.tv_state)
    public TextView mTvState;
    @Bind(R.id.bottomL)
    LinearLayout bottomL;
    /**
     * Set once in onCreate from the "isPrivateUser" extra, and false when that extra is absent.
     */
    private boolean privateUser;

    public boolean isPrivateUser() {
        return privateUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_detail);
        // A missing "id_" extra leaves auctionId at -1, which is still sent as "-1" when bidding.
        auctionId = getIntent().getLongExtra("id_", -1L);
        privateUser=getIntent().getBooleanExtra("isPrivateUser", false);
        // Binding has to follow setContentView so the views exist, and precede setupViewPager,
        // which uses the bound pager and tab strip.
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        AuctionPagerAdapter adapter = new AuctionPagerAdapter(getSupportFragmentManager());
        productDetailViewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every fragment alive while the user
        // swipes between tabs.
        productDetailViewPager.setOffscreenPageLimit(adapter.getCount());
        tabContainer.setViewPager(productDetailViewPager);
    }

    @OnClick(R.id.auction_bid)
    public void auctionBid(View view) {
        // Logged-out users are sent to login, and no bid request is made.
        if (!AuthState.isLoggedIn()) {
            IntentLauncher.openLogin(this);
            return;
        }
        // Sellers get a confirm dialog instead of a bid request; confirming opens the collect
        // screen, and cancelling only dismisses the dialog.
        if (AuthState.isSeller()) {
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
            dialog.content("该功能仅对企业用户开放，您是否需要完善资料升级为企业用户？");
            dialog.positiveText(R.string.text_sure);
            dialog.onPositive((materialDialog1, dialogAction) -> {
                IntentLauncher.openCollect(this);
            });
            dialog.negativeText(R.string.text_cancel);
            dialog.onNegative((materialDialog, dialogAction) -> {
                materialDialog.dismiss();
            });
            dialog.show();
        } else {
            ApiRequest.requestAuctionBid(String.valueOf(auctionId), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (ResponseUtils.isSuccess(jsonObject)) {
                        //拍卖详情传递过去
                        EventBus.getDefault().postSticky(new EventMessage("auctionBidAct", jsonObject));
                        IntentLauncher.openAuctionBid(AuctionDetailAct.this, auctionId);
                    } else {
                        // This branch handles a reply the server marked as failed; transport
                        // failures reach the error listener below.
                        showToast(ResponseUtils.getMessage(jsonObject));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ToastUtil.show(volleyError.getMessage());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_bottom_share)
    public void share(View view) {
        // This is a plain post rather than a sticky one: only subscribers registered at this
        // moment receive it, and its payload is null.
        EventBus.getDefault().post(new EventMessage("share_auction", null));
    }

    @OnClick(R.id.iv_bottom_client_service)
    public void serviceClient() {
        // This follows the share pattern, sending a null-payload "contactService" event to current
        // subscribers.
        EventBus.getDefault().post(new EventMessage("contactService", null));
    }
}
