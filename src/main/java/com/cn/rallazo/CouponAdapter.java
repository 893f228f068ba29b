/*
 * Shows coupons in two row layouts chosen per item. An item with a non-empty image URL becomes a
 * full-width banner; any other item becomes a text card with name, scope, amount and validity
 * dates. getItemViewType, onCreateViewHolder and onBindViewHolder all use the same test on getImg,
 * so the layout that is bound always matches the view type. items, mContext and dataHelper come
 * from BaseListAdapter.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.CouponItem;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.DensityUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouponAdapter extends BaseListAdapter<RecyclerView.ViewHolder, CouponItem> {
    /**
     * View type for image coupons; COUPONBUY marks the text-card type.
     */
    public final static int COUPONVIEW = 0;//优惠券
    public final static int COUPONBUY =1;//购物代金券


    @Override
    public int getItemViewType(int position) {
        if(!TextUtils.isEmpty(items.get(position).getImg())) {
            return COUPONVIEW;
        }else {
            return COUPONBUY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType==COUPONVIEW) {
            // The banner is the screen width minus a 15dp margin on each side, and its height is a
            // third of that width. For example, on a 1080px screen where dpToPx gives 45px, the
            // width is 1080 - 90 = 990px and the height is 330px.
            int margin = DensityUtils.dpToPx(mContext, 15);
            view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_image, parent, false);
            SimpleDraweeView imageView = view.findViewById(R.id.coupon_img);
            WindowManager wm =(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width =wm.getDefaultDisplay().getWidth()-2*margin;
            int height =width/3;
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,height);
            imageView.setLayoutParams(params);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view){};
        return holder;
    }

    public CouponAdapter(Context mContext, List<CouponItem> items) {
        super(mContext, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View convertView = holder.itemView;
        if (!TextUtils.isEmpty(items.get(position).getImg())) {
            SimpleDraweeView imageView = convertView.findViewById(R.id.coupon_img);
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            // FIT_XY stretches the image to the fixed banner size, so its aspect ratio is not
            // kept.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            imageView.setHierarchy(hierarchy);
            imageView.setImageURI(Uri.parse(items.get(position).getImg()));
        } else {
            TextView amount = convertView.findViewById(R.id.coupon_amount);
            TextView into = convertView.findViewById(R.id.coupon_intro);
            TextView validity = convertView.findViewById(R.id.coupon_validity);
            TextView type = convertView.findViewById(R.id.coupon_type);
            type.setText(items.get(position).getActName());
            into.setText(items.get(position).getActRangeName());
            // The amount line passes two strings to dataHelper.formatLabelValue: the
            // getActTypeExtb value with 元 appended, and a minimum-order note built from
            // getMinAmount.
            amount.setText(dataHelper.formatLabelValue(items.get(position).getActTypeExtb() + "元", "(订单满" + items.get(position).getMinAmount() + "元使用)"));
            // Only the first yyyy-MM-dd match in each time string is kept, so any time of day
            // after the date is dropped. If a string has no match, that end of the range prints as
            // "null". Both getStartTime and getEndTime must be non-null for the matcher.
            Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
            Matcher startMatcher = pattern.matcher(items.get(position).getStartTime());
            Matcher endMatcher = pattern.matcher(items.get(position).getEndTime());
            String start = null;
            String end = null;
            if (startMatcher.find()) {
                start = startMatcher.group();

            }
            if (endMatcher.find()) {
                end = endMatcher.group();
            }
            validity.setText("有效期:" + start + "-" + end);
        }
    }
}
