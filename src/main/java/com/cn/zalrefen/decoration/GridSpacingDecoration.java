package com.cn.zalrefen.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Even spacing between the cells of a grid (GridLayoutManager or StaggeredGridLayoutManager).
 * Header positions take no spacing. With includeEdge the outer edges get spacing too.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;
    private final boolean includeEdge;
    private List<Integer> headerPositions = new ArrayList<>();

    public GridSpacingDecoration(Context context, int spacing, int spanCount) {
        this(context, spacing, spanCount, false);
    }

    public GridSpacingDecoration(Context context, int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    public void setHeaderPositions(List<Integer> headerPositions) {
        this.headerPositions = headerPositions != null ? headerPositions : new ArrayList<Integer>();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || headerPositions.contains(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = spanIndex(view, position);
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        outRect.top = 0;
        outRect.bottom = spacing;
    }

    // the column the layout manager put the cell in
    private int spanIndex(View view, int position) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            return ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        if (params instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        return position % spanCount;
    }
}
