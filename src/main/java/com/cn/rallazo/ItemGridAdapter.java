/*
 * Shows Item objects as grid cells with an image and a name, using the shared fields from
 * BaseListAdapter. A tap on a cell is reported to the ViewHolderActionListener passed to the
 * constructor.
 */
package com.cn.rallazo;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.Item;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.listener.ViewHolderActionListener;

import java.util.ArrayList;

public class ItemGridAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Item> {
    private ViewHolderActionListener onItemClickListener;
    public ItemGridAdapter(Context context, ArrayList<Item> items, ViewHolderActionListener onItemClicked) {
        super(context, items);
        this.items = items;
        this.onItemClickListener = onItemClicked;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout, whatever the view type.
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_grid_item, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(mainView) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final View view = holder.itemView;
        SimpleDraweeView imageview = (SimpleDraweeView)view.findViewById(R.id.item_image);
        // CENTER draws the image at its own size in the middle of the view, without scaling it to
        // fit.
        imageview.setScaleType(ImageView.ScaleType.CENTER);
        imageview.setImageURI(Uri.parse(items.get(position).getImg()));

        TextView name = (TextView)view.findViewById(R.id.title);
        name.setText(items.get(position).getName());

        //为ItemView添加点击事件
        view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the holder identifies the tapped cell; the other
                                        // two arguments are fixed at -1 and null. The listener
                                        // must be non-null, or the tap throws
                                        // NullPointerException.
                                        onItemClickListener.onHolderAction(-1, holder, null);
                                    }
                                });

    }
}
