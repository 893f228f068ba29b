package com.cn.zalrefen.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space after each item of a list: below it in a vertical list, to its right in a horizontal one.
 * Built with an orientation and a colour, the space is a one-pixel line in that colour.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    // -1: follow the list's layout manager
    private int orientation = -1;
    private Paint paint;

    public SpaceItemDecoration(Context context, float space) {
        this.space = (int) space;
    }

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL
     * @param colorRes    colour resource of the line
     */
    public SpaceItemDecoration(Context context, int orientation, int colorRes) {
        this.space = 1;
        this.orientation = orientation;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHorizontal(parent)) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            }
        }
    }

    private boolean isHorizontal(RecyclerView parent) {
        if (orientation != -1) {
            return orientation == LinearLayoutManager.HORIZONTAL;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }
}
