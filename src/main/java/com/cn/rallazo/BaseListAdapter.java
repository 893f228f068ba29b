/*
 * Base for list adapters: it holds the context, the item list, a reusable TextBuilder and a
 * SpannablePriceFormatter, all built from the constructor's arguments. Subclasses read these
 * protected fields while binding rows.
 */
package com.cn.rallazo;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.common.SpannablePriceFormatter;
import app.util.CollectionUtils;
import app.core.util.TextBuilder;

import java.util.List;

public abstract class BaseListAdapter<VIEWHOLDER extends RecyclerView.ViewHolder, MODEL> extends RecyclerView.Adapter<VIEWHOLDER> {
    protected Context mContext;
    protected TextBuilder textBuilder;
    protected SpannablePriceFormatter dataHelper;

    public BaseListAdapter(Context context, List<MODEL> items) {
        mContext = context;
        this.items = items;
        // A single builder shared by every bind in the subclass, so each use must clear it first.
        textBuilder = new TextBuilder();
        dataHelper = new SpannablePriceFormatter(context);
    }

    protected List<MODEL> items;

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (CollectionUtils.isNotEmpty(items)) {
            return items.size();
        }
        return 0;
    }

    /**
     * Only swaps the reference; nothing here tells the RecyclerView to refresh.
     */
    public void setItems(List<MODEL> items) {
        this.items = items;
    }
}
