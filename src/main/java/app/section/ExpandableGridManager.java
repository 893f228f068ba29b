/*
 * Keeps an ordered set of named sections with their items and flattens it into the list the grid
 * adapter shows: each header, followed by its items when the section is open. addSection only
 * stores data; nothing appears until refresh rebuilds the list and notifies the adapter. It also
 * receives header toggles, records the new state and refreshes.
 */
package app.section;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.PropertyValuesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExpandableGridManager implements SectionStateListener {
    /**
     * LinkedHashMap keeps sections in insertion order, which is the order their headers appear on
     * screen.
     */
    private LinkedHashMap<ExpandableSection, ArrayList<PropertyValuesBean>> sections;// Map from section to the items in that section
    /**
     * This list is shared by reference with the grid adapter, so rebuilding it in place changes
     * what the adapter displays.
     */
    private ArrayList<Object> items;// Objects that back the data displayed by the RecyclerView.
    private HashMap<String, ExpandableSection> nameToSection;// Mapping from section name to section
    private ExpandableGridAdapter gridAdapter;
    private PlainAdapter listAdapter;

    public ExpandableGridManager(Context context, RecyclerView recyclerView, ItemClickListener itemClickListener, int numColumns) {
        nameToSection = new HashMap<>();
        sections = new LinkedHashMap<ExpandableSection, ArrayList<PropertyValuesBean>>();
        items = new ArrayList<Object>();


        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, numColumns);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridAdapter = new ExpandableGridAdapter(context, items, gridLayoutManager, itemClickListener, this);
        recyclerView.setAdapter(gridAdapter);
    }

    public void refresh() {
        // The Handler binds to the calling thread's Looper, so refresh must be called from a
        // thread that has one. The rebuild then runs in a later message on that thread.
        Handler uiHandler = new Handler();
        uiHandler.post(new Runnable() {
            public void run() {
                	/* Recompute the indexing and mapping of data items to be handled by the RecyclerView. */
                rebuildItems();

                if (null != listAdapter) {
                    listAdapter.notifyDataSetChanged();
                } else if (null != gridAdapter) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    public void addSection(String section, ArrayList<PropertyValuesBean> items) {
        ExpandableSection newSection = new ExpandableSection(section);
        // Reusing a name replaces its entry in nameToSection but still adds a second section,
        // because each call creates a new key.
        this.nameToSection.put(section, newSection);
        this.sections.put(newSection, items);
    }

    private void rebuildItems() {
        items.clear();

        for (Map.Entry<ExpandableSection, ArrayList<PropertyValuesBean>> section : sections.entrySet()) {
            ExpandableSection sectionName = section.getKey();
            items.add(sectionName);

            if (sectionName.open) {
                items.addAll(section.getValue());
            }
        }
    }



    ///---monitor section state change
    @Override
    public void onSectionStateChanged(ExpandableSection section, boolean open) {
        /* Update on the local side. */
        section.open = open;
        // Because refresh posts, the rebuild happens after this toggle callback has returned.
        refresh();
    }


    public ExpandableGridAdapter getGridAdapter() {
        return gridAdapter;
    }
}
