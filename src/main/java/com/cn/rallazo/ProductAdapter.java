/*
 * Shows products as grid cells with a name, a thumbnail, a yuan price and an optional activity
 * badge. A tap logs a click event and opens the product detail screen. Rows are read from the base
 * class's item list, and the load-more row is wrapped unchanged.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ProductBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.TrackingEvents;

import java.util.ArrayList;

public class ProductAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, ProductBean> {
    public ProductAdapter(Context mContext, ArrayList<ProductBean> list) {
        super(mContext, list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        view.setClickable(true);
        final RecyclerView.ViewHolder holder= new RecyclerView.ViewHolder(view) {};
        return holder;
    }


    @Override
    protected void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;

        TextView title = itemView.findViewById(R.id.title);
        SimpleDraweeView actImg = itemView.findViewById(R.id.iv_act_img);
        SimpleDraweeView img = itemView.findViewById(R.id.item_img);
        TextView price = itemView.findViewById(R.id.item_price);


        title.setText(items.get(position).getName());
        // The configured 400 thumbnail suffix is appended directly to the image string before it
        // is parsed into a URI.
        img.setImageURI(Uri.parse(items.get(position).getImg() + AppConfig.thumbnailSuffix400));

        // Float.toString always keeps a decimal part: 12.5f shows as "￥12.5" and 30f as "￥30.0".
        price.setText("￥" + Float.toString(items.get(position).getPrice()));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before the position check, so a tap on a holder with
                // position -1 is still logged but opens nothing.
                int pos = holder.getAdapterPosition();
                TrackingEvents.track(mContext, TrackingEvents.clickGoods);
                if (pos >= 0)
                    IntentLauncher.openProductDetail((Activity)mContext, items.get(pos).getId());
            }
        });

        // The badge shows only when the activity is open and the icon string is not empty;
        // INVISIBLE keeps the badge's space in the layout.
        if (items.get(position).isActOpen() && !TextUtils.isEmpty(items.get(position).getActIcon())){
            actImg.setImageURI(Uri.parse(items.get(position).getActIcon()));
            actImg.setVisibility(View.VISIBLE);
        }else {
            actImg.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected RecyclerView.ViewHolder onCreateLoadingMoreHolder(View loadingMoreView) {
        RecyclerView.ViewHolder holder= new RecyclerView.ViewHolder(loadingMoreView) {};
        return holder;
    }
}
