/*
 * The bid screen for the auction whose id comes in the intent. The bid info is taken from a sticky
 * "auctionBidAct" EventMessage when one is waiting, and otherwise is requested from the server.
 * Either way showBidInfo sets the increment and the lowest allowed bid and pre-fills the input.
 * The plus and minus buttons step by the increment. Submitting checks the lowest bid, sends it,
 * and on success posts three refresh events before closing.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import com.alibaba.fastjson.JSONObject;
import com.cn.quaroro.ApiClient;

import app.common.AppConfig;
import app.common.ResponseUtils;
import app.event.EventMessage;

import com.android.volley.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 出价: a bid on the running auction "id". The bid information (current price, increment, lowest
 * next bid) comes as the sticky "auctionBidAct" event posted by the opener, else from the server.
 * A bid starts at the lowest next bid and moves by the increment.
 */
public class AuctionBid extends BaseAct {

    private long auctionId;
    private double minPrice;
    private double increment;

    private TextView productName;
    private TextView currentPrice;
    private TextView incrementView;
    private EditText priceInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_auction_bid);
        productName = findViewById(R.id.bid_product_name);
        currentPrice = findViewById(R.id.bid_current_price);
        incrementView = findViewById(R.id.bid_increment);
        priceInput = findViewById(R.id.bid_price);
        // When the extra is missing the id is -1 and is still sent as-is.
        auctionId = getIntent().getLongExtra("id", -1);

        findViewById(R.id.bid_plus).setOnClickListener(v -> setPrice(getPrice() + increment));
        // The minus button never goes below the lowest bid. For example, with minPrice 110,
        // increment 10 and input 115, it gives max(110, 105) = 110.
        findViewById(R.id.bid_minus).setOnClickListener(v -> setPrice(Math.max(minPrice, getPrice() - increment)));
        findViewById(R.id.bid_submit).setOnClickListener(v -> submitBid());

        EventMessage sticky = EventBus.getDefault().getStickyEvent(EventMessage.class);
        if (EventMessage.matches(sticky, "auctionBidAct")) {
            // The sticky event is removed once it is used, so a later opening of this screen does
            // not reuse stale bid data.
            EventBus.getDefault().removeStickyEvent(sticky);
            showBidInfo((JSONObject) sticky.getData());
        } else {
            loadBidInfo();
        }
    }

    private void loadBidInfo() {
        apiClient.requestAuctionBid(String.valueOf(auctionId), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    showBidInfo(response);
                } else {
                    // A failed reply shows the server message and closes the screen, since there
                    // is nothing to bid on.
                    showToast(ResponseUtils.getMessage(response));
                    finish();
                }
            }
        }, this);
    }

    private void showBidInfo(JSONObject response) {
        // Both paths pass a whole response here, so the sticky event's data must be shaped like a
        // server reply that has a data part.
        JSONObject info = apiClient.parseObject(ResponseUtils.getData(response), JSONObject.class);
        if (info == null) {
            return;
        }
        double current = info.getDoubleValue("currentPrice");
        increment = info.getDoubleValue("minIncrement");
        // Without "minPrice" the lowest bid is the current price plus the increment. For example,
        // current 100 and increment 10 give 110.
        minPrice = info.containsKey("minPrice") ? info.getDoubleValue("minPrice") : current + increment;
        productName.setText(info.getString("productName"));
        currentPrice.setText("当前价：￥" + current);
        incrementView.setText("加价幅度：￥" + increment);
        setPrice(minPrice);
    }

    private double getPrice() {
        try {
            return Double.parseDouble(priceInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric input counts as the lowest bid, so plus and minus still work
            // from a blank field.
            return minPrice;
        }
    }

    private void setPrice(double price) {
        // Locale.US keeps a dot as the decimal mark, which Double.parseDouble in getPrice reads
        // back.
        priceInput.setText(String.format(Locale.US, "%.2f", price));
    }

    private void submitBid() {
        double price = getPrice();
        // This is the only check before sending; a price above the lowest bid is sent without
        // rounding to the increment.
        if (price < minPrice) {
            showToast("出价不能低于￥" + minPrice);
            return;
        }
        ApiClient.RequestParams params = apiClient.createParams();
        params.put("auctionId", String.valueOf(auctionId));
        params.put("price", String.valueOf(price));
        showProgressDlg();
        apiClient.placeAuctionBid(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is closed for every reply; a request failure goes to
                // BaseAct.onErrorResponse, which also closes it.
                dismissProgressDlg();
                showToast(ResponseUtils.getMessage(response));
                if (ResponseUtils.isSuccess(response)) {
                    // the auction screens show the new price
                    EventBus.getDefault().post(new EventMessage("refresh_auction_detail", null));
                    EventBus.getDefault().post(new EventMessage(AppConfig.auctionActRefreshAction, null));
                    EventBus.getDefault().post(new EventMessage("refresh_auction_all_frag", null));
                    finish();
                }
            }
        }, this, params.build());
    }
}
