/*
 * A base class for single-choice lists whose row root is a SelectableLinearLayoutItem. It tracks
 * one selected position and the view showing it, flips the selected state on click, and reports
 * the new position to an optional listener. Subclasses must call this onBindViewHolder so the
 * click handler and highlight are set up. -1 means nothing is selected. Tapping the selected row
 * clears the selection only after setCanInvertSelect(true).
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.bellatia.widget.SelectableLinearLayoutItem;

import java.util.List;

public abstract class SingleSelectAdapter<M extends RecyclerView.ViewHolder, T> extends BaseListAdapter<M, T> {

    /**
     * The view currently highlighted, or null. It is kept so a click can unhighlight it without a
     * rebind.
     */
    protected View selectedView;
    /**
     * -1 means no selection. The constructor replaces it with the caller's initial position.
     */
    protected int selectedPosition = -1;
    protected OnItemSelectedListener itemSelectedListener;

    private boolean canInvertSelect = false;


    public SingleSelectAdapter(Context mContext, List<T> list, int selectedPostion,OnItemSelectedListener onSelectedListener) {
        super(mContext, list);
        this.selectedPosition = selectedPostion;
        itemSelectedListener = onSelectedListener;
    }

    @Override
    public void onBindViewHolder(final M holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are compared, not positions. Bind clears selectedView when the selected
                // row's view is reused for another row, so a tap on the selected row after that
                // takes this branch.
                if (selectedView != v) {
                    if (selectedView instanceof SelectableLinearLayoutItem) {
                        SelectableLinearLayoutItem preitem = (SelectableLinearLayoutItem) selectedView;
                        preitem.setSelectedState(false);
                    }
                    if (v instanceof SelectableLinearLayoutItem) {
                        SelectableLinearLayoutItem curitem = (SelectableLinearLayoutItem) v;
                        curitem.setSelectedState(true);
                        selectedView = v;
                    }
                    // The holder's position is read at click time, so it stays right after items
                    // shift.
                    selectedPosition = holder.getAdapterPosition();
                }else if (canInvertSelect){
                    if (selectedView instanceof SelectableLinearLayoutItem) {
                        SelectableLinearLayoutItem preitem = (SelectableLinearLayoutItem) selectedView;
                        preitem.setSelectedState(false);
                    }
                    selectedView = null;
                    selectedPosition = -1;
                }
                // The listener is called on every click, including a repeat tap that changes
                // nothing. After an inversion it gets -1.
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(selectedPosition);
                }

            }
        });

        // Bind sets the highlight from selectedPosition so recycled views show the right state.
        // Any other root view type throws.
        if (holder.itemView instanceof SelectableLinearLayoutItem) {
            int pos = holder.getAdapterPosition();
            if (pos == selectedPosition) {
                ((SelectableLinearLayoutItem) holder.itemView).setSelectedState(true);
                selectedView = holder.itemView;
            } else {
                ((SelectableLinearLayoutItem) holder.itemView).setSelectedState(false);
                // The reused view that showed the selected row now shows another one, so it is
                // dropped. Otherwise a later click would unhighlight the wrong row.
                if (selectedView == holder.itemView) {
                    selectedView = null;
                }
            }

        } else {
            throw new IllegalStateException("item 最外层的布局应该是 SelectableLinearLayoutItem");
        }
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Off by default. When on, tapping the selected row clears the selection back to -1.
     */
    public void setCanInvertSelect(boolean canInvertSelect) {
        this.canInvertSelect = canInvertSelect;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
