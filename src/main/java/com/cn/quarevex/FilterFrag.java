/*
 * Filter drawer for the search screen. It builds a grid of selectable values, starting with a
 * fixed price section, then adds property sections loaded from the server for the current search.
 * Submit writes the chosen price range, properties and ready-goods flag into SearchActBridge,
 * posts a "search" message and closes the drawer. Cancel clears all selections. SearchActBridge's
 * out-of-date flag links the steps: onDestroyView sets it, while submit and back clear it. A
 * "refresh_filter_property" message reloads the filters only while the flag is set.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.FilterPropertyItem;
import com.cn.jalnenex.PropertyValuesBean;
import com.cn.bellatia.R;
import com.cn.bellatia.SearchAct_NewVer;

import app.common.ResponseUtils;
import app.common.SearchActBridge;
import app.event.EventMessage;
import app.section.ExpandableGridManager;
import app.section.ItemClickListener;
import app.util.CollectionUtils;
import app.util.ToastUtil;

import org.apache.commons.lang3.text.StrBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 筛选
 */
public class FilterFrag extends BaseFragment implements ItemClickListener {

    /**
     * Holds the drawer's views; it is bound to rootView in its constructor, separately from the
     * fragment.
     */
    static class ViewHolder {
        @Bind(R.id.onBack)
        ImageView onBack;
        @Bind(R.id.filter_recyclerView)
        RecyclerView filterRecyclerView;
        @Bind(R.id.cancel)
        Button cancel;
        @Bind(R.id.submit)
        Button submit;
        @Bind(R.id.filter_second_frag_container)
        FrameLayout filterSecondFragContainer;
        @Bind(R.id.readied_good)
        TextView readiedGood;

        /**
         * Toggle: each tap flips the selected state, which submit later reads as the ready-goods
         * choice.
         */
        @OnClick(R.id.readied_good)
        public void setReadiedGood(View view) {
            view.setSelected(!view.isSelected());
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    ViewHolder viewHolder;
    Fragment secondFragment;
    /**
     * Made again by each loadFilterData call, so reloading starts from an empty grid with no
     * selections.
     */
    private ExpandableGridManager filterAdapter;
    private SearchActBridge filterParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The guard is needed because onCreateView can run again while registration from an
        // earlier view is still in place (unregister is only in onDestroy), and EventBus throws if
        // an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The ViewHolder must exist before loadFilterData, which uses its filterRecyclerView.
        viewHolder = new ViewHolder(rootView);
        loadFilterData();
        return rootView;
    }

    private void loadFilterData() {
        // Collects the current search context from the activity; these values decide whether
        // property filters are requested.
        filterParams = new SearchActBridge(getActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        filterParams.fillApplyCar(params);
        filterParams.fillSearchContent(params);
        filterParams.fillClassify(params);
        filterParams.fillBrandName(params);
        filterAdapter = new ExpandableGridManager(getActivity(), viewHolder.filterRecyclerView, this, 3);
        ArrayList<PropertyValuesBean> items = new ArrayList<>();
        // Labels are the price ranges that submit later parses: "a-b" for a bounded range and ">n"
        // for an open upper end.
        items.add(new PropertyValuesBean("0-1900"));
        items.add(new PropertyValuesBean("2000-3900"));
        items.add(new PropertyValuesBean("4000-5900"));
        items.add(new PropertyValuesBean("6000-7900"));
        items.add(new PropertyValuesBean("8000-9900"));
        items.add(new PropertyValuesBean(">10000"));
        filterAdapter.addSection("选择价格", items);
        filterAdapter.refresh();
        // With no search context the drawer shows only the price section and makes no request.
        if (params.size() == 0) return;
        invoiceApi.loadFilterProperties(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (ResponseUtils.isSuccess(json)) {
                    ArrayList<FilterPropertyItem> list = (ArrayList) invoiceApi.parseList(
                            ResponseUtils.getData(json), FilterPropertyItem.class);
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (FilterPropertyItem filterPropertyItem : list) {
                            // One section per returned property, added after the price section,
                            // followed by one refresh for the whole batch.
                            filterAdapter.addSection(filterPropertyItem.getPropertyName(), filterPropertyItem.getPropertyValues());
                        }
                        filterAdapter.refresh();
                    }
                } else {
                    showToast(ResponseUtils.getMessage(json));
                }
            }
        }, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(PropertyValuesBean item) {
    }

