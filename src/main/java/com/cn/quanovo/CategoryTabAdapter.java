/*
 * Renders a list of category strings as single-line, centered TextView rows built in code. One
 * selected row is highlighted with selected state and the primary text color. A tap passes the
 * whole category list to the ItemClickListener, which works out the position itself and calls
 * selectCategory to move the highlight. The list is held by reference, so callers edit it through
 * getCategories and then notify the adapter.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity context;
    List<String> categories;

    public List<String> getCategories() {
        return categories;
    }

    private ItemClickListener<String> listener;
    /**
     * Starts at 0, so the first row shows as selected before any tap. It is not reset when the
     * list contents change.
     */
    private int selectedPosition = 0;

    public CategoryTabAdapter(List<String> mList, Activity mContext, ItemClickListener<String> behaviorEx) {
        this.categories = mList;
        this.context = mContext;
        this.listener = behaviorEx;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.selectable_text_padding);
        tv.setPadding(padding, padding, padding, padding);
        tv.setBackground(ContextCompat.getDrawable(context, R.drawable.item_selector_bg));
        tv.setMaxLines(1);
        TabViewHolder vh = new TabViewHolder(tv);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches set state and color, because a recycled holder keeps the previous row's
        // values.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            ((TextView) holder.itemView).setTextColor(context.getResources().getColor(R.color.primary));
        } else {
            holder.itemView.setSelected(false);
            ((TextView) holder.itemView).setTextColor(context.getResources().getColor(R.color.text_primary));
        }
        TextView tv = (TextView) holder.itemView;
        tv.setText(categories.get(position));
        tv.setGravity(Gravity.CENTER);
        // Layout params are applied on every bind so rows fill the width, since onCreateViewHolder
        // creates the TextView without a parent.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setHeight(context.getResources().getDimensionPixelSize(R.dimen.item_height));
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the view and the full list rather than a position. The receiver must
                // resolve the position, for example with getChildLayoutPosition.
                listener.onItemClick(v, categories);
            }
        });
    }

    /**
     * Rebinds the previously selected row first so it draws as unselected, then the new row.
     * Moving from 0 to 3 rebinds rows 0 and 3. The view argument is not used.
     */
    public void selectCategory(View view, int pos) {
        notifyItemChanged(selectedPosition);
        selectedPosition = pos;
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }
}
