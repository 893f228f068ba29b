/*
 * Shows agency brands in a RecyclerView, one row per brand with its name and its discount rate
 * followed by 折. The context passed in is used to inflate each row. The brand list is kept by
 * reference and read on every bind, so changes to it appear once the caller notifies the adapter.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.MyAgencyBrandsItem;
import com.cn.bellatia.R;

import app.util.CollectionUtils;

import java.util.List;

public class AgencyBrandAdapter extends RecyclerView.Adapter<AgencyBrandAdapter.AgencyBrandViewHolder> {
    /**
     * Backing list, which may be null; getItemCount then reports zero rows.
     */
    private List<MyAgencyBrandsItem.AgentBrandsBean> brands;
    private Context context;

    public AgencyBrandAdapter(Context context, List<MyAgencyBrandsItem.AgentBrandsBean> brands) {
        this.brands = brands;
        this.context = context;

    }

    @Override
    public AgencyBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discount_brand, parent, false);

        return new AgencyBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgencyBrandViewHolder holder, int position) {


        holder.titleView.setText(brands.get(position).getBrandName());
        double discount = brands.get(position).getBrandDiscount();
        String postFix = "折";
        // The fraction is multiplied by ten and rounded to one decimal, so 0.5 shows as "5.0折".
        String text = (Math.round(discount * 100) / 10.0) + postFix;

        holder.discountView.setText(text);
    }

    @Override
    public int getItemCount() {
        // CollectionUtils.isNotEmpty covers both a null and an empty list, so either one gives
        // zero rows and RecyclerView never calls onBindViewHolder.
        if(CollectionUtils.isNotEmpty(brands)){
          return   brands.size();
        }else {
            return 0;
        }

    }


    /**
     * The holder finds the title and discount views once, when the row is created, so each bind
     * only has to set text.
     */
    public class AgencyBrandViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView discountView;

        public AgencyBrandViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            discountView = (TextView) itemView.findViewById(R.id.discount);

        }
    }
}
