/*
 * Drives an expandable filter list in which each parent is a property group and each child is a
 * value that can be selected. The parents passed to super come with a parallel multi list at the
 * same indices. Tapping a parent that has extra multi children appends them to its own child list,
 * and tapping it again removes them. Selected children and their views are held in public lists.
 * Each change rebuilds that parent's summary title from the fragment's filter data, and for the
 * first three parents it posts "sync_dynamic_item" on EventBus. The constructor registers the
 * adapter on EventBus, so unregisterBus must be called when it is discarded.
 */
package com.cn.rallazo;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.cn.jalnenex.ChildFilterFragBean;
import com.cn.jalnenex.ParentFilterFragBean;
import com.cn.quarevex.FilterFrag_NewVer;
import com.cn.bellatia.R;
import com.cn.bellatia.SearchAct_NewVer;

import app.common.NewSearchBridge;
import app.event.EventMessage;
import app.event.ListUtils;
import app.holder.ChildFilterFragViewHolder;
import app.holder.ParentFilterFragViewHolder;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterAdapter extends ExpandableRecyclerAdapter<ParentFilterFragBean, ChildFilterFragBean, ParentFilterFragViewHolder, ChildFilterFragViewHolder> {

    /**
     * Parallel to the parent list given to super: entry i holds the extra children for parent i,
     * so it must be at least as long as that list.
     */
    private final ArrayList<ParentFilterFragBean> multiList;

    /**
     * Selected child beans; membership is decided by contains, that is by the beans' equals.
     */
    public ArrayList<ChildFilterFragBean> selectedChildren = new ArrayList<>();
    /**
     * Views currently shown as selected, kept so clearSelection can deselect them without a
     * rebind. Binding adds a view without checking, so a view can appear more than once.
     */
    public ArrayList<View> selectedChildViews = new ArrayList<>();


    private FilterFrag_NewVer filterFragment;
    private LayoutInflater inflater;
    private NewSearchBridge searchBridge;


    /**
     * Holder for each parent position, filled during binding and read by updateParentTitle and
     * clearSelection.
     */
    public ArrayList<ParentFilterFragViewHolder> parentHolders = new ArrayList<>();

    public FilterAdapter(SearchAct_NewVer activity, FilterFrag_NewVer filterFragment, List<ParentFilterFragBean> singleList, ArrayList<ParentFilterFragBean> multiList) {
        super(singleList);
        this.filterFragment = filterFragment;
        // Registers for "refreshToggleTitle" events; the check avoids EventBus's error on
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.multiList = multiList;
        inflater = LayoutInflater.from(activity);
        // Parents start expanded, so their own children are visible at once.
        expandAllParents();
        searchBridge = new NewSearchBridge(activity);
    }

    public void clearSelection() {
        // Other subscribers are told to reset through "reset_dynamic_item" before the local
        // selection is cleared.
        EventBus.getDefault().post(new EventMessage("reset_dynamic_item", null));
        selectedChildren.clear();
        for (View child : selectedChildViews) {
            child.setSelected(false);
        }
        selectedChildViews.clear();
        for (ParentFilterFragViewHolder parentHolder : parentHolders) {
            // Every bound parent's summary goes back to "全部" ("All"), the same text
            // updateParentTitle shows when nothing under a parent is selected.
            parentHolder.selectedTitle.setText("全部");
            parentHolder.selectedTitle.setSelected(false);
        }
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ParentFilterFragViewHolder onCreateParentViewHolder(final ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.parent_filter_frag_item, parentViewGroup, false);
        ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.parent_toggle_btn);
        Drawable d = ContextCompat.getDrawable(inflater.getContext(), R.mipmap.expand_icon);
        toggleButton.setBackground(d);

        ParentFilterFragViewHolder parentFilterFragViewholder = new ParentFilterFragViewHolder(view);
        return parentFilterFragViewholder;
    }


    @Override
    public ChildFilterFragViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.child_filter_frag_item, childViewGroup, false);
        ChildFilterFragViewHolder childFilterFragViewHolder = new ChildFilterFragViewHolder(view);
        return childFilterFragViewHolder;
    }


    @Override
    public void onBindParentViewHolder(ParentFilterFragViewHolder parentViewHolder, final int parentPosition, final ParentFilterFragBean parent) {
        parentViewHolder.markExpanded(false);

        // Keeps parentHolders indexed by parent position: an existing slot is overwritten and a
        // new one is appended. This assumes parents are first bound in increasing order.
        if (parentPosition < parentHolders.size()) {
            parentHolders.set(parentPosition, parentViewHolder);
        } else {
            parentHolders.add(parentViewHolder);
        }
        parentViewHolder.bind(parent);
        // A parent with no extra children has nothing to expand, so its row is made unclickable,
        // its title and toggle are hidden, and its padding shrinks.
        if (ListUtils.isEmpty(multiList.get(parentPosition).getChildList())) {
            parentViewHolder.setManualExpansion(true);
            parentViewHolder.itemView.setClickable(false);
            parentViewHolder.selectedTitle.setVisibility(View.INVISIBLE);
            parentViewHolder.toggleButton.setVisibility(View.INVISIBLE);

            View parentView = (View) parentViewHolder.toggleButton.getParent();
            // The original padding is stored in the view tag only once, so a recycled row rebound
            // to an expandable parent can restore it in the else branch.
            if (parentView.getTag(R.id.parent_toggle_btn) == null) {
                parentView.setTag(R.id.parent_toggle_btn, new int[]{parentView.getPaddingLeft(), parentView.getPaddingTop(), parentView.getPaddingRight(), parentView.getPaddingBottom()});
            }
            // Only a right padding of 10dp, converted to pixels, is kept.
            parentView.setPadding(0, 0, DensityUtils.dp2px(inflater.getContext(), 10.0F), 0);
        } else {
            parentViewHolder.itemView.setClickable(true);
            parentViewHolder.selectedTitle.setVisibility(View.VISIBLE);
            parentViewHolder.toggleButton.setVisibility(View.VISIBLE);
            View parentView = (View) parentViewHolder.toggleButton.getParent();
            // Views never used for a childless parent have no tag and keep their layout padding.
            Object savedPadding = parentView.getTag(R.id.parent_toggle_btn);
            if (savedPadding instanceof int[]) {
                int[] p = (int[]) savedPadding;
                parentView.setPadding(p[0], p[1], p[2], p[3]);
            }
            // the open state will maintained while scroll
            if (parent.isOpen()) {
                rotateArrow(parentViewHolder.toggleButton, true);
            }
        }

        updateParentTitle(parentPosition);

        parentViewHolder.itemView.setOnClickListener(v -> {
            parentViewHolder.setManualExpansion(true);
            // Taps on a parent without extra children only set manual expansion and do nothing
            // more.
            if (ListUtils.isEmpty(multiList.get(parentPosition).getChildList())) {
                return;
            }

            List<ChildFilterFragBean> childList = parent.getChildList();
            List<ChildFilterFragBean> secondList = multiList.get(parentPosition).getChildList();
            // Opening appends the multiList children to the parent's own child list. Closing
            // removes them from the end of that list.
            if (!parent.isOpen()) {
                parent.setOpen(true);
                childList.addAll(secondList);
                // add the second head's children to the first head's children
                notifyChildRangeInserted(parentPosition, 3, secondList.size());
                rotateArrow(parentViewHolder.toggleButton, true);
            } else if (parent.isOpen()) {
                parent.setOpen(false);
                // Drops the last secondList.size() entries, which are the ones appended on open.
                // For example, 3 own children plus 4 extra make 7, and subList(3, 7) is cleared.
                childList.subList(childList.size() - secondList.size(), childList.size()).clear();
                notifyChildRangeRemoved(parentPosition, 3, secondList.size());
                rotateArrow(parentViewHolder.toggleButton, false);
            }
        });
    }


    @Override
    public void onBindChildViewHolder(final ChildFilterFragViewHolder childViewHolder, final int parentPosition, int childPosition, final ChildFilterFragBean child) {
        childViewHolder.bind(child);

        // Selected state comes from selectedChildren, so a recycled child view always shows the
        // state of the bean now bound to it.
        if (selectedChildren.contains(child)) {
            childViewHolder.propertyView.setSelected(true);
            selectedChildViews.add(childViewHolder.propertyView);
        } else {
            childViewHolder.propertyView.setSelected(false);
            selectedChildViews.remove(childViewHolder.propertyView);
        }

        childViewHolder.propertyView.setOnClickListener(v -> {
            // A tap toggles membership. Deselecting also removes the child's parameter from the
            // search bridge; selecting adds nothing to the bridge here.
            if (!selectedChildren.contains(child)) {
                selectedChildren.add(child);
                childViewHolder.propertyView.setSelected(true);
                selectedChildViews.add(v);
            } else {
                selectedChildren.remove(child);
                searchBridge.removeDynamicParam(child.getPropertyParamValue());
                selectedChildViews.remove(v);
                childViewHolder.propertyView.setSelected(false);
            }
            updateParentTitle(parentPosition);

            // sync the selected children to other filter fragment
            if (parentPosition < 3) {
                ArrayList<Object> msg = new ArrayList<>();
                msg.add(parentPosition);
                msg.add(child);
                msg.add(selectedChildren.contains(child));
                EventBus.getDefault().post(new EventMessage("sync_dynamic_item", msg));
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshToggleTitle(EventMessage event) {
        if (EventMessage.matches(event, "refreshToggleTitle")) {
            // The payload must be an Integer parent position, or the cast fails.
            int data = (int) event.getData();
            updateParentTitle(data);
        }
    }


    /**
     * Builds one parent's summary from the fragment's filterData rather than from this adapter's
     * lists, joining the values of selected children with commas. Nothing happens if that parent's
     * holder has not been bound yet.
     */
    public void updateParentTitle(int parentPosition) {
        if (parentHolders.size() > parentPosition) {
            TextView selectedParentTitle = parentHolders.get(parentPosition).selectedTitle;
            StringBuilder parentTitle = new StringBuilder();
            ArrayList<ParentFilterFragBean> singleParentList = filterFragment.filterData.getSinglePropertyList();
            ArrayList<ParentFilterFragBean> multiParentList = filterFragment.filterData.getMultiPropertyList();
            // A HashSet merges the two child lists, so a value present in both is listed once, but
            // the values appear in the set's order rather than list order.
            HashSet<ChildFilterFragBean> wholeChildList = new HashSet<>();
            ArrayList<ChildFilterFragBean> childList1 = (ArrayList<ChildFilterFragBean>) singleParentList.get(parentPosition).getChildList();
            ArrayList<ChildFilterFragBean> childList2 = (ArrayList<ChildFilterFragBean>) multiParentList.get(parentPosition).getChildList();
            wholeChildList.addAll(childList1);
            wholeChildList.addAll(childList2);
            for (ChildFilterFragBean childBean : wholeChildList) {
                if (selectedChildren.contains(childBean)) {
                    // Once the builder holds text, each further value is preceded by a comma:
                    // selecting A and then B gives "A,B".
                    if (!TextUtils.isEmpty(parentTitle) && !parentTitle.equals("全部")) {
                        parentTitle.append(",");
                        parentTitle.append(childBean.getPropertyValue());
                    } else {
                        parentTitle.append(childBean.getPropertyValue());
                    }
                }
            }

            // With nothing selected the text falls back to "全部" and the title is shown unselected.
            if (TextUtils.isEmpty(parentTitle)) {
                parentTitle.append("全部");
                selectedParentTitle.setSelected(false);
            } else {
                selectedParentTitle.setSelected(true);
            }
            selectedParentTitle.setText(parentTitle);
            selectedParentTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns the arrow to 180° when opening or back to 0° when closing, around its centre. A zero
     * duration makes it snap, and fillAfter keeps the final angle after the animation ends.
     */
    public void rotateArrow(View parentToggle, boolean isOpen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotate;
            if (isOpen) {
                rotate = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotate = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            rotate.setDuration(0);
            rotate.setFillAfter(true);
            parentToggle.startAnimation(rotate);
        }
    }


}
