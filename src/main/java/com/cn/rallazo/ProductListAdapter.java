/*
 * Fills product rows for a list built on BaseLoadMoreAdapter: the item hooks inflate and bind a
 * product card, and createLoadingMoreHolder wraps the given loading view in a plain holder. Each
 * card shows the name, the product image or a local placeholder, the formatted price, an activity
 * badge, a notice image and a case marker. Every branch that hides one of these views also shows
 * it in the opposite case, so a recycled row never keeps a stale visibility. Clicking a card
 * records a tracking event and opens the product detail for its spu id.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ProductBeanNewVer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.IntentLauncher;
import app.common.SpannablePriceFormatter;
import app.common.TrackingEvents;

import java.util.ArrayList;

public class ProductListAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, ProductBeanNewVer> {


    public ProductListAdapter(Context mContext, ArrayList<ProductBeanNewVer> list) {
        super(mContext, list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_product_list, parent, false);
        v.setClickable(true);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(v) {
        };

        return viewHolder;
    }


    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        TextView productTitle = (TextView) v.findViewById(R.id.title);
        SimpleDraweeView productActIv = (SimpleDraweeView) v.findViewById(R.id.act_iv);
        SimpleDraweeView ivProductView = (SimpleDraweeView) v.findViewById(R.id.iv_product_view);
        ImageView activityNoticeImg = (ImageView) v.findViewById(R.id.activity_notice_img);
        TextView productPriceTv = (TextView) v.findViewById(R.id.price);
        productTitle.setText(items.get(position).getSpu_name());


        TextView productCaseId = (TextView) v.findViewById(R.id.item_case_iv);


        // A null or empty image URL falls back to a res: URI built from the placeholder's resource
        // id, so the image view shows the bundled placeholder.
        if (!TextUtils.isEmpty(items.get(position).getSpu_img())) {
            ivProductView.setImageURI(Uri.parse(items.get(position).getSpu_img()));
        } else {
            // 无商品图时显示本地默认图
            Uri uri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.mipmap.product_placeholder))
                    .build();
            ivProductView.setImageURI(uri);
        }
        SpannablePriceFormatter spanHelper = new SpannablePriceFormatter(mContext);
        String spu_reatil_price_range = items.get(position).getSpu_reatil_price_range();

        // The price is set only when the range is non-null; formatYuanValue turns the range string
        // into the displayed text.
        if (spu_reatil_price_range != null) {
            productPriceTv.setText(spanHelper.formatYuanValue(spu_reatil_price_range));
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time. The tracking
                // event is sent even when the row has no position, but the detail page opens only
                // for position >= 0, since NO_POSITION is -1.
                int position = holder.getAdapterPosition();
                TrackingEvents.track(mContext, TrackingEvents.clickGoods);
                if (position >= 0) {
                    // mContext must be an Activity for this cast to succeed.
                    IntentLauncher.openProductDetailNewVer((Activity) mContext, items.get(position).getRef_spu_id());
                }
            }
        });

        // The badge shows only when activity is 1 and an icon URL exists. INVISIBLE keeps its
        // space, while the notice image below uses GONE and collapses.
        if (items.get(position).getActivity() == 1) {
            String url = items.get(position).getIcon_url();
            if (url == null) {
                productActIv.setVisibility(View.INVISIBLE);
            } else {
                productActIv.setImageURI(Uri.parse(url));
                productActIv.setVisibility(View.VISIBLE);
            }
        } else {
            productActIv.setVisibility(View.INVISIBLE);
        }

        if (items.get(position).getActivityNotice() == 1) {
            String activityNoticeUrl = items.get(position).getActivityNoticeUrl();
            if (activityNoticeUrl == null) {
                activityNoticeImg.setVisibility(View.GONE);
            } else {
                // The notice image loads through Glide, while the other images on the card go
                // through SimpleDraweeView.
                com.bumptech.glide.Glide.with(mContext).load(activityNoticeUrl)
                        .into(activityNoticeImg);
                activityNoticeImg.setVisibility(View.VISIBLE);
            }
        } else {
            activityNoticeImg.setVisibility(View.GONE);
        }

        // The case marker appears for any positive case_id. Zero or a negative value hides it but
        // keeps its space.
        if (items.get(position).getCase_id() > 0) {
            productCaseId.setVisibility(View.VISIBLE);
        } else {
            productCaseId.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createLoadingMoreHolder(View loadingMoreView) {

        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(loadingMoreView) {
        };
        return viewHolder;
    }
}
