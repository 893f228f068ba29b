/*
 * Shows integral products in a load-more list: each row has a thumbnail, a name and an integral
 * price, and a tap opens that product's detail page. It overrides the base adapter's item and
 * loading-more hooks, and wraps the loading row in a plain holder.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppConfig;
import app.common.IntentLauncher;

import com.cn.jalnenex.ResIntegralProduct;
import com.cn.bellatia.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class IntegralProductAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, ResIntegralProduct> {

    public IntegralProductAdapter(Context mContext , ArrayList<ResIntegralProduct> list) {
        super(mContext, list);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_integral_product, parent, false);
        view.setClickable(true);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        SimpleDraweeView img = (SimpleDraweeView)view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView price = (TextView)view.findViewById(R.id.price);
        TextView integralText = (TextView) view.findViewById(R.id.tv_integral);

        // The suffix is appended as is, so getShowImg must return a URL that accepts it; a null
        // showImg would become the text "null" plus the suffix.
        img.setImageURI(Uri.parse(items.get(position).getShowImg() + AppConfig.thumbnailSuffix400));
        title.setText(items.get(position).getName());
        // String.valueOf prints the number as is, with no unit or sign.
        price.setText(String.valueOf(items.get(position).getIntegralPrice()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and casts mContext to Activity, so the
                // adapter needs an Activity context.
                IntentLauncher.openIntegralProductDetail((Activity) mContext,items.get(position).getId());
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createLoadingMoreViewHolder(View loadingMoreView) {
        RecyclerView.ViewHolder viewHolder =new RecyclerView.ViewHolder(loadingMoreView) {
        };
        return viewHolder;
    }
}
