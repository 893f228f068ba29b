/*
 * Lists auction records, each row showing an image, product name, state label, a price line, a
 * time line and an optional action button. The auction state string drives every part of the row.
 * getStateText picks the label, setupActionButtons decides which button to add, and
 * setPriceOrTimeText runs twice, once for the price and once for the time. Tapping the row opens
 * the auction detail screen. Tapping an action button reports to the listener with a type code: 1
 * for bidding, 2 for viewing the order. items and mContext come from BaseListAdapter, and mContext
 * must be an Activity because the row click casts it.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.AuctionListResBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.DateUtils;
import app.common.IntentLauncher;
import app.listener.ViewHolderActionListener;

import java.util.List;

public class AuctionListAdapter extends BaseListAdapter<RecyclerView.ViewHolder, AuctionListResBean> {

    /**
     * Receives action-button taps and is called directly on each one, so it must be non-null
     * whenever a bid or order button is shown.
     */
    private ViewHolderActionListener listener;


    public AuctionListAdapter(List<AuctionListResBean> items, Context mContext, ViewHolderActionListener onListItemWidgetClickedListener) {
        super(mContext, items);
        this.listener = onListItemWidgetClickedListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auction_list, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // The position is read from the holder when the click happens, not when the row is bound,
        // because the holder may have been reused or the list shifted since. A value of -1
        // (RecyclerView.NO_POSITION) means the row has left the adapter, and the click is ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    AuctionListResBean item = items.get(position);
                    IntentLauncher.openAuctionDetail((Activity) mContext, item.getAuctionId(), true);
                }
            }
        });

        //Image
        SimpleDraweeView img = itemView.findViewById(R.id.title_img);

        //时间
        TextView time = itemView.findViewById(R.id.time);

        TextView description = itemView.findViewById(R.id.description);
        //操作按钮
        ViewGroup buttonBar = itemView.findViewById(R.id.button_bar);
        //状态
        TextView result = itemView.findViewById(R.id.result);

        //标题
        TextView title = itemView.findViewById(R.id.item_title);

        // The suffix depends on whether the URL already carries a query string: a URL containing
        // "?" gets the query-form suffix, and any other URL gets the plain one. getImgUrl must be
        // non-null here.
        if (items.get(position).getImgUrl().contains("?")) {
            img.setImageURI(Uri.parse(items.get(position).getImgUrl() + AppConfig.IMAGE_SUFFIX_FOR_QUERY_URL));
        } else {
            img.setImageURI(Uri.parse(items.get(position).getImgUrl() + AppConfig.IMAGE_SUFFIX_FOR_PLAIN_URL));
        }
        title.setText(items.get(position).getProductName());
        result.setText(getStateText(items.get(position)));
        // description receives the price text and time receives the date text. For a null state or
        // "all", setPriceOrTimeText sets neither view.
        setPriceOrTimeText(description, items.get(position), false);
        setupActionButtons(items.get(position), buttonBar, holder);
        setPriceOrTimeText(time, items.get(position), true);
    }

    /**
     * Maps "ing", "success" and "fail" to their labels. A null state returns null, which clears
     * the TextView. Any other string, such as "all", returns an empty string.
     */
    private String getStateText(AuctionListResBean auctionListResBean) {
        if (auctionListResBean.getAuctionState() == null)
            return null;
        String state = "";
        switch (auctionListResBean.getAuctionState()) {
            case "ing":
                state = "正在竞拍";
                break;
            case "success":
                state = "竞拍成功";
                break;
            case "fail":
                state = "竞拍失败";
                break;
        }
        return state;
    }


    private void setupActionButtons(AuctionListResBean baseAuctionBean, ViewGroup buttonBar, RecyclerView.ViewHolder holder) {
        // Holders are recycled, so the bar is emptied first; otherwise a reused row would keep
        // buttons added for an earlier item. For a null state the method returns right after
        // clearing and leaves the visibility unchanged.
        buttonBar.removeAllViews();
        boolean visible = false;
        if (baseAuctionBean.getAuctionState() == null)
            return;
        switch (baseAuctionBean.getAuctionState()) {
            case "all":
                break;
            case "ing":
                addActionButton(buttonBar, "出价", holder, 1);
                visible = true;
                break;
            case "success":
                addActionButton(buttonBar, "查看订单", holder, 2);
                visible = true;
                break;
            case "fail":
                break;
        }
        // Only "ing" and "success" show the bar. "all", "fail" and unknown states set it to GONE
        // so it takes no space.
        buttonBar.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Builds one outlined text button in code. Its padding is value10 horizontally and value5
     * vertically, its text size is text_size_16 and its left margin is value12, all read from
     * dimension resources. Type 1 gets red text and a red outline; any other type keeps the
     * default text colour with the main-text-colour outline. A click forwards the type and the
     * holder to the listener, with null as the extra argument.
     */
    private void addActionButton(ViewGroup buttonBar, String text, final RecyclerView.ViewHolder holder, final int type) {
        TextView button = new TextView(mContext);
        int padding_lf_rf = mContext.getResources().getDimensionPixelSize(R.dimen.value10);
        int padding_tp_bt = mContext.getResources().getDimensionPixelSize(R.dimen.value5);

        button.setPadding(padding_lf_rf, padding_tp_bt, padding_lf_rf, padding_tp_bt);
        int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16);
        // getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX
        // to stop it being scaled a second time as sp.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setText(text);
        button.setClickable(true);
        if (type == 1) {
            button.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
            button.setBackgroundResource(R.drawable.round_rect_stroke_main_red);
        } else {
            button.setBackgroundResource(R.drawable.round_rect_stroke_main_text_color);
        }
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.value12);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onHolderAction(type, holder, null);
            }
        });

        buttonBar.addView(button, params);
        button.setLayoutParams(params);
    }

    /**
     * isTime chooses between the date line and the price line. "ing" shows the start date or the
     * current price; "success" shows the closing date or the closing price; "fail" shows the end
     * date or the closing price. Dates go through DateUtils.extractDate, and prices are prefixed
     * with a currency sign.
     */
    private void setPriceOrTimeText(TextView priceOrTime, AuctionListResBean baseAuctionBean, boolean isTime) {
        if (baseAuctionBean.getAuctionState() == null)
            return;

        switch (baseAuctionBean.getAuctionState()) {
            case "all":
                break;
            case "ing":
                if (isTime) priceOrTime.setText("开拍时间：" + DateUtils.extractDate(baseAuctionBean.getStartDate()));
                else
                    priceOrTime.setText("当前价：\uFFE5" + baseAuctionBean.getCurrentPrice());
                break;
            case "success":
                if (isTime)
                    priceOrTime.setText("成交时间：" + DateUtils.extractDate(baseAuctionBean.getClosingDate()));
                else
                    priceOrTime.setText("成交价：\uFFE5" + baseAuctionBean.getCloseingPrice());

                break;
            case "fail":
                if (isTime) priceOrTime.setText("结束时间：" + DateUtils.extractDate(baseAuctionBean.getClosingDate()));
                else
                    priceOrTime.setText("成交价：\uFFE5" + baseAuctionBean.getCloseingPrice());
                break;
        }

    }

}
