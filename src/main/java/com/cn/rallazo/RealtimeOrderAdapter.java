/*
 * Shows real-time orders in a load-more list. Each card carries the company name, status text,
 * order number, formatted time and total, followed by one row built in code for each brand order
 * entry. bindItemViewHolder fills the fixed views, clears the entry container and calls
 * addOrderItemView once per entry. getOrderStateText turns the raw state code into the displayed
 * label.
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

import app.common.DateUtils;

import com.cn.jalnenex.RealtimeOrderItem;
import com.cn.bellatia.R;

import app.util.DensityUtils;

import java.util.List;

/**
 * 实时订单
 */
public class RealtimeOrderAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, RealtimeOrderItem> {
    public RealtimeOrderAdapter(Context mContext, List<RealtimeOrderItem> list) {
        super(mContext, list);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_realtime_order, parent, false);
        view.setClickable(true);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views are looked up on every bind because the holder is a plain anonymous ViewHolder
        // with no cached fields.
        TextView companyName = (TextView) holder.itemView.findViewById(R.id.company_name);
        TextView status = (TextView) holder.itemView.findViewById(R.id.tv_realtime_order_status);
        TextView orderId = (TextView) holder.itemView.findViewById(R.id.order_id);
        TextView time = (TextView) holder.itemView.findViewById(R.id.time);
        LinearLayout realtimeOrderList = (LinearLayout) holder.itemView.findViewById(R.id.realtime_order_list);
        TextView totalPrice = (TextView) holder.itemView.findViewById(R.id.tv_total_price);

        companyName.setText(items.get(position).getCompanyName());
        // The raw state code goes through getOrderStateText, so unknown codes show its fallback
        // text.
        status.setText(getOrderStateText(items.get(position).getOrderState()));
        orderId.setText(items.get(position).getOrderNumber());
        time.setText(DateUtils.formatMillis(items.get(position).getOrderTime()));
        totalPrice.setText("总额：￥" + String.valueOf(items.get(position).getTotalPrice()));
        // Recycled holders still hold entry rows from their previous order, so the container must
        // be emptied before rebuilding, or rows would pile up. removeAllViewsInLayout skips its
        // own layout request; the addView calls that follow request one whenever at least one row
        // is added.
        realtimeOrderList.removeAllViewsInLayout();
        // A null entry list throws here; an empty one leaves the container blank.
        int size = items.get(position).getBrandRealTimeOrderListVos().size();
        for (int i = 0; i < size; i++) {
            addOrderItemView(position, realtimeOrderList, i);
        }
    }

    /**
     * Builds one entry row: a horizontal white strip with 10 dp padding on every side, split by
     * weights into a description (7) and a column (3) holding the price above the count. Zero
     * widths let the weights decide; for example, 200 px of content width gives 140 px and 60 px.
     */
    private void addOrderItemView(int position, LinearLayout realtimeOrderList, int i) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Converted from dp so the padding scales with screen density.
        linearLayout.setPadding(DensityUtils.dpToPx(mContext, 10), DensityUtils.dpToPx(mContext, 10), DensityUtils.dpToPx(mContext, 10), DensityUtils.dpToPx(mContext, 10));
        //设置文字描述
        TextView description = new TextView(mContext);
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionLayoutParams.weight = 7;
        description.setText(items.get(position).getBrandRealTimeOrderListVos().get(i).getName());
        description.setLayoutParams(descriptionLayoutParams);
        linearLayout.addView(description);
        //设置性质占比3权重的linearLayout属性
        LinearLayout linearProperty = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearPropertylayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearPropertylayoutParams.weight = 3;
        linearPropertylayoutParams.gravity = Gravity.RIGHT;
        linearProperty.setLayoutParams(linearPropertylayoutParams);
        linearProperty.setOrientation(LinearLayout.VERTICAL);
        // setGravity right-aligns the price and count inside the column.
        linearProperty.setGravity(Gravity.RIGHT);
        linearProperty.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        //设置金额
        TextView price = new TextView(mContext);
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        price.setLayoutParams(priceLayoutParams);
        // The price is concatenated after the currency sign as is, with no formatting.
        price.setText("￥" + items.get(position).getBrandRealTimeOrderListVos().get(i).getPrice());
        linearProperty.addView(price);
        //设置数量
        TextView count = new TextView(mContext);
        LinearLayout.LayoutParams countLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        count.setLayoutParams(countLayoutParams);
        // The count is shown as X followed by the quantity, in the gray_big colour to set it apart
        // from the price.
        count.setText("X" + items.get(position).getBrandRealTimeOrderListVos().get(i).getNumber());
        count.setTextColor(ContextCompat.getColor(mContext, R.color.gray_big));
        linearProperty.addView(count);
        linearLayout.addView(linearProperty);
        realtimeOrderList.addView(linearLayout);
    }

    @Override
    protected RecyclerView.ViewHolder createLoadingMoreViewHolder(View loadingMoreView) {
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(loadingMoreView) {
        };
        return viewHolder;
    }

    /**
     * 将订单状态转换为显示文字
     */
    public String getOrderStateText(String state) {
        // Returned unchanged for any code that has no case below; known codes map to fixed Chinese
        // labels.
        String stateStr = "unknown";
        // A null state throws NullPointerException, since a switch on a String calls its hashCode.
        switch (state) {
            case "prepayed":
                stateStr = "完结";
                break;
            case "payed":
                stateStr = "待发货";
                break;
            case "deliver":
                stateStr = "已发货";
                break;
            case "receive":
                stateStr = "已收货";
                break;
            case "cancel":
                stateStr = "交易关闭";
                break;
            case "audit":
                stateStr = "待审核";
                break;
            case "finish":
                stateStr = "交易成功";
                break;
            case "ordered":
                stateStr = "订货中";
                break;
            // These two codes fall through to one shared label.
            case "prepaying":
            case "paying":
                stateStr = "待付款";
                break;
            case "arrive":
                stateStr = "待付尾款";
                break;
            default:
                break;
        }
        return stateStr;
    }
}
