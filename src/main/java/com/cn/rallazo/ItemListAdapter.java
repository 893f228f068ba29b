/*
 * Shows Item objects as list rows with a price, a name, a collect count and an image. It extends
 * RecyclerView.Adapter directly, so it keeps its own context and list fields.
 */
package com.cn.rallazo;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.Item;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.util.CollectionUtils;

import java.util.ArrayList;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>{
    /**
     * Caches no child views, so each bind looks them up again with findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ArrayList<Item> items;
    private Context context;

    public ItemListAdapter(Context context, ArrayList<Item> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public ItemListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.layout_product_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(mainView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        View view = holder.itemView;

        TextView price = (TextView) view.findViewById(R.id.item_price);
        TextView name = (TextView) view.findViewById(R.id.item_name);
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.item_image);
        TextView collectNum = (TextView) view.findViewById(R.id.item_collect_num);

        // Float.toString writes 12 as "12.0" and 12.5 as "12.5", with no currency symbol or
        // rounding.
        price.setText(Float.toString(items.get(position).getPrice()));
        name.setText(items.get(position).getName());
        collectNum.setText(Integer.toString(items.get(position).getCollectNum()));
        image.setImageURI(Uri.parse(items.get(position).getImg()));
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (CollectionUtils.isNotEmpty(items)) {
            return items.size();
        }
        return 0;
    }
}
