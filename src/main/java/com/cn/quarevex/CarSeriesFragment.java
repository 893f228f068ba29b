/*
 * Shows one stage of a four-stage car picker, chosen by the filter_type argument: stage 1 lists
 * brands grouped by first letter, stage 2 the models of the chosen brand, and stages 3 and 4 flat
 * lists narrowed by the previous pick. Stages share their picks through a SearchActBridge and talk
 * over EventBus. A tap stores the pick, clears later picks if it changed, and posts an event that
 * makes the next stage's fragment reload. The final stage writes the chosen car into the search
 * filter, closes the picker and posts a search event.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.StateOneAdapterEx;
import com.cn.rallazo.SingleSelectAdapter;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.CarSeriesBeanChildren;
import com.cn.bellatia.R;
import com.cn.bellatia.widget.NavigationBar;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.common.SearchActBridge;
import app.util.ToastUtil;
import app.event.EventMessage;
import app.event.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarSeriesFragment extends BaseFragment {
    RecyclerView recyclerView;
    NavigationBar navigationBar;
    /**
     * Grouped server data for stages 1 and 2; each element is a letter header carrying its child
     * beans.
     */
    List<CarSeriesBeanChildren> brandList;
    /**
     * Flattened rows for stages 1 and 2, built by buildItems: each header followed by its
     * children, so the list mixes CarSeriesBeanChildren and CarSeriesBean objects.
     */
    List<Object> items;
    /**
     * Flat rows for stages 3 and 4, replaced by each load.
     */
    List<CarSeriesBean> seriesList = new ArrayList<>();
    StateOneAdapterEx adapter;
    private Response.ErrorListener errorListener;
    private SpaceItemDecoration decoration;
    /**
     * Stage number from the arguments, 1 to 4; the default -1 matches no branch, so loadItems then
     * does nothing.
     */
    private int filterType = -1;
    /**
     * Maps a first letter to its row position in items and is fed to the navigation bar's letter
     * index, in stage 1 only.
     */
    private Map<String, Integer> letterIndex = new HashMap<>();
    /**
     * Read and written by every stage; the requests of stages 2 to 4 depend on the picks stored
     * through it.
     */
    private SearchActBridge selector;

    public static CarSeriesFragment newInstance(CarSeriesBean recommondStageTwo, int stoneType) {
        CarSeriesFragment f = new CarSeriesFragment();
        Bundle args = new Bundle();
        args.putSerializable("selected_bean", recommondStageTwo);
        args.putInt("filter_type", stoneType);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = rootView
                .findViewById(R.id.recyclerview);
        navigationBar = rootView
                .findViewById(R.id.navigation_bar);
        // This runs on every view creation, but the subscription lasts until onDestroy, so the
        // check keeps the same object from being registered twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be read before loadItems, which branches on it.
        filterType = getArguments().getInt("filter_type", -1);
        selector = new SearchActBridge(getActivity());
        initErrorListener();
        initRecyclerView();
        loadItems();
        return rootView;
    }

    private void initErrorListener() {
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
            }
        };
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration is created once and reused if the view is rebuilt.
        if (decoration == null) {
            decoration = new SpaceItemDecoration(getActivity(), 3);
        }
        recyclerView.addItemDecoration(decoration);
    }

    // each filter type loads one selection stage, based on the choice made in the stage before it
    public void loadItems() {
        // Stage 1 sends no parameters and lists every brand group.
        if (filterType == 1) {
            api
                    .getCarSeriesList(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseUtils.isSuccess(response)) {
                                brandList = api
                                        .parseList(ResponseUtils.getData(response), CarSeriesBeanChildren.class);
                                if (brandList != null) {
                                    buildItems(brandList);
                                    // indexOf uses equals and returns -1 when nothing was picked
                                    // before or the old pick is absent from the new list; the
                                    // adapter receives that index as the preselected row.
                                    int position = items.indexOf(selector.getStageOneSelected());
                                    adapter = new StateOneAdapterEx(getActivity(), items, position, new SingleSelectAdapter.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            // The cast assumes the tapped row is a brand bean, not
                                            // a letter header.
                                            CarSeriesBean bean = (CarSeriesBean) items.get(position);
                                            // Only a different brand resets the later stages;
                                            // tapping the current brand again keeps them and just
                                            // moves on.
                                            if (!bean.equals(selector.getStageOneSelected())) {
                                                selector.setStageOneSelected((CarSeriesBean) items.get(position));
                                                selector.setStageThreeSelected(null);
                                                selector.setStageFourSelected(null);
                                                selector.setStageTwoSelected(null);
                                            }
                                            // Both events are posted on every tap: one advances
                                            // the pager, the other makes the stage 2 fragment
                                            // reload through onCarBrandSelected.
                                            EventBus.getDefault().post(new EventMessage("viewpager_next_page", null));
                                            EventBus.getDefault().post(new EventMessage("car_carseries_select", null));
                                        }
                                    }, filterType);


                                    recyclerView.setAdapter(adapter);
                                    // Only stage 1 wires the letter index bar to the list.
                                    navigationBar.setRecycleView(recyclerView);
                                    navigationBar.setAbcMap(letterIndex);
                                }
                            }
                        }
                    }, errorListener, new HashMap<String, String>(), requestTag);
        } else if (filterType == 2) {
            HashMap<String, String> params = new HashMap<>();

            // Without a stage 1 pick the request is still sent, but with no parameters.
            if (selector.getStageOneSelected() != null) {
                // Stage 2 filters by the brand's id, while stages 3 and 4 send the previous pick's
                // search parameter.
                params.put("param", String.valueOf(selector.getStageOneSelected().getId()));
                params.put("step", "2");
            }
            api
                    .getCarSeriesList(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseUtils.isSuccess(response)) {
                                // The pick is checked again when the reply arrives; if none
                                // exists, the list is replaced by an empty one instead of showing
                                // the unfiltered result.
                                if (selector.getStageOneSelected() == null) {
                                    showEmptyState();
                                    return;
                                }
                                brandList = api.parseList(ResponseUtils.getData(response), CarSeriesBeanChildren.class);
                                if (brandList != null) {
                                    buildItems(brandList);
                                    int position = items.indexOf(selector.getStageTwoSelected());
                                    adapter = new StateOneAdapterEx(getActivity(), items, position, new SingleSelectAdapter.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            CarSeriesBean bean = (CarSeriesBean) items.get(position);
                                            // A changed model clears stages 3 and 4, and the stage
                                            // 1 pick stays.
                                            if (!bean.equals(selector.getStageTwoSelected())) {
                                                selector.setStageThreeSelected(null);
                                                selector.setStageFourSelected(null);
                                                selector.setStageTwoSelected((CarSeriesBean) items.get(position));
                                            }

                                            EventBus.getDefault().post(new EventMessage("viewpager_next_page", null));
                                            // This event triggers the stage 3 reload.
                                            EventBus.getDefault().post(new EventMessage("car_year_select", null));
                                        }
                                    }, filterType);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        }
                    }, errorListener, params, requestTag);
        }else if (filterType == 3) {
            HashMap<String, String> params = new HashMap<>();

            if (selector.getStageTwoSelected() != null) {
                params.put("param", String.valueOf(selector.getStageTwoSelected().getSearchParam()));
                params.put("step", "3");
            }
            api
                    .getCarSeriesList(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseUtils.isSuccess(response)) {
                                if (selector.getStageTwoSelected() == null) {
                                    showEmptyState();
                                    return;
                                }
                                // Stages 3 and 4 use the server's flat list directly; buildItems
                                // and items are not involved.
                                seriesList = api.parseList(ResponseUtils.getData(response), CarSeriesBean.class);

                                if (seriesList != null) {
                                    // The same -1 rule as in stage 1 applies, here to seriesList.
                                    int position = seriesList.indexOf(selector.getStageThreeSelected());
                                    adapter = new StateOneAdapterEx(getActivity(), seriesList, position, new SingleSelectAdapter.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(int position) {


                                            CarSeriesBean bean = seriesList.get(position);
                                            if (!bean.equals(selector.getStageThreeSelected())) {
                                                selector.setStageThreeSelected(seriesList.get(position));
                                                // A changed stage 3 pick clears only stage 4.
                                                selector.setStageFourSelected(null);
                                            }
                                            EventBus.getDefault().post(new EventMessage("viewpager_next_page", null));
                                            EventBus.getDefault().post(new EventMessage("car_type_select", null));
                                        }
                                    }, filterType);


                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        }
                    }, errorListener, params, requestTag);
        } else if (filterType == 4) {
            HashMap<String, String> params = new HashMap<>();

            if (selector.getStageThreeSelected() != null) {
                params.put("param", String.valueOf(selector.getStageThreeSelected().getSearchParam()));
                params.put("step", "4");
            }
            api
                    .getCarSeriesList(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseUtils.isSuccess(response)) {
                                if (selector.getStageThreeSelected() == null) {
                                    showEmptyState();
                                    return;
                                }
                                seriesList = api.parseList(ResponseUtils.getData(response), CarSeriesBean.class);

                                if (seriesList != null) {
                                    int position = seriesList.indexOf(selector.getStageFourSelected());
                                    adapter = new StateOneAdapterEx(getActivity(), seriesList, position, new SingleSelectAdapter.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            // The last stage always overwrites its pick, since no
                                            // later stage depends on it.
                                            selector.setStageFourSelected(seriesList.get(position));
                                            // The stage 4 pick's search parameter becomes the
                                            // applied car filter; the following calls close the
                                            // picker, reset its pager to page 0 and title tab 2
                                            // with the brand from stage 1 rather than the final
                                            // pick.
                                            selector.setApplyCar(String.valueOf(selector.getStageFourSelected().getSearchParam()));
                                            selector.closeViewpager();
                                            selector.closeTab(2);
                                            EventBus.getDefault().post(new EventMessage("set_to_page", 0));
                                            selector.setTabTitle(2, selector.getStageOneBrandName());
                                            selector.setFilterOutOfDate(true);
                                            EventBus.getDefault().post(new EventMessage("search", false));
                                        }
                                    }, filterType);


                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        }
                    }, errorListener, params, requestTag);
        }


    }

    /**
     * Flattens groups into items, each header first and then its children. Example with groups A
     * (brands a1, a2) and B (b1): items becomes [A, a1, a2, B, b1] and letterIndex maps A to 0 and
     * B to 3. A group with a null or empty child list still contributes its header.
     */
    private List<Object> buildItems(List<CarSeriesBeanChildren> carSeriesBeanChildrenList) {
        List<Object> arr = new ArrayList<>();
        for (CarSeriesBeanChildren carSeriesBeanChildren : carSeriesBeanChildrenList) {
            arr.add(carSeriesBeanChildren);
            // remember the header position of each first letter for the side index bar
            letterIndex.put(carSeriesBeanChildren.getFirstLetter(), arr.size() - 1);
            List<CarSeriesBean> carSeriesBeen=null;
            // Stage 1 groups carry brands, while stage 2 groups carry models.
            if(filterType==1) {
                 carSeriesBeen = carSeriesBeanChildren.getCarBrands();
            }else{
                 carSeriesBeen = carSeriesBeanChildren.getCarModelRes();
            }

            if(!ListUtils.isEmpty(carSeriesBeen))
            for (CarSeriesBean carSeriesBean : carSeriesBeen) {
                arr.add(carSeriesBean);
            }
        }
        // The stage 1 and 2 listeners index into this field, so it is replaced as a whole rather
        // than appended to.
        items = arr;
        return arr;
    }

    /**
     * Installs an adapter with no rows and a listener that does nothing, clearing whatever an
     * earlier load showed.
     */
    private void showEmptyState() {
        adapter = new StateOneAdapterEx(getActivity(), new ArrayList<>(), 0, new SingleSelectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

            }
        }, filterType);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Each fragment reloads only for the event aimed at its own stage: car_brand_select for 1,
     * car_carseries_select for 2, car_year_select for 3 and car_type_select for 4. Events are
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarBrandSelected(EventMessage ev) {
        if (EventMessage.matches(ev, "car_brand_select")&&filterType ==1) {
            loadItems();
        }
        if (EventMessage.matches(ev, "car_carseries_select")&&filterType ==2) {
            loadItems();
        }
        if (EventMessage.matches(ev, "car_year_select")&&filterType==3) {
            loadItems();
        }
        if (EventMessage.matches(ev, "car_type_select")&&filterType==4) {
            if(selector.getStageFourSelected()!=null)
            selector.getStageFourSelected().getName();
            loadItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, which may run more than once before
        // this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_car_series;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
