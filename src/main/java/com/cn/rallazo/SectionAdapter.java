/*
 * A base for lists that mix section headers with selectable items in one Object list. An entry
 * that is a SectionHeader gets view type 1, and anything else gets type 0. Creation and binding
 * are routed to the header or item abstract methods by that type. Item rows pass through
 * SingleSelectAdapter's binding before bindItemViewHolder; header rows skip it.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.SectionHeader;

import java.util.List;

/**
 * 可以复用的模板,有两种类型的item
 */

public abstract class SectionAdapter<M extends RecyclerView.ViewHolder> extends SingleSelectAdapter<M, Object> {

    public SectionAdapter(Context mContext, List<Object> list, int selectedPostion, OnItemSelectedListener onSelectedListener) {
        super(mContext, list, selectedPostion, onSelectedListener);
    }


    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof SectionHeader) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public M onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return createHeaderViewHolder(parent);
        } else {
            return createItemViewHolder(parent);
        }
    }


    @Override
    public void onBindViewHolder(M holder, int position) {
        if (getItemViewType(position) == 1) {
            bindHeaderViewHolder(holder, position);
        } else {
            // SingleSelectAdapter's binding runs before the subclass's own item binding.
            super.onBindViewHolder(holder, position);
            bindItemViewHolder(holder, position);

        }

    }

    /**
     * These four abstract methods are package-private, so only subclasses in com.cn.rallazo can
     * implement them.
     */
    abstract M createHeaderViewHolder(ViewGroup viewGroup);

    abstract M createItemViewHolder(ViewGroup viewGroup);

    abstract void bindHeaderViewHolder(M viewHolder, int position);

    abstract void bindItemViewHolder(M viewHolder, int position);

}
