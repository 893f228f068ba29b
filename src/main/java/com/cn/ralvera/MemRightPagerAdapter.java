/*
 * Gives a ViewPager2 one full-size page for each layout id in pages. Each bind inflates that
 * layout into a fresh frame coloured with the member level's page background taken from the shared
 * MemRightInfo.
 */
package com.cn.ralvera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages of the member rights screen: each page shows the layout in pages at its
 * position, on the level's page colour.
 */
public class MemRightPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private MemRightInfo info;
    /**
     * Filled by the caller, and its size is the page count. After changing it, the caller must
     * notify the adapter.
     */
    public List<Integer> pages = new ArrayList<>();

    public MemRightPagerAdapter(Context context, MemRightInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewPager2 needs pages that fill it
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout container = (FrameLayout) holder.itemView;
        // Recycled frames still hold the layout of their last page, so it is cleared before the
        // new one is added.
        container.removeAllViews();
        // The colour is read at each bind, so a changed curSelItem shows only on pages that are
        // bound again.
        container.setBackgroundColor(info.getPageBgColor());
        container.addView(LayoutInflater.from(context).inflate(pages.get(position), container, false));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
