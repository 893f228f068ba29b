/*
 * Lists Child names as a single-selection column. The selected row is marked selected with
 * main_red text; the others use subtext_color. selectedPosition starts at 0, so the first row is
 * highlighted before any click. A click on a different row moves the selection, has the adapter
 * rebind the old row, restyles the clicked view in place and then reports the new position and its
 * item to the listener.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.Child;

import app.listener.ViewItemClickListener;

import java.util.ArrayList;

public class ChildCategoryAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Child> {
    private ViewItemClickListener itemClickListener;
    private int selectedPosition = 0;

    public ChildCategoryAdapter(Context mContext, ArrayList<Child> list, ViewItemClickListener itemClickListener) {
        super(mContext, list);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.value5);
        tv.setPadding(padding, padding, padding, padding);
        tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_gray_sl));
        tv.setMaxLines(2);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(tv) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            ((TextView) holder.itemView).setTextColor(mContext.getResources().getColor(R.color.main_red));
        } else {
            holder.itemView.setSelected(false);
            ((TextView) holder.itemView).setTextColor(mContext.getResources().getColor(R.color.subtext_color));
        }
        TextView tv = (TextView) holder.itemView;
        tv.setText(items.get(position).getName());
        tv.setGravity(Gravity.CENTER);
        // Layout params, height, gravity and clickability are set on each bind, so every recycled
        // row carries them; the row fills the width at item_height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.item_height));
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (selectedPosition != position) {
                    // The old position must be saved before it is overwritten, so that
                    // notifyItemChanged can rebind that row as unselected. The clicked row is
                    // styled directly instead of waiting for a rebind.
                    int temp = selectedPosition;
                    selectedPosition = position;
                    // 刷新之前选中的条目
                    notifyItemChanged(temp);
                    v.setSelected(true);
                    ((TextView) v).setTextColor(mContext.getResources().getColor(R.color.main_red));
                    if (itemClickListener != null) {
                        itemClickListener.onViewItemClick(v, selectedPosition, items.get(position));
                    }
                }
            }
        });
    }
}
