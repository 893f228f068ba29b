/*
 * Builds a vertical list of selectable rows: setItems appends one row per item, showing the item's
 * toString text, an image tagged "selectable" and a fixed red reminder line. Selection is single.
 * The first row added by each setItems call becomes selected, and a click moves the selected state
 * from the previous row's tagged image to the clicked row's. The same clicks update
 * selectedPosition, which getSelectedPosition, hasSelection and getSelectedItem read. An
 * ItemBinder passed to setItems lets the caller style each row's title and image while the row is
 * built.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.DensityUtils;

import com.cn.bellatia.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableLayout extends LinearLayout {
    private ItemBinder bindListener;
    private List<Object> items;

    /**
     * Row whose "selectable" child currently carries the selected state; null until the first row
     * is added.
     */
    private View selectedView = null;
    /**
     * -1 means nothing is selected; hasSelection and getSelectedItem test for it.
     */
    private int selectedPosition = -1;

    public SelectableLayout(Context context) {
        super(context);
        init();
    }

    public SelectableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Only stores the index and changes no view. Because setItems resets it to 0 on its first row,
     * a value set beforehand matters only if it is 0, which starts the first row's title selected.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setItems(List<?> items, ItemBinder listener) {
        // Stored before any row is built so createItemView can call it for every row of this call.
        bindListener = listener;

        if (this.items == null)
            this.items = new ArrayList<>();

        // Null or empty input keeps the new binder but adds no rows and leaves the selection
        // unchanged.
        if (items == null || items.isEmpty())
            return;

        // Items accumulate across calls, and rows are appended after any existing ones.
        this.items.addAll(items);

        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            Object item = items.get(i);
            // A null element fails here on toString.
            View itemView = createItemView(item.toString(), selectedPosition == i, index);

            ViewGroup.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            );
            addView(itemView, params);
            // Clears the old selection's image and selects this call's first row, so each call
            // resets the selection to index 0.
            if (i == 0) {
                if (selectedView != null)
                    selectedView.findViewWithTag("selectable").setSelected(false);
                itemView.findViewWithTag("selectable").setSelected(true);
                selectedView = itemView;
                selectedPosition = 0;
            }

            // index is captured per iteration, so each row reports its own position within this
            // call's list when clicked.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedView != null) {
                        View v = selectedView.findViewWithTag("selectable");
                        if (v == null) {
                            throw new IllegalStateException("必须提供tag为selectable的View");
                        } else {
                            v.setSelected(false);
                        }
                    }

                    // view is the clicked row itself, whose tagged image is looked up by tag.
                    selectedView = view;
                    View v = selectedView.findViewWithTag("selectable");
                    if (v == null) {
                        throw new IllegalStateException("必须提供tag为selectable的View");
                    } else {
                        v.setSelected(true);
                    }
                    selectedPosition = index;
                }
            });
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private View createItemView(String text, boolean selected, int position) {
        // Row layout: a vertical container padded 10dp on each side, holding a RelativeLayout
        // (title centred vertically at the left, tagged image at the right) above an 11sp red
        // notice.
        LinearLayout layout=new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        layout.setPadding(DensityUtils.dp2px(getContext(), 10.0F), DensityUtils.dp2px(getContext(), 10.0F), DensityUtils.dp2px(getContext(), 10.0F), DensityUtils.dp2px(getContext(), 10.0F));
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout=new RelativeLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setSelected(selected);
        ImageView img=new ImageView(getContext());

        RelativeLayout.LayoutParams paramTitle=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(title,paramTitle);

        RelativeLayout.LayoutParams paramImg=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // the image carries the selection state of the whole item
        img.setTag("selectable");
        relativeLayout.addView(img,paramImg);

        layout.addView(relativeLayout);

        TextView notice=new TextView(getContext());
        notice.setText(R.string.spare_tire_remind);
        notice.setTextColor(getResources().getColor(R.color.global_red));
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);

        // Makes the whole row, not just its children, receive the click handled in setItems.
        layout.setClickable(true);


        layout.addView(notice,params);

        // The binder receives the title, the image and the row's index within the current setItems
        // list.
        if (bindListener != null)
            bindListener.bind(title,img, position);

        return layout;
    }

    /**
     * Returns null when no row is selected or no items were ever set.
     */
    public Object getSelectedItem() {
        if (selectedPosition != -1 && items != null)
            return items.get(selectedPosition);
        return null;
    }

    public boolean hasSelection() {
        return selectedPosition != -1;
    }

    /**
     * Callback for customising each row's title and image as the row is created.
     */
    public interface ItemBinder {
        void bind(TextView title, ImageView img, int position);
    }
}
