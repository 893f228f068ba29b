/*
 * Shows brands in a grid split into sections: an entry whose name contains the marker
 * "brand_title_single_line_" is a section title (view type 0), and every other entry is a brand
 * cell (view type 1). Binding a title strips the marker from the displayed name. Tapping a cell
 * starts a keyword search when mode is 1 and otherwise opens the brand detail screen. The inner
 * decoration sets the gaps and draws divider strips around each cell. It uses the outer
 * getItemViewType to restart the column count after every title, so each section's first cell
 * lands in the first column.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ClassificationRightEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.IntentLauncher;
import app.common.TrackingEvents;

import java.util.List;

/**
 * 品牌列表适配器
 */
public class BrandListAdapter2 extends BaseListAdapter<RecyclerView.ViewHolder, ClassificationRightEntity.BrandsBean> {
    /**
     * Read when a cell is tapped, not when it is bound, so calling setMode after binding still
     * changes what the next tap does. Value 1 means search; any other value, including the default
     * 0, means brand detail.
     */
    private int mode;
    /**
     * Kept as a FragmentActivity for tracking and for opening screens; the search call casts it to
     * Activity.
     */
    private final FragmentActivity activity;

    public BrandListAdapter2(FragmentActivity mContext, List<ClassificationRightEntity.BrandsBean> list) {
        super(mContext, list);
        this.items = list;
        activity = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Only types 0 and 1 are produced by getItemViewType. Any other type would leave holder
        // null.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_brand_list_header, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_brand_list, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 0) {
            TextView title = holder.itemView.findViewById(R.id.title);
            // The marker is 24 characters long, so a name like "brand_title_single_line_Hot" shows
            // as "Hot". This only works when the marker is at the very start of the name, because
            // getItemViewType accepts it anywhere.
            int length = "brand_title_single_line_".length();
            String brand_title_line = items.get(position).getName().substring(length);
            title.setText(brand_title_line);
        } else {
            SimpleDraweeView img = holder.itemView.findViewById(R.id.title_img);
            img.setScaleType(ImageView.ScaleType.CENTER);
            if (items.get(position).getImg() != null) {
                img.setImageURI(Uri.parse(items.get(position).getImg()));
            }
            TextView title = holder.itemView.findViewById(R.id.title);
            title.setText(items.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured at bind time, so the tap acts on
                    // the entry that was at that position when the cell was bound.
                    if (mode == 1) {
                        TrackingEvents.track(activity, TrackingEvents.clickBrandSearch);
                        // The search type is 3 and the brand name is the keyword. String.valueOf
                        // turns a null name into the text "null".
                        IntentLauncher.openSearchWithKeyWord((Activity) activity,3,String.valueOf(items.get(position).getName()));
                    } else {
                        Bundle bd = new Bundle();
                        // The detail screen receives the id, the name and the image under these
                        // three keys.
                        bd.putLong("brand_id", items.get(position).getId());
                        bd.putString("title", items.get(position).getName());
                        bd.putString("img", items.get(position).getImg());
                        IntentLauncher.openBrandDetail(activity, bd);
                    }

                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // contains, not startsWith: the marker anywhere in a name makes that entry a title row.
        if (items.get(position).getName().contains("brand_title_single_line_")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 设置item间距样式
     */
    public GridSpacingDecoration getItemDecoration() {
        // The spacing comes from the list_space dimension in pixels, and the decoration's own
        // column count is fixed at 3.
        int space = mContext.getResources().getDimensionPixelSize(R.dimen.list_space);
        GridSpacingDecoration gridSpacingDecorator = new GridSpacingDecoration(mContext, space, 3);
        return gridSpacingDecorator;
    }

    /**
     * An inner class, not a static one, so it can call the adapter's getItemViewType to find where
     * each section starts.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Used only by getItemOffsets. onDraw reads the column count from the GridLayoutManager
         * instead.
         */
        private int spanCount = 1;//显示列数，默认1
        private int spacing = 0;//距离大小，默认0
        /**
         * Counts brand cells since the last title row. It is recomputed from the adapter position
         * each time getItemOffsets is called.
         */
        private int itemIndex = 0;//第几个item
        /**
         * One drawable is reused for every strip: each strip resets its bounds and then draws it.
         */
        private Drawable divider;//分割线图片

        /**
         * @param f      水平和竖直距离，以像素为单位
         * @param header 列数
         */
        public GridSpacingDecoration(Context mContext, int f, int header) {
            spacing = f;
            spanCount = header;
            divider = ContextCompat.getDrawable(mContext, R.drawable.divider_small);
        }

        /**
         * Only defers to the default. All divider strips are drawn in onDraw, beneath the
         * children.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

        // 按列位置在每个item四周画分割线，列数从上一个标题之后重新计数
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Counts cells among the attached children, starting at zero with the first child and
            // going back to zero at every title row.
            int position = 0;
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            // The cast requires the RecyclerView to use a GridLayoutManager; any other manager
            // throws ClassCastException here.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // This local shadows the field, so the drawing follows the layout manager's span
            // count, not the value passed to the constructor.
            int spanCount = gridLayoutManager.getSpanCount();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                int childAdapterPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (getItemViewType(childAdapterPosition) == 0) {
                    position = 0;
                    continue;
                }
                View child = parent.getChildAt(i);
                // With 3 columns, positions 0, 1, 2 give 1, 2, 0: first column, middle column,
                // last column. With 1 column the remainder is always 0, so every cell takes the
                // last-column branch.
                if ((position + 1) % spanCount == 1) {
                    // First-column cell: a full-spacing strip on the left, a top strip widened by
                    // spacing on both sides, a strip on the right, and a bottom strip.
                    int left = child.getLeft() - spacing;
                    int top = child.getTop();
                    int right = child.getLeft();
                    int bottom = child.getBottom();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getLeft() - spacing;
                    top = child.getTop() - spacing;
                    right = child.getRight() + spacing;
                    bottom = child.getTop();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getRight();
                    top = child.getTop();
                    right = child.getRight() + spacing;
                    bottom = child.getBottom();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getLeft() - spacing;
                    top = child.getBottom();
                    right = child.getRight() + spacing;
                    bottom = child.getBottom() + spacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                } else if ((position + 1) % spanCount == 0) {
                    // Last-column cell: the left strip is half the spacing wide, because the cell
                    // to its left already covers the other half of the shared gap.
                    int left = child.getLeft() - spacing / 2;
                    int top = child.getTop();
                    int right = spacing / 2 + left;
                    int bottom = child.getBottom() + spacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getLeft() - spacing;
                    top = child.getTop() - spacing;
                    right = child.getRight() + spacing;
                    bottom = child.getTop();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getRight();
                    top = child.getTop() - spacing;
                    right = child.getRight() + spacing;
                    bottom = child.getBottom();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getLeft() - spacing;
                    top = child.getBottom();
                    right = child.getRight() + spacing;
                    bottom = child.getBottom() + spacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                } else {
                    // Middle cell: half-width strips on the left and along the top. The right
                    // strip reaches down into the bottom gap.
                    int left = child.getLeft() - spacing / 2;
                    int top = child.getTop() - spacing;
                    int right = spacing / 2 + left;
                    int bottom = child.getBottom();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getLeft() - spacing / 2;
                    top = child.getTop() - spacing;
                    right = child.getRight() + spacing / 2;
                    bottom = child.getTop();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getRight();
                    top = child.getTop() - spacing;
                    right = child.getRight() + spacing;
                    bottom = child.getBottom() + spacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = child.getLeft() - spacing;
                    top = child.getBottom();
                    right = child.getRight() + spacing;
                    bottom = child.getBottom() + spacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                // Advances only for brand cells; title rows skip it through the continue above.
                position = position + 1;
            }



        }

        /**
         * Top and side gaps for each child. Title rows get none, and brand cells get spacing on
         * top and a column-dependent left and right.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            if (getItemViewType(position) == 0) {
                outRect.set(0, 0, 0, 0);
                itemIndex = 0;
                return;
            }

            // Walks back to the previous title row to count the cells before this one in its
            // section. The loop stops at position 0 when the list has no earlier title.
            itemIndex = 0;
            for (int j = position - 1; j >= 0 && getItemViewType(j) != 0; j--) {
                itemIndex++;
            }
            // index is already below spanCount, so the second modulo does not change it. With 3
            // columns and spacing 12, itemIndex 0, 1, 2 give (12,12,6,0), (6,12,6,0) and
            // (6,12,12,0). Neighbouring halves add up to a 12-pixel gap between columns.
            int index = (itemIndex + 1) % spanCount;
            if (index % spanCount == 1) {
                outRect.set(spacing, spacing, spacing / 2, 0);

            } else if (index % spanCount == 0) {
                outRect.set(spacing / 2, spacing, spacing, 0);
            } else {
                outRect.set(spacing / 2, spacing, spacing / 2, 0);
            }
            itemIndex = itemIndex + 1;

        }
    }

    /**
     * Sets the mode that a tap on a cell reads.
     */
    public void setMode(int type){
        mode = type;
    }

}
