/*
 * Lists category names from ClassificationRightEntity items, one TextView per row, and reports row
 * taps to a ViewClickListener. A null entry produces a row with empty text. A click passes the
 * view, the bound position and the item at that position.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ClassificationRightEntity;

import app.listener.ViewClickListener;

import java.util.List;

public class ClassificationAdapter extends BaseListAdapter<RecyclerView.ViewHolder, ClassificationRightEntity> {
    private ViewClickListener listener;


    public ClassificationAdapter(Context mContext, List<ClassificationRightEntity> items,ViewClickListener listener) {
        super(mContext, items);
        this.listener = listener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classification, parent, false);
        // A plain anonymous ViewHolder; the category TextView is looked up again on every bind
        // instead of being cached.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(convertView){};
        return  holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView tv = holder.itemView.findViewById(R.id.shop_category);
        ClassificationRightEntity classificationRightEntity = items.get(position);
        if(classificationRightEntity!=null){
            tv.setText(items.get(position).getTypeName());
        } else {
            tv.setText(null);
        }
        // items.get(position) is evaluated when the tap happens, using the index captured at bind
        // time. The listener must be non-null because it is called without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnClick(view,position,items.get(position));

            }
        });

    }
}
