/*
 * Shows a sectioned category picker in a RecyclerView grid: String entries become header rows and
 * Child entries become selectable category cells. getItemViewType tells the two apart, and both
 * createSpanSizeLookup and GridSpacingDecoration rely on it. Headers span three columns, and each
 * item takes a left, center or right column counted from the header before it. Tapping a cell
 * writes the chosen classification into SearchActBridge, runs a search and resets the tab titles,
 * while selectedView tracks which cell shows as selected.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.Child;

import app.common.SearchActBridge;
import app.util.DensityUtils;

import java.util.ArrayList;

public class SectionAdapter2 extends BaseListAdapter<RecyclerView.ViewHolder, Object> {

    /**
     * The cell last marked selected, either while binding the current classification or by a tap;
     * clicks compare against it to tell a new choice from a repeated tap.
     */
    protected View selectedView;

    /**
     * Column placement assumes every header fills a whole row, so each section starts at column 0;
     * createSpanSizeLookup gives headers 3 spans to match the 3 columns set in
     * createItemDecoration.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount = 1;
        private int spacing = 0;
        /**
         * Counts items since the last header. It is recomputed from the adapter position of each
         * item, so offsets may be requested in any order.
         */
        private int itemCounter = 0;
        private Drawable divider;

        public GridSpacingDecoration(Context mContext, int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            divider = ContextCompat.getDrawable(mContext, R.drawable.my_divider);
        }

        /**
         * Counts the non-header entries between pos and the previous header, which is the item's
         * index within its section; with a header at 0, pos 4 returns 3.
         */
        private int columnOf(int pos) {
            int count = 0;
            for (int p = pos - 1; p >= 0 && SectionAdapter2.this.getItemViewType(p) != 0; p--) {
                count++;
            }
            return count;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int column = 0;
            // The parent must use a GridLayoutManager or this cast fails; the column count comes
            // from the manager here, whereas getItemOffsets uses the spanCount field.
            GridLayoutManager mManager = (GridLayoutManager) parent.getLayoutManager();
            //获得列数
            final int fSpanCount = mManager.getSpanCount();
            //获得每个可见ItemView总数
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final int pos = parent.getChildAdapterPosition(parent.getChildAt(i));
                // Views that are being removed or animated may have no adapter position and are
                // skipped.
                if (pos == RecyclerView.NO_POSITION) {
                    continue;
                }
                if (SectionAdapter2.this.getItemViewType(pos) == 0) {
                    column = 0;
                    continue;
                }
                final View child = parent.getChildAt(i);
                column = columnOf(pos);
                // (column + 1) % span is 1 for the first column, 0 for the last and anything else
                // for a middle one; with 3 columns, indices 0, 3 and 6 are left and 2 and 5 are
                // right.
                if ((column + 1) % fSpanCount == 1) {
                    //left
                    int left = child.getLeft() - spacing;
                    divider.setBounds(left, child.getTop(), left + spacing, child.getBottom());
                    divider.draw(c);
                    divider.setBounds(child.getLeft() - spacing, child.getTop() - spacing, child.getRight() + spacing, child.getTop());
                    divider.draw(c);
                    divider.setBounds(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom());
                    divider.draw(c);
                    divider.setBounds(child.getLeft() - spacing, child.getBottom(), child.getRight() + spacing, child.getBottom() + spacing);
                    divider.draw(c);
                } else if ((column + 1) % fSpanCount == 0) {
                    //right
                    int left = child.getLeft() - spacing / 2;
                    divider.setBounds(left, child.getTop(), spacing / 2 + left, child.getBottom() + spacing);
                    divider.draw(c);
                    int top = child.getTop() - spacing;
                    divider.setBounds(child.getLeft() - spacing, top, child.getRight() + spacing, top + spacing);
                    divider.draw(c);
                    divider.setBounds(child.getRight(), child.getTop() - spacing, child.getRight() + spacing, child.getBottom());
                    divider.draw(c);
                    divider.setBounds(child.getLeft() - spacing, child.getBottom(), child.getRight() + spacing, child.getBottom() + spacing);
                    divider.draw(c);
                } else {
                    //center
                    int left = child.getLeft() - spacing / 2;
                    divider.setBounds(left, child.getTop() - spacing, spacing / 2 + left, child.getBottom());
                    divider.draw(c);
                    int top = child.getTop() - spacing;
                    divider.setBounds(child.getLeft() - spacing / 2, top, child.getRight() + spacing / 2, top + spacing);
                    divider.draw(c);
                    divider.setBounds(child.getRight(), child.getTop() - spacing, child.getRight() + spacing, child.getBottom() + spacing);
                    divider.draw(c);
                    divider.setBounds(child.getLeft() - spacing, child.getBottom(), child.getRight() + spacing, child.getBottom() + spacing);
                    divider.draw(c);
                }
                column++;

            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Headers get no spacing. Items get spacing on top and nothing below, with outer edges
            // getting full spacing and inner edges half. With spacing 30, a left item gets (30,
            // 30, 15, 0) and a middle one (15, 30, 15, 0).
            int pos = parent.getChildAdapterPosition(view);
            if (SectionAdapter2.this.getItemViewType(pos) == 0) {
                outRect.set(0, 0, 0, 0);
                itemCounter = 0;
                return;
            }

            itemCounter = columnOf(pos);
            if ((itemCounter + 1) % spanCount == 1) {
                //left
                outRect.set(spacing, spacing, spacing / 2, 0);
            } else if ((itemCounter + 1) % spanCount == 0) {
                //right
                outRect.set(spacing / 2, spacing, spacing, 0);
            } else {
                outRect.set(spacing / 2, spacing, spacing / 2, 0);
            }
            itemCounter++;
        }
    }

    private SearchActBridge searchHelper;

    public SectionAdapter2(Context mContext, ArrayList<Object> data, SearchActBridge searchHelper) {
        super(mContext, data);
        this.searchHelper = searchHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = null;
        if (viewType == 0) {
            tv = new TextView(mContext);
            float size = (float) mContext.getResources().getDimensionPixelSize(R.dimen.text_small);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tv.setTextColor(mContext.getResources().getColor(R.color.textDark));

        } else {
            tv = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            tv.setGravity(Gravity.CENTER);
            tv.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.rv_item_height));
            float size = (float) mContext.getResources().getDimensionPixelSize(R.dimen.text_small);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.color_indicator_bg));
            tv.setClickable(true);
            int pad = mContext.getResources().getDimensionPixelSize(R.dimen.value10);
            tv.setPadding(pad, pad, pad, pad);
            tv.setMaxLines(2);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just to
        // wrap the view.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tv) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header padding is applied at bind time; category cells keep the padding set when they
        // were created.
        int pad = mContext.getResources().getDimensionPixelOffset(R.dimen.value5);

        if (getItemViewType(position) == 0) {
            final TextView tv = (TextView) holder.itemView;
            String text = (String) items.get(position);
            tv.setText(text);
            tv.setPadding(pad, pad, pad, pad);
        } else if (getItemViewType(position) == 1) {
            final TextView item = (TextView) holder.itemView;
            final Child content = (Child) items.get(position);
            item.setText(content.getName());
            // Stays -1 when the stored classification is null or not a number, so it then matches
            // only an item whose id is -1.
            long code = -1;
            try {
                String classifyStr = searchHelper.getClassify();
                code = Long.valueOf(classifyStr);
            } catch (Exception e) {
            }
            String classifyStr = searchHelper.getClassify();
            // Marks the cell for the classification already active in the search and remembers it
            // as selectedView, so a redraw keeps the highlight.
            if (code == content.getId()) {
                item.setSelected(true);
                selectedView = item;
            } else {
                item.setSelected(false);
            }
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A tap on a different cell clears the old highlight and filters by the new
                    // category. A repeat tap on the selected cell clears the filter, and a repeat
                    // tap on a deselected cell sets it again. For example, tapping A twice filters
                    // by A and then removes the category filter.
                    if (view != selectedView) {
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        applyClassificationFilter(false);
                    } else {
                        //已选中当前类别
                        if (!view.isSelected()) {
                            applyClassificationFilter(false);
                        } else {
                            //选择了不限配件类别
                            applyClassificationFilter(true);
                        }
                    }
                    // The toggle runs after the filter call, so the filter decision above uses the
                    // state from before the tap.
                    selectedView = view;
                    item.setSelected(!item.isSelected());
                }

                // Resets the brand choice and the brand tab title before each category change,
                // then runs the search, closes the open panel and tab 0, and marks the filter as
                // out of date.
                private void applyClassificationFilter(boolean isNotAnyClassificationSelected) {
                    searchHelper.setBrandName(null);
                    searchHelper.setTabTitle(1, "配件品牌");
                    if (isNotAnyClassificationSelected) {
                        //选择了不限配件类别
                        searchHelper.setClassify(null);
                        searchHelper.runSearch();
                        searchHelper.setTabTitle(0, " 配件类型 ");
                    } else {
                        //选择了当前种类
                        searchHelper.setClassify(String.valueOf(content.getId()));
                        searchHelper.runSearch();
                        searchHelper.setTabTitle(0, ((Child) items.get(position)).getName());
                    }
                    searchHelper.closeViewpager();
                    searchHelper.closeTab(0);
                    searchHelper.setTabTitle(1, " 配件品牌 ");
                    searchHelper.setFilterOutOfDate(true);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Gives headers all 3 columns so each section starts on a fresh row, which the decoration's
     * column counting depends on.
     */
    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (getItemViewType(i) == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        };
    }

    public GridSpacingDecoration createItemDecoration() {
        // 10dp spacing converted to pixels, with 3 columns to match the header span in
        // createSpanSizeLookup.
        GridSpacingDecoration decoration = new GridSpacingDecoration(mContext, DensityUtils.dp2px(mContext, 10.0F), 3);
        return decoration;
    }
}
