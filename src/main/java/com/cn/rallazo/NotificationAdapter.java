/*
 * Shows notifications in a list that can load more rows, built on BaseLoadMoreAdapter.
 * getItemViewType takes the parent's type and, for normal rows (type 100), replaces it with the
 * item's notice show type. onCreateItemViewHolder uses that show type to pick the white, blue or
 * image layout. Binding sets the title colour and image, the text, and a date header that is
 * hidden when the previous item has the same publish time; card and date margins differ below API
 * 21. Taps and long taps on the card go to the two listeners from the constructor.
 */
package com.cn.rallazo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.NotificationInfoItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.listener.ViewClickListener;
import app.listener.ViewItemLongClickListener;
import app.util.DensityUtils;

import java.util.List;

public class NotificationAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, NotificationInfoItem> {
    /**
     * Both listeners are called without null checks, so they must be non-null before any card is
     * tapped.
     */
    private ViewItemLongClickListener onLongItemClickListener;
    private ViewClickListener onItemClickListener;

    public NotificationAdapter(Context context, List<NotificationInfoItem> items, ViewItemLongClickListener onLongItemClicked, ViewClickListener onItemClicked) {
        super(context, items);
        this.onLongItemClickListener = onLongItemClicked;
        this.onItemClickListener = onItemClicked;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a show type other than 0, 1 or 2, and RecyclerView.ViewHolder rejects a
        // null itemView with IllegalArgumentException.
        View main = null;
        switch (viewType) {
            case 0:
                main = LayoutInflater.from(mContext).inflate(R.layout.layout_notification_item_white, parent, false);
                break;
            case 1:
                main = LayoutInflater.from(mContext).inflate(R.layout.layout_notification_item_blue, parent, false);
                break;
            case 2:
                main = LayoutInflater.from(mContext).inflate(R.layout.layout_personal_notification_img_item, parent, false);
                break;
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(main) {
        };
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NotificationInfoItem notificationInfoItem = items.get(position);
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (notificationInfoItem == null) {
            return;
        }
        final RecyclerView.ViewHolder viewHolder = holder;
        TextView type = (TextView) viewHolder.itemView.findViewById(R.id.title);
        // The first bind stores the layout's original title colours in a tag, so a recycled title
        // that was turned red can be restored.
        ColorStateList defaultTitleColors = (ColorStateList) type.getTag(R.id.title);
        if (defaultTitleColors == null) {
            defaultTitleColors = type.getTextColors();
            type.setTag(R.id.title, defaultTitleColors);
        }
        // Only show type 1 changes the title colour; types 1 and 2 load an image; type 0 has
        // neither step.
        switch (notificationInfoItem.getNoticeShowType()) {
            case 1:
                // A title containing "已签收" is shown in red; other titles get the cached default
                // colours.
                if (notificationInfoItem.getNoticeTitle().contains("已签收")) {
                    type.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else {
                    type.setTextColor(defaultTitleColors);
                }
                SimpleDraweeView image_blue = (SimpleDraweeView) viewHolder.itemView.findViewById(R.id.image_blue);
                // With an empty image URL the image is not set, so a recycled view keeps its
                // earlier picture.
                if (!TextUtils.isEmpty(notificationInfoItem.getNoticeImg()))
                    image_blue.setImageURI(Uri.parse(notificationInfoItem.getNoticeImg()));
                break;
            case 2:
                SimpleDraweeView image_img = (SimpleDraweeView) viewHolder.itemView.findViewById(R.id.image_blue);
                if (!TextUtils.isEmpty(notificationInfoItem.getNoticeImg()))
                    image_img.setImageURI(Uri.parse(notificationInfoItem.getNoticeImg()));
                break;
        }

        TextView content = (TextView) viewHolder.itemView.findViewById(R.id.content);
        // trim() requires the title and description to be non-null.
        type.setText(notificationInfoItem.getNoticeTitle().trim());
        content.setText(notificationInfoItem.getNoticeDescribe().trim());
        final TextView date = (TextView) viewHolder.itemView.findViewById(R.id.time);
        date.setText(notificationInfoItem.getPublishTime());

        CardView cardview = (CardView) viewHolder.itemView.findViewById(R.id.item_card);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Groups rows by date. For example, if rows 3 and 4 share a publish time, row 4 hides its
        // date and its card gets no top margin. The previous item's publish time must be non-null.
        if (position > 0 &&
                items.get(position).getPublishTime()
                        .equals(items.get(position - 1).getPublishTime())) {
            //设置日期的显示与隐藏
            date.setVisibility(View.GONE);
            // Cards always get 11dp side margins; below API 21 the vertical gaps are 10dp,
            // otherwise 16dp.
            if (Build.VERSION.SDK_INT < 21) {
                cardParams.setMargins(
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 0),
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 10));
            } else {
                cardParams.setMargins(
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 0),
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 16));
            }
        } else {
            date.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < 21) {
                cardParams.setMargins(
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 10),
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 10));
            } else {
                cardParams.setMargins(
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 16),
                        DensityUtils.dip2px(mContext, 11), DensityUtils.dip2px(mContext, 16));
            }
        }
        cardview.setLayoutParams(cardParams);

        // Only the first row gives its date a top margin; every other row resets it to zero,
        // because recycled views may still carry the earlier params.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (Build.VERSION.SDK_INT < 21) {
                params.setMargins(0, DensityUtils.dip2px(mContext, 10), 0, 0);
            } else {
                params.setMargins(0, DensityUtils.dip2px(mContext, 16), 0, 0);
            }
            date.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            date.setLayoutParams(params);
        }

        // Both listeners receive the position and item captured at bind time.
        viewHolder.itemView.findViewById(R.id.item_card).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongItemClickListener.onViewItemLongClick(view, position, notificationInfoItem);
                return true;
            }
        });

        viewHolder.itemView.findViewById(R.id.item_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnClick(v, position, notificationInfoItem);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingMoreViewHolder(View view) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The value 100 is the parent's type for a normal item; any other type, such as the
        // load-more footer, is returned unchanged.
        int itemViewType = super.getItemViewType(position);
        //普通条目按通知类型区分布局
        if (itemViewType == 100) {
            return items.get(position).getNoticeShowType();
        }
        return itemViewType;
    }
}
