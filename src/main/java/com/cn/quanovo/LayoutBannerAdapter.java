/*
 * Fills each banner page's LinearLayout container with a whole layout chosen by page position,
 * ignoring the bound Integer. The constructor's context is kept only for inflating those layouts
 * in onBind, and the holder adds nothing to the library base class.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class LayoutBannerAdapter extends BaseBannerAdapter<Integer, LayoutBannerAdapter.LayoutHolder> {
    private Context context;

    /**
     * The context is held for the adapter's lifetime and used only by LayoutInflater in onBind.
     */
    public LayoutBannerAdapter(Context context) {
        this.context = context;
    }

    // fills the page container with the layout for its position
    @Override
    protected void onBind(LayoutHolder holder, Integer data, int position, int pageSize) {
        // Position 0 gets content_carousel_base_layout and position 1 gets
        // content_carousel_base_layout2; other positions leave the container as it was.
        // removeAllViews runs first because a reused container would otherwise stack a second
        // layout under the old one.
        if (position == 0) {
            LinearLayout linearLayout = (LinearLayout) holder.itemView;
            linearLayout.removeAllViews();
            // Inflating with attachToRoot false uses the container only for layout params, and the
            // explicit addView then attaches the view exactly once.
            linearLayout.addView(LayoutInflater.from(context).inflate(R.layout.content_carousel_base_layout, (ViewGroup) holder.itemView, false));
        } else if (position == 1) {
            LinearLayout linearLayout = (LinearLayout) holder.itemView;
            linearLayout.removeAllViews();
            linearLayout.addView(LayoutInflater.from(context).inflate(R.layout.content_carousel_base_layout2, (ViewGroup) holder.itemView, false));
        }
    }

    // creates the holder for an item view
    @Override
    public LayoutHolder createViewHolder(View itemView, int viewType) {
        return new LayoutHolder(itemView);
    }

    // item layout
    @Override
    public int getLayoutId(int viewType) {
        // onBind casts itemView to LinearLayout, so this container layout's root must be a
        // LinearLayout or binding throws ClassCastException.
        return R.layout.banner_layout_container;
    }

    public static class LayoutHolder extends BaseViewHolder<Integer> {

        public LayoutHolder(View itemView) {
            super(itemView);
        }
    }
}
