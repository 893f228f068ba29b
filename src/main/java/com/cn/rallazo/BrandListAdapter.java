/*
 * Shows brands as rows of logo and name in a RecyclerView. A tap opens the brand detail screen
 * with the brand's name, image and id packed in a Bundle.
 */
package com.cn.rallazo;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.Item;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.IntentLauncher;

import java.util.ArrayList;

public class BrandListAdapter extends BaseListAdapter<RecyclerView.ViewHolder,Item> {

    /**
     * The same object the base class stores as its context, kept with the FragmentActivity type
     * that openBrandDetail takes.
     */
    private final FragmentActivity activity;

    public BrandListAdapter(FragmentActivity mContext, ArrayList<Item> items) {
        super(mContext,items);
        // Points items straight at the passed list, so later changes to that list are what the
        // adapter reads.
        this.items=items;
        this.activity=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_brand_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SimpleDraweeView img = (SimpleDraweeView) holder.itemView.findViewById(R.id.title_img);
        // CENTER shows the logo at its own size, centred, without scaling it to fit the view.
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setImageURI(Uri.parse(items.get(position).getImg()));

        TextView title = (TextView) holder.itemView.findViewById(R.id.title);
        title.setText(items.get(position).getName());

        // The listener captures the bind-time position. The keys "title", "img" and "brand_id" are
        // what the detail screen receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("title", items.get(position).getName());
                b.putString("img", items.get(position).getImg());
                b.putLong("brand_id", items.get(position).getId());
                IntentLauncher.openBrandDetail(activity,b);
            }
        });
    }
}
