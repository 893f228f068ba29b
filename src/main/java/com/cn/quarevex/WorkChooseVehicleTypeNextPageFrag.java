/*
 * Fragment for the third or fourth stage of the vehicle picker, chosen by the "type" argument. It
 * gets its input only through sticky EventBus messages. Stage 3 loads items for the series chosen
 * on the first page, or for a suggestion, using step "3". Stage 4 remembers the brand name and
 * loads items with step "4" for the entry picked in stage 3. Picking a stage-3 item posts it
 * sticky and moves the host activity on. Picking a stage-4 item stamps the brand name on it,
 * finishes the activity, and posts two plain events.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.StateOneAdapterEx;
import com.cn.rallazo.SingleSelectAdapter;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.CarTypeSuggestBean;
import com.cn.bellatia.R;
import com.cn.bellatia.WorkChooseVehicleTypeNextPageAct;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkChooseVehicleTypeNextPageFrag extends BaseFragment {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * One params map is reused by every request. Each message overwrites its "param" and "step"
     * keys before loading.
     */
    HashMap params = new HashMap();

    private SpaceItemDecoration itemDecoration;
    private Response.ErrorListener errorListener;
    /**
     * Must be non-null when a response arrives, otherwise the list is shown empty. Each message
     * that triggers a load sets it first.
     */
    private CarSeriesBean selectedBean;
    private List<CarSeriesBean> items;
    private StateOneAdapterEx adapter;
    WorkChooseVehicleTypeNextPageAct activity;
    private int pageType;
    /**
     * Set in stage 4 from index 1 of the "workChooseVehicleTypeThird" payload and copied onto the
     * bean that is finally chosen.
     */
    private String brandName = "";

    /**
     * The stage is stored under "type" and read back in onCreateView.
     */
    public static WorkChooseVehicleTypeNextPageFrag newInstance(int stage) {
        WorkChooseVehicleTypeNextPageFrag fragment = new WorkChooseVehicleTypeNextPageFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("type", stage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_car_type_next_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getArguments is null unless the fragment was made through newInstance, so other
        // constructors would fail here.
        pageType = getArguments().getInt("type");
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        initErrorListener();
        // The cast requires the host activity to be WorkChooseVehicleTypeNextPageAct, since item
        // selection calls its next, title and finish.
        activity = (WorkChooseVehicleTypeNextPageAct) getActivity();
        // Registration comes last because sticky events are delivered during register. The view,
        // the recycler view and the error listener must be ready by then.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * EventBus keeps only the most recent sticky event of each class. A page registering now
     * therefore sees only the last EventMessage posted sticky, whatever its key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getData(EventMessage message) {
        // Every branch checks both the message key and the stage, so one message drives only the
        // page of the matching stage.
        if (EventMessage.matches(message, "workChooseVehicleTypeThird") && pageType == 3) {
            ArrayList beans = (ArrayList) message.getData();
            selectedBean = (CarSeriesBean) beans.get(0);
            params.put("param", selectedBean.getSearchParam());
            params.put("step", "3");
            loadItems();
        }

        if (EventMessage.matches(message, "carTpye2ThirdStage") && pageType == 3) {
            CarTypeSuggestBean carTypeSuggestBean = (CarTypeSuggestBean) message.getData();
            // An empty bean is enough to pass the null check in loadItems; the request parameter
            // comes from the suggestion.
            selectedBean = new CarSeriesBean();
            params.put("param", carTypeSuggestBean.getSearchParam());
            params.put("step", "3");
            loadItems();
        }

        if (EventMessage.matches(message, "workChooseVehicleTypeThird") && pageType == 4) {
            ArrayList beans = (ArrayList) message.getData();
            // Index 1 of the payload is the brand, as posted by the first page.
            CarSeriesBean bean = (CarSeriesBean) beans.get(1);
            brandName = bean.getBrandName();
        }

        if (EventMessage.matches(message, "workChooseVehicleTypeFourth") && pageType == 4) {
            selectedBean = (CarSeriesBean) message.getData();
            params.put("param", selectedBean.getSearchParam());
            params.put("step", "4");
            loadItems();
        }
    }

    private void loadItems() {
        // Sends whatever the shared params hold at call time. The response replaces the adapter
        // each time.
        invoiceApi.request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (ResponseUtils.isSuccess(json)) {
                    if (selectedBean == null) {
                        showEmptyList();
                        return;
                    }

                    items = invoiceApi.parseList(ResponseUtils.getData(json), CarSeriesBean.class);

                    if (items != null) {
                        adapter = new StateOneAdapterEx(getActivity(), items, -1, new SingleSelectAdapter.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int position) {
                                CarSeriesBean bean = items.get(position);
                                if (pageType == 3) {
                                    // Stage 3 posts the pick sticky so the stage-4 page receives
                                    // it when it subscribes, then advances the activity and sets
                                    // its title.
                                    EventBus.getDefault().postSticky(new EventMessage("workChooseVehicleTypeFourth", bean));
                                    WorkChooseVehicleTypeNextPageFrag.this.activity.next();
                                    WorkChooseVehicleTypeNextPageFrag.this.activity.title.setText(getString(R.string.mingu_engine_capacity));
                                } else {
                                    // Stage 4 sets the brand name on the pick before it goes out
                                    // in "workCarSeriesBean". Both posts are plain, so only
                                    // current subscribers receive them.
                                    bean.setBrandName(brandName);
                                    WorkChooseVehicleTypeNextPageFrag.this.activity.finish();
                                    EventBus.getDefault().post(new EventMessage("finishAddAct", null));
                                    EventBus.getDefault().post(new EventMessage("workCarSeriesBean", bean));
                                }
                            }
                        }, pageType);
                        recyclerView.setAdapter(adapter);
                    }

                }
            }
        }, errorListener, params, requestTag);
    }

    private void showEmptyList() {
        adapter = new StateOneAdapterEx(getActivity(),new ArrayList<>(),0,new SingleSelectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

            }
        },1);
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (itemDecoration == null) {
            // The decoration is created and added only on the first call for this instance.
            itemDecoration = new SpaceItemDecoration(getActivity(), 3);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    private void initErrorListener() {
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
            }
        };
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
