/*
 * Shows a category grid in which String items are section headers that fill a whole row and Child
 * items are clickable cells, three to a row, that open a search for that child. getItemViewType is
 * the one test for the two kinds, and the span lookup and both decoration passes all reuse it.
 * While binding, each header gets the "section_title" tag, and
 * GridSpacingDecoration.getItemOffsets checks that tag to give headers no spacing. The host should
 * attach getSpanSizeLookup and createItemDecoration to a GridLayoutManager with three spans,
 * because both assume three columns and onDraw casts the layout manager to GridLayoutManager.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.Child;

import app.common.IntentLauncher;
import app.common.TrackingEvents;
import app.util.ToastUtil;

import java.util.ArrayList;

/**
 * Grid Adapter
 */

public class CategoryGridAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Object> {

    private final static int TYPE_HEAD = 0;

    private final static int TYPE_CHILD = 1;

    /**
     * Activity handed to IntentLauncher when a child cell is clicked.
     */
    private final Activity activity;

    public CategoryGridAdapter(Context mContext, ArrayList<Object> list, Activity a) {
        super(mContext, list);
        activity = a;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches create a bare TextView as the whole item view. setTextSize with unit 0
        // (TypedValue.COMPLEX_UNIT_PX) takes the dimension as raw pixels, because
        // getDimensionPixelSize has already converted it.
        TextView tv = null;
        if (viewType == TYPE_HEAD) {
            tv = new TextView(mContext);
            float textSize = mContext.getResources().getDimensionPixelSize(R.dimen.value10);
            tv.setTextSize(0, textSize);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
        } else {
            // Child cells fill their span width, have the fixed item_height, center their text and
            // wrap to at most two lines. Their padding is value5 and is set here; headers get
            // their padding at bind time.
            tv = new TextView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.item_height));
            float textSize = mContext.getResources().getDimensionPixelSize(R.dimen.value10);
            tv.setTextSize(0, textSize);
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dialog_button_bg_sl));
            tv.setClickable(true);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.value5);
            tv.setPadding(padding, padding, padding, padding);
            tv.setMaxLines(2);
        }
        // An anonymous ViewHolder subclass is enough because binding reads only holder.itemView.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(tv) {

        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Computed on every bind, but applied only to headers.
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.value12);
        if (getItemViewType(position) == TYPE_HEAD) {
            final TextView tv = (TextView) holder.itemView;
            String filterInfo = (String) items.get(position);
            tv.setText(filterInfo);
            tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.rectangle_red), null, null, null);
            tv.setCompoundDrawablePadding(15);
            // GridSpacingDecoration.getItemOffsets matches this exact string to treat the view as
            // a header, so renaming it here alone loses the header's zero spacing.
            tv.setTag("section_title");
            tv.setPadding(padding, padding, padding, padding);
        } else if (getItemViewType(position) == TYPE_CHILD) {
            TextView tv = (TextView) holder.itemView;
            // Every non-String item is cast to Child here, so the list must hold only String and
            // Child objects.
            final Child content = (Child) items.get(position);
            tv.setText(content.getName());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is tracked first; then the search opens for the child captured at
                    // bind time, with 2 passed through unchanged.
                    TrackingEvents.track(mContext, TrackingEvents.clickGoodsSearch);
                    IntentLauncher.openSearchByChild(activity, 2, content);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item is a header only when it is a String. Anything else, including a null item or a
        // lookup that throws, falls through to TYPE_CHILD.
        try {

            if (items.get(position) instanceof String) {
                return TYPE_HEAD;
            }
        } catch (Exception e) {
            ToastUtil.show(items);
            e.printStackTrace();
        }
        return TYPE_CHILD;
    }

    /**
     * 通过 position 获取对应的 span size
     */

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        // Headers take all 3 spans, so each section title sits alone on its row. Children take 1,
        // which gives three cells per row in a 3-span grid.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == TYPE_HEAD) {
                    return 3;
                } else {
                    return 1;
                }
            }
        };
    }

    // 每行 3 列的网格分割线
    public GridSpacingDecoration createItemDecoration() {
        // Spacing comes from list_space, and the column count is fixed at 3 to match the span
        // lookup.
        GridSpacingDecoration decaration = new GridSpacingDecoration(mContext, mContext.getResources()
                .getDimensionPixelSize(R.dimen.list_space), 3);
        return decaration;
    }

    /**
     * Grid decoration
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount = 1;

        private int spacing = 0;

        /**
         * Fallback column counter for getItemOffsets when a view has no adapter position. It is
         * reset at each header and incremented on every non-header call.
         */
        private int itemIndex = 0;

        private Drawable divider;

        public GridSpacingDecoration(Context mContext, int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;

            // This one drawable is re-bounded and redrawn for each edge of each cell in onDraw.
            divider = ContextCompat.getDrawable(mContext, R.drawable.divider_small);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

        @Override
        public void onDraw(final Canvas c, final RecyclerView parent, RecyclerView.State state) {
            // The cast assumes the RecyclerView uses a GridLayoutManager; any other layout manager
            // makes it throw.
            RecyclerView.LayoutManager parentLayoutManager = parent.getLayoutManager();
            GridLayoutManager layoutManager=(GridLayoutManager) parentLayoutManager;
            int span = layoutManager.getSpanCount();
            int count = parent.getChildCount();
            // Counts non-header cells seen since the last visible header, so (accumulator + 1) %
            // span gives the column. With span 3, accumulator values 0, 1, 2, 3 give 1, 2, 0, 1,
            // meaning first, middle, last, first. With span 1 the result is always 0, so every
            // cell takes the last-column branch.
            int accumulator = 0;
            for (int i = 0; i < count; i++) {
                int adapterPos = parent.getChildAdapterPosition(parent.getChildAt(i));
                // Children that are being removed or not yet laid out have no adapter position.
                // They are skipped without moving the column count forward.
                if (adapterPos == RecyclerView.NO_POSITION) {
                    continue;
                }
                // A header starts a new row, so the next cell counts as the first column again.
                if (getItemViewType(adapterPos) == TYPE_HEAD) {
                    accumulator = 0;
                    continue;
                }
                View element = parent.getChildAt(i);

                if ((accumulator + 1) % span == 1) {
                    // 处理第一列 的分割线
                    divider.setBounds(element.getLeft() - spacing, element.getTop()
                            , element.getLeft(), element.getBottom());
                    divider.draw(c);
                    // 顶部分割线
                    divider.setBounds(element.getLeft() - spacing, element.getTop() - spacing
                            , element.getRight() + spacing, element.getTop());
                    divider.draw(c);
                    // 右侧分割线

                    divider.setBounds(element.getRight(), element.getTop()
                            , element.getRight() + spacing, element.getBottom());
                    divider.draw(c);

                    // 底部分割线
                    divider.setBounds(element.getLeft() - spacing, element.getBottom()
                            , element.getRight() + spacing, element.getBottom() + spacing);
                    divider.draw(c);
                } else if ((accumulator + 1) % span == 0) {
                    // 处理 最后一列 的分割线
                    divider.setBounds(element.getLeft() - spacing / 2, element.getTop()
                            , element.getLeft(), element.getBottom() + spacing);
                    divider.draw(c);
                    // 顶部分割线
                    divider.setBounds(element.getLeft() - spacing, element.getTop() - spacing
                            , element.getRight() + spacing, element.getTop());
                    divider.draw(c);
                    // 右侧分割线

                    divider.setBounds(element.getRight(), element.getTop() - spacing
                            , element.getRight() + spacing, element.getBottom());
                    divider.draw(c);
                    // 底部分割线
                    divider.setBounds(element.getLeft() - spacing, element.getBottom()
                            , element.getRight() + spacing, element.getBottom() + spacing);
                    divider.draw(c);

                } else {
                    // 处理中间 的分割线
                    divider.setBounds(element.getLeft() - spacing / 2, element.getTop() - spacing
                            , element.getLeft(), element.getBottom());
                    divider.draw(c);
                    // 顶部分割线
                    divider.setBounds(element.getLeft() - spacing / 2, element.getTop() - spacing
                            , element.getRight() + spacing / 2, element.getTop());
                    divider.draw(c);
                    // 右侧分割线

                    divider.setBounds(element.getRight(), element.getTop() - spacing
                            , element.getRight() + spacing, element.getBottom() + spacing);
                    divider.draw(c);
                    // 底部分割线
                    divider.setBounds(element.getLeft() - spacing, element.getBottom()
                            , element.getRight() + spacing, element.getBottom() + spacing);
                    divider.draw(c);
                }
                // Only drawn cells advance the count, so the next cell moves to the following
                // column.
                accumulator++;
            }
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position is NO_POSITION while a view is being added or removed; in that case the
            // running itemIndex stands in for the column.
            int position = parent.getChildAdapterPosition(view);
            // 若头部,不设margin
            if ("section_title".equals(view.getTag())) {
                // Headers get no offset and reset the fallback counter, so the next cell is
                // treated as the first column.
                outRect.set(0, 0, 0, 0);
                itemIndex = 0;
                return;
            }
            int column = itemIndex;
            // The column is found by walking back to the nearest header. For items [header, A, B,
            // C, D], D at position 4 passes C, B and A, which gives column 3, and (3 + 1) % 3 = 1
            // places it in the first column of the second row.
            if (position != RecyclerView.NO_POSITION) {
                column = 0;
                for (int p = position - 1; p >= 0 && getItemViewType(p) != TYPE_HEAD; p--) {
                    column++;
                }
            }
            // Outer edges get full spacing and inner edges half, so each gap between two cells
            // adds up to one spacing. The first column gets spacing on the left and spacing/2 on
            // the right, the last column the reverse, and middle cells spacing/2 on both sides.
            // Every cell gets spacing on top and nothing at the bottom.
            if ((column + 1) % spanCount == 1) {
                outRect.set(spacing, spacing, spacing / 2, 0);
            } else if ((column + 1) % spanCount == 0) {
                outRect.set(spacing / 2, spacing, spacing, 0);
            } else {
                outRect.set(spacing / 2, spacing, spacing / 2, 0);
            }
            // Incremented even when the walk-back supplied the column, so the fallback stays in
            // step with the calls.
            itemIndex++;
        }
    }
}