    @OnClick(R.id.cancel)
    public void cancel(View view) {
        // Every selected view is deselected before the lists are cleared, so the grid's look
        // matches the emptied selection state.
        for (View item : filterAdapter.getGridAdapter().getSelectedViews()) {
            item.setSelected(false);
        }
        filterAdapter.getGridAdapter().getSelectedViews().clear();
        filterAdapter.getGridAdapter().getSelectedNames().clear();
        // The single selection is reset to "", which is the value submit reads as no price chosen.
        filterAdapter.getGridAdapter().setSelectedName("");
        filterAdapter.getGridAdapter().setSelectedView(null);
        filterAdapter.refresh();
    }

    @OnClick(R.id.submit)
    public void submit(View view) {
        ArrayList<String> propertyList = filterAdapter.getGridAdapter().getSelectedNames();
        // The single selected name is removed from the list, so it is used only as the price below
        // and is not sent again as a property.
        propertyList.remove(filterAdapter.getGridAdapter().getSelectedName());
        StrBuilder propertyBuilder = new StrBuilder();
        // Joins the remaining names with commas, for example ["A","B"] gives "A,B".
        for (String property : propertyList) {
            propertyBuilder.append(property);
            if (!propertyList.get(propertyList.size() - 1).equals(property))
                propertyBuilder.append(",");
        }
        // "yes" when the ready-goods toggle is selected; otherwise the setting is set to null.
        if (viewHolder.readiedGood.isSelected()) {
            filterParams.setSpotGoods("yes");
        } else {
            filterParams.setSpotGoods(null);
        }
        if (!propertyBuilder.isEmpty()) {
            filterParams.setProperty(propertyBuilder.toString());
        } else {
            filterParams.setProperty(null);
        }
        if (!filterAdapter.getGridAdapter().getSelectedName().equals("")) {
            // A "2000-3900" label splits into two parts and gives start 2000 and end 3900.
            // ">10000" has no dash, so it stays one part; dropping its first character gives start
            // 10000 with no end.
            String[] priceArray = filterAdapter.getGridAdapter().getSelectedName().split("-");
            if (priceArray.length == 2) {
                filterParams.setStartPrice(priceArray[0]);
                filterParams.setEndPrice(priceArray[1]);
            } else {
                filterParams.setStartPrice(priceArray[0].substring(1));
                filterParams.setEndPrice(null);
            }
        } else {
            filterParams.setStartPrice(null);
            filterParams.setEndPrice(null);
        }
        // The "search" message is posted after all parameters are written, so whatever handles it
        // sees the new filter values.
        EventBus.getDefault().post(new EventMessage("search", null));
        // Marks the filters as current, so a later "refresh_filter_property" message does not
        // reload them.
        filterParams.setFilterOutOfDate(false);
        closeDrawer();
    }

    private void closeSecondFragment() {
        // Removes secondFragment with slide animations; it runs when an "on_back" message arrives.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.remove(secondFragment);
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterIDNameBeanFragBack(EventMessage ev) {
        if (EventMessage.matches(ev, "on_back")) {
            closeSecondFragment();
        }
        if (EventMessage.matches(ev, "refresh_filter_property")) {
            // Reloads only when the flag is set, which happens after onDestroyView if neither
            // submit nor back has cleared it since.
            if (filterParams.isFilterOutOfDate()) {
                loadFilterData();
            }
        }
    }

    @OnClick(R.id.onBack)
    public void onShutdownDrawerView(View view) {
        // Leaving with back also marks the filters current, the same as submit, but writes no
        // parameters and posts no search.
        filterParams.setFilterOutOfDate(false);
        closeDrawer();
    }

    public void closeDrawer() {
        // Expects the host activity to be SearchAct_NewVer.
        SearchAct_NewVer act = (SearchAct_NewVer) getActivity();
        act.shutDownDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Flags the filters as stale when the view is torn down, so the next
        // "refresh_filter_property" message reloads them.
        filterParams.setFilterOutOfDate(true);
    }
}
