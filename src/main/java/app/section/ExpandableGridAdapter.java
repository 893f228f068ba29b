/*
 * Feeds a RecyclerView grid from a flat list that mixes ExpandableSection headers with
 * PropertyValuesBean items; the manager owns and rebuilds this list. Headers span the full row and
 * carry a toggle that reports open or closed to the SectionStateListener. Items are selectable,
 * and selection is tracked by property value in selectedNames and selectedViews. The first seven
 * adapter positions also act as a single-choice group held in selectedName and selectedView. The
 * layout resource id doubles as the view type, so onCreateViewHolder inflates it directly.
 */
package app.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.PropertyValuesBean;
import com.cn.bellatia.R;

import java.util.ArrayList;

public class ExpandableGridAdapter extends RecyclerView.Adapter<ExpandableGridAdapter.ItemViewHolder> {
    private final Context context;
    /**
     * This is the same list instance the manager clears and refills, so the adapter sees changes
     * only after a notify call.
     */
    private ArrayList<Object> items;
    private final ItemClickListener itemClickListener;
    private final SectionStateListener sectionStateListener;
    /**
     * Parallel lists of selected names and views, matched by property value. Two items with equal
     * values therefore share one selection state.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();
    private ArrayList<View> selectedViews = new ArrayList<>();
    /**
     * Name and view of the single choice among the first seven positions. An empty string and null
     * mean nothing is chosen.
     */
    private String selectedName = "";
    private View selectedView;

    public ExpandableGridAdapter(Context context,
                                 ArrayList<Object> dataArrayList,
                                 final GridLayoutManager gridLayoutManager,
                                 ItemClickListener itemClickListener,
                                 SectionStateListener sectionStateChangeListener) {
        super();
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.sectionStateListener = sectionStateChangeListener;
        items = dataArrayList;
        if (gridLayoutManager != null) {
            // Headers take every column. With 3 columns, a header fills its own row and the items
            // after it wrap three per row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSection(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

    }

    private boolean isSection(int position) {
        return items.get(position) instanceof ExpandableSection;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemViewHolder(inflater.inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int positionIn) {
        final int position = positionIn;
        switch (holder.viewType) {
            case R.layout.section_switch_item://标题
                final ExpandableSection section = (ExpandableSection) items.get(position);
                holder.sectionTitleView.setText(section.getName());
                holder.sectionTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // The listener is detached before setChecked. Otherwise, on a recycled holder the
                // old listener would fire for the previous section and report a false state
                // change.
                holder.sectionToggle.setOnCheckedChangeListener(null);
                holder.sectionToggle.setChecked(section.open);
                // The selected flag mirrors checked and decides which arrow is drawn; the listener
                // below flips it on every change.
                holder.sectionToggle.setSelected(section.open);
                holder.sectionToggle.setBackground(ContextCompat.getDrawable(context, section.open
                        ? R.drawable.ic_keyboard_arrow_up_black_24dp : R.drawable.ic_arrow_drop_down_black_24dp));
                holder.sectionToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The manager updates section.open and posts a rebuild. The arrow is
                        // flipped here at once instead of waiting for the rebind.
                        sectionStateListener.onSectionStateChanged(section, isChecked);
                        if (holder.sectionToggle.isSelected()) {
                            holder.sectionToggle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_black_24dp));
                            holder.sectionToggle.setSelected(false);
                        } else {
                            holder.sectionToggle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_up_black_24dp));
                            holder.sectionToggle.setSelected(true);
                        }

                    }
                });
                break;

            case R.layout.taozhuang_grid_item://子项
                final PropertyValuesBean item = (PropertyValuesBean) items.get(position);
                holder.titleView.setText(item.getPropertyValue());
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(item);
                        boolean selected = holder.titleView.isSelected();
                        holder.titleView.setSelected(!selected);

                        // Membership by value is toggled here: if the value is absent, this click
                        // selected it; if present, this click deselected it.
                        if (!selectedNames.contains(item.getPropertyValue())) {
                            selectedViews.add(holder.titleView);
                            selectedNames.add(item.getPropertyValue());
                        } else {
                            selectedViews.remove(holder.titleView);
                            selectedNames.remove(item.getPropertyValue());
                        }

                        // The first 7 items allow only a single selection
                        //选中处理
                        if (position < 7 && holder.titleView.isSelected()) {
                            // Example: position 1 is chosen, then position 3 is tapped. Position
                            // 1's view is unselected if its text still matches, its entries are
                            // removed from both lists, and position 3 becomes the choice.
                            // Positions count headers, so a header at position 0 uses one of the
                            // seven slots.
                            if (null != selectedView) {                 //有一个已经选中则取消他，如果没有则无需处理
                                // If the stored view now shows a different value, as a recycled
                                // view may, it is not unselected.
                                if (selectedName.equals(((TextView) selectedView).getText().toString())) {
                                    selectedView.setSelected(false);
                                }
                                selectedNames.remove(selectedName);
                                selectedViews.remove(selectedView);
                            }
                            setSelectedName(item.getPropertyValue());
                            setSelectedView(holder.titleView);

                            //取消选中处理
                        } else if (position < 7 && !holder.titleView.isSelected()) {
                            // Deselecting the current choice removes it from both lists and resets
                            // the group to none.
                            selectedNames.remove(selectedName);
                            selectedViews.remove(selectedView);
                            setSelectedName("");
                            setSelectedView(null);
                        }

                    }
                });
                // Rebinding restores the highlight from selectedNames, because a recycled view
                // keeps whatever selected state it last had.
                if (selectedNames.contains(item.getPropertyValue())) {
                    holder.titleView.setSelected(true);
                } else {
                    holder.titleView.setSelected(false);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            return R.layout.section_switch_item;
        }
        return R.layout.taozhuang_grid_item;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String priceZone) {
        this.selectedName = priceZone;
    }

    public void setSelectedView(View priceZoneView) {
        this.selectedView = priceZoneView;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the adapter's selection
     * state.
     */
    public ArrayList<String> getSelectedNames() {
        return selectedNames;
    }

    public ArrayList<View> getSelectedViews() {
        return selectedViews;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        TextView titleView, sectionTitleView;
        ToggleButton sectionToggle;

        public ItemViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // Only the views of the inflated layout are looked up; the other fields stay null in
            // this holder.
            if (viewType == R.layout.taozhuang_grid_item) {
                titleView = (TextView) view.findViewById(R.id.title);
            } else {
                sectionTitleView = (TextView) view.findViewById(R.id.section_title);
                sectionToggle = (ToggleButton) view.findViewById(R.id.section_toggle);
            }
        }
    }
}
