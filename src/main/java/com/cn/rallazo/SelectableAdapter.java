/*
 * Shows a single-select list of BaseEntity items by name, one item_selectable row each. The
 * initial selected position and the selection listener are passed on to SingleSelectAdapter, which
 * handles them.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.BaseEntity;

import java.util.List;

public class SelectableAdapter<T extends BaseEntity> extends SingleSelectAdapter<RecyclerView.ViewHolder, T> {


    public SelectableAdapter(Context context, List<T> dataList, int selectPosition, OnItemSelectedListener onSelListner) {
        super(context, dataList, selectPosition, onSelListner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selectable, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(convertView) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super runs first so SingleSelectAdapter does its binding for the row before the name
        // text is set.
        super.onBindViewHolder(holder, position);
        TextView key = holder.itemView.findViewById(R.id.name);
        key.setText(items.get(position).getName());
    }
}
