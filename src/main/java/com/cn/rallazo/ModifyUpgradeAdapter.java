/*
 * Lists upgrade products under one custom header in a load-more list. Row 0 is the header, filled
 * by an UpgradeHeaderBinder the caller supplies, and row p shows product p - 1. getItemViewType
 * and getItemCount account for the header row, createItemViewHolder picks the layout by view type,
 * and bindItemViewHolder applies the same minus-one shift when reading items.
 */
package com.cn.rallazo;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.IntentLauncher;

import com.cn.jalnenex.ModifyUpgradeBean;
import com.cn.jalnenex.ModifyUpgradeProduct;
import com.cn.bellatia.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ModifyUpgradeAdapter extends  BaseLoadMoreAdapter<ModifyUpgradeAdapter.UpgradeViewHolder , ModifyUpgradeProduct>
{

    /**
     * Called on every header bind, so it must be non-null.
     */
    private UpgradeHeaderBinder viewBinder ;

    public ModifyUpgradeAdapter(ModifyUpgradeBean upgradeBean , Context mContext , UpgradeHeaderBinder viewBinder) {
        // The product list comes from the bean, which therefore must not be null.
        super(mContext, upgradeBean.getList());
        this.mContext = mContext ;
        this.viewBinder = viewBinder ;
    }

    /**
     * Header (0) at position 0; a product (1) at position p where the base has item p - 1. Any other
     * base type passes through unchanged.
     */
    @Override
    public int getItemViewType (int position) {
        // Example: at position 3 the base type of position 2 is checked; if it is 100 the row is a
        // product (1), otherwise the base type for position 3 is returned.
        if (position == 0 || super.getItemViewType(position - 1) == 100) {
            //第一项为头部
            if (position == 0 ){
                return 0;
            }
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected UpgradeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0 ){
            View v = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_modify_upgrade_header,parent,false);
            UpgradeViewHolder holder = new UpgradeViewHolder(v);
            return holder ;
        }

        View v = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_modify_upgrade,parent,false);
        UpgradeViewHolder holder = new UpgradeViewHolder(v);
        return holder ;
    }

    @Override
    public int getItemCount () {
        // Counts one extra row for the header. For example, 5 products give 6 rows: the header at
        // 0 and products at 1 to 5.
        if (items != null){
            return (int) Math.ceil(items.size()+1);
        }
        return -1 ;
    }

    @Override
    protected void bindItemViewHolder (final UpgradeViewHolder holder ,final int position) {
        // Asks this class's getItemViewType, so the header check follows the same shift rules.
        if (getItemViewType(position) == 0){
            //头部自定义布局
            viewBinder.bindHeader(holder.itemView);
        }else {
            //非头部
            ModifyUpgradeProduct product =  items.get(position-1);
            SimpleDraweeView mImg = (SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_img);
            mImg.setImageURI(Uri.parse(product.getImage()));

            //标题
            TextView mTitle = (TextView) holder.itemView.findViewById(R.id.title);
            //描述
            TextView mDes = (TextView) holder.itemView.findViewById(R.id.text_des);

            mTitle.setText(product.getTitle());
            mDes.setText(product.getDisplacement() + "  " + product.getYear());
            // The click reads items at position - 1 at tap time and casts mContext to
            // FragmentActivity, so the adapter needs that kind of context.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    //跳转到详情
                    String url = items.get(position-1).getLink();
                    IntentLauncher.openRefitmentDetail((FragmentActivity) mContext,url,items.get(position-1).getId());
                }
            });
        }
    }

    @Override
    protected UpgradeViewHolder createLoadingMoreViewHolder (View loadingMoreView) {
        // The loading row reuses the plain holder type, since that type carries no fields.
        return new UpgradeViewHolder(loadingMoreView) ;
    }

    public interface UpgradeHeaderBinder {
        void bindHeader(View view);
    }

    public static class UpgradeViewHolder extends RecyclerView.ViewHolder
    {

        public UpgradeViewHolder (View itemView) {
            super(itemView);
        }
    }

}
