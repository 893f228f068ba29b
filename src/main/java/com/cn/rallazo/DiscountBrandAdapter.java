/*
 * Shows the brands of a DiscountBrandItem, one row per brand with its name and discount rate,
 * using the same item_discount_brand layout as the agency brand list. getItemCount reads the list
 * size directly, so the list passed in must be non-null.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.DiscountBrandItem;
import com.cn.bellatia.R;

import java.util.List;

public class DiscountBrandAdapter extends RecyclerView.Adapter<DiscountBrandAdapter.DiscountBrandViewHolder> {

    /**
     * Kept by reference, not copied; the caller's edits show after it notifies the adapter.
     */
    private List<DiscountBrandItem.AgentBrandsBean> brands;
    private Context context;

    public DiscountBrandAdapter(Context context, List<DiscountBrandItem.AgentBrandsBean> brands) {
        this.brands = brands;
        this.context = context;

    }

    @Override
    public DiscountBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_discount_brand, parent, false);

        return new DiscountBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountBrandViewHolder holder, int position) {

        holder.titleView.setText(brands.get(position).getBrandName());
        double discount = brands.get(position).getBrandDiscount();
        String postFix = "折";
        // The discount is stored as a fraction and shown multiplied by ten with 折. The value is
        // rounded to one decimal, so 0.5 shows as "5.0折".
        String text = (Math.round(discount * 100) / 10.0) + postFix;

        holder.discountView.setText(text);

    }

    @Override
    public int getItemCount() {
        return brands.size();
    }


    /**
     * A non-static inner holder that finds the title and discount views once, when the row is
     * created, so each bind only sets text.
     */
    public class DiscountBrandViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView discountView;

        public DiscountBrandViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            discountView = (TextView) itemView.findViewById(R.id.discount);

        }
    }


}
