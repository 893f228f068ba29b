/*
 * Drives a two-level category drawer for the search screen: parent categories expand to show child
 * categories, and tapping a child makes it the single active category filter. A child tap updates
 * NewSearchBridge's dynamic params, relabels the first filter tab, closes the drawer and posts a
 * "search" EventBus message. Binding, the expand listener and the click handler all share the
 * selected parent, child and child view, plus a map from parent position to its last bound view,
 * and these must stay in step with each other.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.cn.jalnenex.ChildClassificationDrawerBean;
import com.cn.jalnenex.ParentClassificationDrawerBean;
import com.cn.bellatia.SearchAct_NewVer;

import app.event.EventMessage;
import app.common.NewSearchBridge;
import app.lib.holder.ChildViewHolder;
import app.lib.holder.ParentViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ClassificationDrawerAdapter extends ExpandableRecyclerAdapter<ParentClassificationDrawerBean, ChildClassificationDrawerBean, ParentViewHolder, ChildViewHolder> {


    private LayoutInflater inflater;
    private final SearchAct_NewVer activity;
    private final NewSearchBridge filterManager;

    /**
     * View currently showing the selected child; non-null means a previous selection exists whose
     * param must be removed before a new one is added.
     */
    public View selectedChildView;
    public ParentClassificationDrawerBean selectedParent;
    public ChildClassificationDrawerBean selectedChild;
    /**
     * Filled only as parents are bound, keyed by parent position and holding the last view bound
     * there; positions never bound are absent.
     */
    public HashMap<Integer, View> parentViews = new HashMap<>();


    public ClassificationDrawerAdapter(SearchAct_NewVer activity, List<ParentClassificationDrawerBean> parentList) {
        super(parentList);
        this.activity = activity;
        filterManager = new NewSearchBridge(activity);
        inflater = LayoutInflater.from(activity);


        // Expanding a parent collapses every other recorded parent, so the drawer behaves as an
        // accordion among parents that have been bound.
        setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentCollapsed(int parentPosition) {

            }

            // Applies collapseParent to every recorded parent position except parentPosition.
            @Override
            public void onParentExpanded(int parentPosition) {
                Set<Integer> integers = parentViews.keySet();
                Iterator<Integer> iterator = integers.iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    if (next.intValue() != parentPosition) {
                        collapseParent(next.intValue());
                    }
                }
            }
        });


    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_classification_drawer_parent, parentViewGroup, false);
        return new ParentViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_classification_drawer_child, childViewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(final ParentViewHolder parentViewHolder, final int parentPosition, ParentClassificationDrawerBean parent) {
        parentViewHolder.bind(parent);
        parentViews.put(parentPosition, parentViewHolder.parentView);
        // Selection is reapplied on every bind because a recycled view keeps the selected state of
        // whatever it last showed; with no selection, selectedParent is null and the view is
        // cleared.
        if (parent.equals(selectedParent)) {
            parentViewHolder.parentView.setSelected(true);
        } else {
            parentViewHolder.parentView.setSelected(false);
        }
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder childViewHolder, final int parentPosition, int childPosition, final ChildClassificationDrawerBean child) {
        childViewHolder.bind(child);

        if (child.equals(selectedChild)) {
            childViewHolder.childView.setSelected(true);
            // Rebinding the selected child moves selectedChildView to the view now showing it, so
            // a later tap clears the right view.
            selectedChildView = childViewHolder.childView;
        } else {
            childViewHolder.childView.setSelected(false);
        }

        childViewHolder.childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category tab is the first child of the first filter entry's container, and
                // it must be a TextView.
                TextView filterTab = (TextView) activity.tabLayout.filterEntries.get(0).container.getChildAt(0);
                //再次点击已选中的子项时取消选择
                if (child.equals(selectedChild)) {
                    // Deselect path: clears the child and parent selection, removes the child's
                    // param, restores the tab to 分类 in the light color, closes the drawer and
                    // re-runs the search without the filter; the return skips the select path.
                    childViewHolder.childView.setSelected(false);
                    selectedChildView = null;
                    selectedChild = null;
                    View view = parentViews.get(parentPosition);
                    view.setSelected(false);
                    selectedParent = null;
                    filterManager.removeDynamicParam(child.getCategroyParamValue());
                    filterTab.setText("分类");
                    filterTab.setTextColor(activity.getResources().getColor(R.color.main_text_light));
                    activity.shutDownDrawer();
                    EventBus.getDefault().post(new EventMessage("search", null));
                    return;
                }
                if (selectedChildView != null) {
                    //清除上一个选中
                    filterManager.removeDynamicParam(selectedChild.getCategroyParamValue());
                    selectedChildView.setSelected(false);
                }
                // The previous param is removed first, so only one category param is active:
                // choosing B after A removes A's param and adds B's.
                childViewHolder.childView.setSelected(true);
                selectedChildView = childViewHolder.childView;
                selectedChild = child;
                filterManager.addDynamicParam(selectedChild.getCategroyParamValue());
                // Posted after addDynamicParam so the search sees the new filter.
                EventBus.getDefault().post(new EventMessage("search", null));
                activity.shutDownDrawer();
                // Marks the tapped child's parent and unmarks the others, so both levels show the
                // choice.
                selectParent(parentPosition);
                filterTab.setText(selectedChild.getCategoryName());
                filterTab.setTextColor(activity.getResources().getColor(R.color.main_red));

            }
        });

    }


    /**
     * The position indexes both parentViews and getParentList, so that parent must already have
     * been bound. Other recorded views are compared by identity, since View keeps Object's equals,
     * and each one is deselected.
     */
    private void selectParent(int parentPosition) {
        View parentView = parentViews.get(parentPosition);
        parentView.setSelected(true);
        selectedParent = getParentList().get(parentPosition);

        Set<Map.Entry<Integer, View>> entries = parentViews.entrySet();
        Iterator<Map.Entry<Integer, View>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, View> next = iterator.next();
            View value = next.getValue();
            if (!value.equals(parentView)) {
                value.setSelected(false);
            }
        }
    }
}
