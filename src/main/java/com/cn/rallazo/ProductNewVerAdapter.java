/*
 * Fills the item_product cell layout from the newer product model: a name, the SPU image or a
 * bundled placeholder, a price range formatted by SpannablePriceFormatter, an activity badge, a
 * notice image loaded with Glide, and a case label. A tap logs a click event and opens the newer
 * detail screen by the referenced SPU id. The badge, notice image and case label get their
 * visibility set in every branch, so a recycled cell reflects the item it is bound to. The
 * load-more row is wrapped unchanged.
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
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.IntentLauncher;
import app.common.SpannablePriceFormatter;
import app.common.TrackingEvents;

import java.util.ArrayList;

public class ProductNewVerAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, ProductBeanNewVer> {
    public ProductNewVerAdapter(Context mContext, ArrayList<ProductBeanNewVer> list) {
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
        ImageView activityNoticeImg = itemView.findViewById(R.id.activity_notice_image);
        TextView price = itemView.findViewById(R.id.item_price);
        TextView caseId = itemView.findViewById(R.id.textView_case);


        title.setText(items.get(position).getSpu_name());
        // A null or empty SPU image falls back to a res: URI built from the placeholder's resource
        // id, which Fresco loads from the app's own resources.
        if (!TextUtils.isEmpty(items.get(position).getSpu_img())) {
            img.setImageURI(Uri.parse(items.get(position).getSpu_img()));
        }else {
            Uri uri = new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                    .path(String.valueOf(R.mipmap.product_placeholder))
                    .build();
            img.setImageURI(uri);
        }

        //格式化价格
        SpannablePriceFormatter spanHelper = new SpannablePriceFormatter(mContext);
        String priceStr =  items.get(position).getSpu_reatil_price_range();
        // When the price range is null, the price text is not set here.
        if (priceStr!=null)
            price.setText(spanHelper.formatYuanValue(priceStr));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                TrackingEvents.track(mContext, TrackingEvents.clickGoods);
                // Guards against -1, the value used when the holder has no position at click time.
                if (pos >= 0)
                    IntentLauncher.openProductDetailNewVer((Activity)mContext, items.get(pos).getRef_spu_id());
            }
        });

        // The badge needs the activity flag equal to 1 and a non-null URL; only a null URL hides
        // it.
        if (items.get(position).getActivity() == 1){
            String iconUrl = items.get(position).getIcon_url();
            if (iconUrl == null){
               actImg.setVisibility(View.INVISIBLE);
            }else{
               actImg.setImageURI(Uri.parse(iconUrl));
               actImg.setVisibility(View.VISIBLE);
            }
        }else {
            actImg.setVisibility(View.INVISIBLE);
        }

        if (items.get(position).getActivityNotice() == 1) {
            String activityNoticeUrl = items.get(position).getActivityNoticeUrl();
            if (activityNoticeUrl == null) {
                // GONE frees the notice image's space, while the badge uses INVISIBLE and keeps
                // its space.
                activityNoticeImg.setVisibility(View.GONE);
            } else {
                com.bumptech.glide.Glide.with(mContext)
                        .load(activityNoticeUrl)
                        .into(activityNoticeImg);
                activityNoticeImg.setVisibility(View.VISIBLE);
            }

        } else {
            activityNoticeImg.setVisibility(View.GONE);
        }

        // The case label is shown for any positive case id; zero or negative ids hide it but keep
        // its space.
        if (items.get(position).getCase_id() > 0) {
            caseId.setVisibility(View.VISIBLE);
        } else {
            caseId.setVisibility(View.INVISIBLE);
        }



    }


    @Override
    protected RecyclerView.ViewHolder onCreateLoadingMoreHolder(View loadingMoreView) {
        // The load-more view supplied by the base class is wrapped unchanged.
        RecyclerView.ViewHolder holder= new RecyclerView.ViewHolder(loadingMoreView) {};
        return holder;
    }
}
