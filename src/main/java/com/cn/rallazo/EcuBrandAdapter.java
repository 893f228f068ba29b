/*
 * Lays out ECU brand images, each row carrying a one-pixel divider view that is hidden at the end
 * of every group of three. Tapping a row opens the brand detail screen with the brand's id, name
 * and image. Data and context come from BaseListAdapter.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ECUIndexBean;
import com.cn.bellatia.ECUActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.IntentLauncher;

import java.util.List;

public class EcuBrandAdapter extends BaseListAdapter<RecyclerView.ViewHolder, ECUIndexBean.EcuBrandBean> {

    public EcuBrandAdapter(Context mContext, List<ECUIndexBean.EcuBrandBean> list) {
        super(mContext, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_ecubrand, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SimpleDraweeView ivBrand = (SimpleDraweeView)holder.itemView.findViewById(R.id.iv_brand);
        View w1pxView = (View)holder.itemView.findViewById(R.id.w1px);
        // Positions 2, 5, 8 and so on, the third of each three, hide the divider. The else branch
        // restores it because recycled rows may still carry the hidden state.
        if((position + 1)%3 == 0){
            w1pxView.setVisibility(View.INVISIBLE);
        } else {
            w1pxView.setVisibility(View.VISIBLE);
        }
        GenericDraweeHierarchy hierarchy =  ivBrand.getHierarchy();
        // Images are scaled to fit inside the view while keeping their aspect ratio.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);//设置图片展示类型
        ivBrand.setImageURI(Uri.parse(items.get(position).brandImg));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys "brand_id", "title" and "img" are what openBrandDetail receives; the
                // cast needs an ECUActivity context.
                Bundle bd = new Bundle();
                bd.putLong("brand_id",items.get(position).bsBrandId);
                bd.putString("title",items.get(position).bsBrandName);
                bd.putString("img",items.get(position).brandImg);
                IntentLauncher.openBrandDetail((ECUActivity)mContext,bd);
            }
        });
    }
}
