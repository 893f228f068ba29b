/*
 * Displays a list of image URL strings, one Fresco SimpleDraweeView per row, inflated from
 * item_image. Each bind parses the string at that position into a Uri and passes it to the view,
 * which loads the image.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageAdapter extends BaseListAdapter<RecyclerView.ViewHolder, String> {
    public ImageAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(convertView) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleDraweeView iv_service = holder.itemView.findViewById(R.id.iv_service);
        // Uri.parse throws on null, so every string in the list must be non-null.
        iv_service.setImageURI(Uri.parse(items.get(position)));

    }
}
