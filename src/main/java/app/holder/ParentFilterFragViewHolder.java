package app.holder;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.cn.bellatia.R;
import com.cn.jalnenex.ChildFilterFragBean;
import com.cn.jalnenex.ParentFilterFragBean;

/**
 * Parent row of the search filter: the property name, the values chosen under it ("全部" when
 * none) and the arrow that opens the rest of its values.
 */
public class ParentFilterFragViewHolder extends ParentViewHolder<ParentFilterFragBean, ChildFilterFragBean> {

    public TextView nameView;
    /** The chosen values. */
    public TextView selectedTitle;
    /** Same view as selectedTitle (the filter screen reads the chosen values through it). */
    public TextView titleView;
    public ToggleButton toggleButton;

    /** Set when the adapter opens and closes this row itself instead of the library's click. */
    private boolean manualExpansion;

    public ParentFilterFragViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.parent_title);
        selectedTitle = (TextView) itemView.findViewById(R.id.parent_selected_title);
        titleView = selectedTitle;
        toggleButton = (ToggleButton) itemView.findViewById(R.id.parent_toggle_btn);
    }

    public void bind(ParentFilterFragBean parent) {
        nameView.setText(parent.getProductKey());
    }

    /**
     * Sets the library's expanded state.
     */
    public void markExpanded(boolean expanded) {
        setExpanded(expanded);
    }

    /**
     * With true, a click on the row no longer toggles the library's expansion.
     */
    public void setManualExpansion(boolean manual) {
        manualExpansion = manual;
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return !manualExpansion;
    }
}
