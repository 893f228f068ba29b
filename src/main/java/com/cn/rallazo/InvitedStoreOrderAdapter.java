/*
 * Lists invited-store orders in a load-more RecyclerView, using the items list and context
 * inherited from BaseLoadMoreAdapter. Each bind looks up the row's views and fills company, mapped
 * state label, order number and formatted creation time. It then rebuilds one detail row per order
 * item and sums their discounted totals into the footer. The holders are bare anonymous
 * ViewHolders, so no view references are cached between binds.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.InvitedStoredetailBaseItem;
import com.cn.bellatia.R;

import app.common.DateUtils;
import app.util.DensityUtils;

import java.util.List;
import java.util.Locale;

public class InvitedStoreOrderAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, InvitedStoredetailBaseItem> {

    public InvitedStoreOrderAdapter(Context mContext, List<InvitedStoredetailBaseItem> list){
        super(mContext, list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, since RecyclerView adds the view itself; setClickable makes
        // the row consume touch events.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invited_store_order, parent, false);
        view.setClickable(true);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
        return holder;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {

        TextView company_name   = (TextView) holder.itemView.findViewById(R.id.company_name);
        TextView order_state    = (TextView) holder.itemView.findViewById(R.id.order_state);
        TextView order_id       = (TextView) holder.itemView.findViewById(R.id.order_id);
        TextView time           = (TextView) holder.itemView.findViewById(R.id.time);
        LinearLayout realtime_order_list  = (LinearLayout) holder.itemView.findViewById(R.id.realtime_order_list);
        TextView total_price    = (TextView) holder.itemView.findViewById(R.id.total_price);

        company_name.setText(items.get(position).getCompanyName());
        order_state.setText(stateToText(items.get(position).getState()));
        order_id.setText(items.get(position).getOrderNumber());
        time.setText(DateUtils.formatMillis(items.get(position).getCreateTime()));

        // A recycled row still holds the detail rows of the order it showed before; without
        // clearing them first, rows from several orders would pile up. The addView calls that
        // follow request the layout pass that removeAllViewsInLayout skips.
        realtime_order_list.removeAllViewsInLayout();
        // The detail list must be non-null, since size() is called on it directly.
        int itemCount = items.get(position).getInviteBusinessesOrderDetailBean().size();
        // A double sum of each item's discount total, shown with two decimals. For example, 12.5 + 30
        // shows "总额：￥42.50", and a single 30 shows "￥30.00". No items shows "￥0.00".
        double total_price_int = 0;
        // Rows are added in detail-list order, and the same loop accumulates the total, so both
        // cover exactly the same items.
        for (int i = 0; i < itemCount; i++) {
            addOrderDetailRow(position, realtime_order_list, i);
            total_price_int += items.get(position).getInviteBusinessesOrderDetailBean().get(i).getDiscountTotalPrice();
        }

        // Locale.ROOT keeps the decimal separator a dot whatever the device locale.
        total_price.setText("总额："+"￥" + String.format(Locale.ROOT, "%.2f", total_price_int));
    }

    /**
     * Builds one detail row: a horizontal layout padded 10dp on every side. The product name takes
     * 7 of 10 weight units and a right-aligned column takes 3, with price stacked above quantity.
     * Zero widths let the weights split the row 70/30.
     */
    private void addOrderDetailRow(int position, LinearLayout realtime_order_list, int i) {
        LinearLayout realtime_order = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        realtime_order.setOrientation(LinearLayout.HORIZONTAL);
        realtime_order.setGravity(Gravity.CENTER_VERTICAL);
        realtime_order.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_bg));
        realtime_order.setPadding(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10));
        TextView goods_name = new TextView(mContext);
        LinearLayout.LayoutParams goodslayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        goodslayoutParams.weight = 7;
        goods_name.setText(items.get(position).getInviteBusinessesOrderDetailBean().get(i).getProductName());
        goods_name.setLayoutParams(goodslayoutParams);
        realtime_order.addView(goods_name);
        LinearLayout realtime_order_property = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearLayoutpropertylayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutpropertylayoutParams.weight = 3;
        linearLayoutpropertylayoutParams.gravity = Gravity.RIGHT;
        realtime_order_property.setLayoutParams(linearLayoutpropertylayoutParams);
        realtime_order_property.setOrientation(LinearLayout.VERTICAL);
        realtime_order_property.setGravity(Gravity.RIGHT);
        realtime_order_property.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_bg));
        TextView goods_price = new TextView(mContext);
        LinearLayout.LayoutParams tv_param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        goods_price.setLayoutParams(tv_param1);
        // The per-item price uses default string conversion, unlike the two-decimal total.
        goods_price.setText("￥" + items.get(position).getInviteBusinessesOrderDetailBean().get(i).getDiscountTotalPrice());
        realtime_order_property.addView(goods_price);
        TextView goods_count = new TextView(mContext);
        LinearLayout.LayoutParams tv_param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        goods_count.setLayoutParams(tv_param2);
        // Quantity is shown in gray with an X prefix, so 3 becomes X3.
        goods_count.setText("X" + items.get(position).getInviteBusinessesOrderDetailBean().get(i).getNumber());
        goods_count.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        realtime_order_property.addView(goods_count);
        realtime_order.addView(realtime_order_property);
        realtime_order_list.addView(realtime_order);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingMoreViewHolder(View loadingMoreView) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(loadingMoreView) {};
        return holder;
    }


    /**
     * Maps a state code to its display label; codes not listed keep "unknown", and paying and
     * prepaying share one label. A null state throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    public String stateToText(String state){
        String textState = "unknown";

        switch (state){
            case "payed":
                textState = "待发货";
                break;
            case "cancel":
                textState = "交易关闭";
                break;
            case "paying":
                textState = "待付款";
                break;
            case "finish":
                textState = "交易成功";
                break;
            case "audit":
                textState = "待审核";
                break;
            case "deliver":
                textState = "已发货";
                break;
            case "receive":
                textState = "已收货";
                break;
            case "prepaying":
                textState = "待付款";
                break;
            case "ordered":
                textState = "订货中";
                break;
            case "arrive":
                textState = "待付尾款";
                break;
            case "prepayed":
                textState = "完结";
                break;
        }
        return textState;

    }
}
