/*
 * Shows a paged list of subordinate companies with name, level and last-month commission, plus a
 * district line for agents. Each row links to a discount-brand screen and a sales-history screen,
 * both keyed by the item's tenant id and company name. Rows and the load-more footer are created
 * through the base adapter's hooks onCreateItemViewHolder, onBindItemViewHolder and
 * createLoadMoreHolder.
 */
package com.cn.rallazo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.MySubordinateItem;
import com.cn.bellatia.R;

import app.common.IntentLauncher;

import java.util.List;

public class SubordinateAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, MySubordinateItem> {

    /**
     * Kept beside the base context because the IntentLauncher calls below take a FragmentActivity.
     */
    FragmentActivity activity;

    public SubordinateAdapter(FragmentActivity activity, List<MySubordinateItem> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.subordinate_list_item, parent, false);
        view.setClickable(true);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TextView company_name_tv = holder.itemView.findViewById(R.id.company_name_tv);
        TextView level_tv = holder.itemView.findViewById(R.id.level_tv);
        TextView district_tv = holder.itemView.findViewById(R.id.district_tv);
        TextView sale_amount_tv = holder.itemView.findViewById(R.id.sale_amount_tv);
        TextView view_discount_brand_tv = holder.itemView.findViewById(R.id.view_discount_brand_tv);
        TextView sale_history_tv = holder.itemView.findViewById(R.id.sale_history_tv);
        LinearLayout splitLine = holder.itemView.findViewById(R.id.split_line);

        company_name_tv.setText(items.get(position).getCompanyName());
        level_tv.setText(items.get(position).getLevel());
        // The commission is appended after a full-width yuan sign exactly as
        // getLastMonthCommission returns it, with no formatting.
        sale_amount_tv.setText("￥" + items.get(position).getLastMonthCommission());

        // Both click listeners read the item at the bind-time position, so they rely on rows being
        // rebound whenever the list changes.
        view_discount_brand_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openDiscountBrand(activity, items.get(position).getTenantId(), items.get(position).getCompanyName());
            }
        });


        sale_history_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openAgencyHistory(activity, items.get(position).getTenantId(), items.get(position).getCompanyName());
            }
        });

        // Non-agents hide the district row and divider. The discount link becomes INVISIBLE rather
        // than GONE, so it keeps its space. Both branches set all three views, so recycled rows
        // are reset.
        if (!items.get(position).isAgent()) {
            LinearLayout districtContainer = holder.itemView.findViewById(R.id.district_container);
            districtContainer.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            view_discount_brand_tv.setVisibility(View.INVISIBLE);
        } else {
            district_tv.setText(items.get(position).getPcaName());
            LinearLayout districtContainer = holder.itemView.findViewById(R.id.district_container);
            districtContainer.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
            view_discount_brand_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createLoadMoreHolder(View loadingMoreView) {
        // Wraps the footer view that the base adapter supplies in a plain holder.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(loadingMoreView) {
        };
        return holder;
    }


}
