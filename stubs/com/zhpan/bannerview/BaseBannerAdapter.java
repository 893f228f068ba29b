// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview.BaseBannerAdapter): inflates getLayoutId pages and binds them in a loop.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    /** Pages per data item while looping; the pager starts in the middle so it can go both ways. */
    static final int LOOP_FACTOR = 500;

    final List<T> data = new ArrayList<>();
    boolean canLoop = true;

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 requires every page to fill it.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int real = getRealPosition(position);
        onBind(holder, data.get(real), real, data.size());
    }

    @Override
    public int getItemCount() {
        return isLooping() ? data.size() * LOOP_FACTOR : data.size();
    }

    boolean isLooping() {
        return canLoop && data.size() > 1;
    }

    int getRealPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    public abstract VH createViewHolder(View itemView, int viewType);

    public abstract int getLayoutId(int viewType);
}
