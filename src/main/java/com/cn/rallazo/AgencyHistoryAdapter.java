/*
 * Shows one row per agency order history entry. Each bind looks up the row's text views and fills
 * them with the order number, price, commission, integral deduction and date of the item at that
 * position. The list and context come from BaseListAdapter.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.AgencyHistoryItem;

import app.common.DateUtils;

import java.util.List;

public class AgencyHistoryAdapter extends BaseListAdapter<RecyclerView.ViewHolder, AgencyHistoryItem> {

    public AgencyHistoryAdapter(Context mContext, List<AgencyHistoryItem> list) {
        super(mContext, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_agency_history, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Views are looked up on every bind because the anonymous holder keeps no references to
        // them.
        View itemView = holder.itemView;
        TextView orderNumber = (TextView) itemView.findViewById(R.id.order_num);
        TextView orderTime = (TextView) itemView.findViewById(R.id.order_time);
        TextView orderSum = (TextView) itemView.findViewById(R.id.order_sum);
        TextView integralDeduction=(TextView)itemView.findViewById(R.id.integral_deduction);
        TextView percentage = (TextView) itemView.findViewById(R.id.order_ratio);
        orderNumber.setText("订单号：" + items.get(position).getOrderNumber());
        orderSum.setText("￥" + items.get(position).getOrderPrice());
        String percentage_ = String.valueOf(items.get(position).getOrderCommission());
        // Positive commissions get an explicit plus sign, so 5 shows as "+5"; zero and negative
        // values keep their plain text, so -3 stays "-3".
        if (items.get(position).getOrderCommission()>0) {
            percentage_ = "+" + items.get(position).getOrderCommission();
        }
        percentage.setText(percentage_);
        integralDeduction.setText(String.valueOf(items.get(position).getIntegralDeduction()));
        String time = DateUtils.extractDate(items.get(position).getOrderTime());
        orderTime.setText(time);
    }
}
