/*
 * Shows one step of the vehicle model picker, chosen by the type argument: type 3 lists the models
 * of a series, type 4 the entries for a chosen model. Data arrives only through sticky EventBus
 * messages, which getData turns into step parameters for requestList. Tapping a type 3 row posts
 * the bean as a sticky message for the type 4 page and advances the host activity. Tapping a type
 * 4 row depends on selectFrom: 3 opens a search by brand and model, 2 adds the vehicle through a
 * request, and 1 posts update events; the latter two then finish the activity.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.SingleSelectAdapter;
import com.cn.rallazo.StateOneAdapterEx;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.CarTypeSuggestBean;
import com.cn.bellatia.ChooseVehicleTypeNextPageAct;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.AppPrefs;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseVehicleTypeNextPageFrag extends BaseFragment {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Shared by every request from this page; each event branch overwrites param and step before
     * calling requestList.
     */
    HashMap params = new HashMap();
    ChooseVehicleTypeNextPageAct activity;
    private int type;
    private int selectFrom;//选择车型的来源，决定选中后的处理方式
    private Response.ErrorListener errorListener;
    private StateOneAdapterEx adapter;
    private SpaceItemDecoration itemDecoration;
    private List<CarSeriesBean> items;
    private AppPrefs storage;
    /**
     * Built up in getData for the type 4 page from a brand name plus the model.
     */
    private String brandPrefix = "";//品牌+车型
    private CarSeriesBean selectedBean;

    public static ChooseVehicleTypeNextPageFrag newInstance(int type, int selectFrom) {
        ChooseVehicleTypeNextPageFrag fragment = new ChooseVehicleTypeNextPageFrag();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("SELECT_VEHICLE_FROM", selectFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        // Relies on newInstance having set the arguments; getArguments() is null otherwise and
        // these reads fail.
        type = arguments.getInt("type");
        selectFrom = arguments.getInt("SELECT_VEHICLE_FROM");
        storage = new AppPrefs(getActivity().getApplicationContext());
        ButterKnife.bind(this, rootView);

        initRecyclerView();
        initErrorListener();
        // The host must be ChooseVehicleTypeNextPageAct, since next(), title and finish are used
        // on it.
        activity = (ChooseVehicleTypeNextPageAct) getActivity();
        // Registering delivers the latest sticky event of each subscribed type at once, so
        // messages posted before this page existed still reach getData.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * 获取车型列表的post
     *
     * @param eventMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(EventMessage eventMessage) {
        /**
         * 选择车型的第三步传入到第四步的车型
         */
        if (EventMessage.matches(eventMessage, "chooseVehicleTypeThird") && type == 3) {
            // The list's first element is the chosen series for the type 3 page; the type 4 branch
            // below reads element 1 of the same message.
            selectedBean = ((ArrayList<CarSeriesBean>) eventMessage.getData()).get(0);
            params.put("param", selectedBean.getSearchParam());
            params.put("step", "3");

            requestList();
        }

        /**
         * 车型输入页面选择出的车型
         */
        if (EventMessage.matches(eventMessage, "carTpye2ThirdStage") && type == 3) {
            CarTypeSuggestBean carTypeSuggestBean = (CarTypeSuggestBean) eventMessage.getData();

            //置一个非空的选中车型，使请求结果能够展示
            selectedBean = new CarSeriesBean();
            // The suggestion already carries the search parameter, and its brand name is saved so
            // the type 4 page can rebuild the label.
            params.put("param", carTypeSuggestBean.getSearchParam());
            params.put("step", "3");

            storage.saveCarTypeBrand(carTypeSuggestBean.getBrandName());

            requestList();
        }

        //第四步保存品牌+车系
        if (EventMessage.matches(eventMessage, "chooseVehicleTypeThird") && type == 4) {
            CarSeriesBean parcelable = ((ArrayList<CarSeriesBean>) eventMessage.getData()).get(1);
            brandPrefix = parcelable.getBrandName();
        }

        /*传入到第四步的车型选择*/
        if (EventMessage.matches(eventMessage, "chooseVehicleTypeFourth") && (type == 4)) {
            selectedBean = ((CarSeriesBean) eventMessage.getData());
            params.put("param", selectedBean.getSearchParam());
            params.put("step", "4");

            // Example: saved brand "BrandA" and model "M1" give "BrandAM1". When brandPrefix
            // already holds "BrandA" from the third-step message, the model is appended the same
            // way.
            if (TextUtils.isEmpty(brandPrefix)) {
                //车型输入选择出的车型，只能获取车型，然后拼上保存的品牌
                brandPrefix = storage.getCarTypeBrand() + selectedBean.getModel();
            } else {
                brandPrefix += selectedBean.getModel();
            }

            requestList();
        }
    }

    private void requestList() {
        invoiceApi.request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseUtils.isSuccess(jsonObject)) {
                    if (selectedBean == null) {
                        showEmptyList();
                        return;
                    }

                    // The parsed list is kept in items so the click handler can look up the tapped
                    // bean by its adapter position.
                    items = invoiceApi.parseList(ResponseUtils.getData(jsonObject), CarSeriesBean.class);
                    if (items != null) {
                        adapter = new StateOneAdapterEx(getActivity(), items, -1, new SingleSelectAdapter.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int position) {
                                final CarSeriesBean bean = items.get(position);
                                if (type == 3) {
                                    //发送选中的车型给第四步页面
                                    EventBus.getDefault().postSticky(new EventMessage("chooseVehicleTypeFourth", bean));
                                    activity.next();
                                    activity.title.setText(getString(R.string.choose_vehicle_type_activity_title));
                                } else {
                                    if (selectFrom != 3) {
                                        submitSelection(bean);
                                    } else {
                                        // With source 3 the activity is not finished here. The
                                        // search opens with brand name and model joined, and a
                                        // sticky refresh message carries the bean.
                                        IntentLauncher.openSearchByBrandAndCarType(activity, 4, bean.getBrandName() + bean.getModel(), bean.getSearchParam());
                                        EventBus.getDefault().postSticky(new EventMessage("refreshWorkCarModel", bean));
                                    }
                                }
                            }
                        }, type);
                        // A new adapter replaces the old one on every successful load.
                        recyclerView.setAdapter(adapter);
                    }
                }
            }


        }, errorListener, params, tag);

    }


    private void showEmptyList() {
        adapter = new StateOneAdapterEx(getActivity(), new ArrayList<>(), 0, new SingleSelectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

            }
        }, 1);
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The guard keeps repeated calls from adding the spacing decoration more than once.
        if (itemDecoration == null) {
            itemDecoration = new SpaceItemDecoration(getActivity(), 3);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    private void initErrorListener() {
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(volleyError.getMessage());
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_vhicle_page_two_frag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops delivery to this page, but sticky messages stay in the bus for the
        // next page that registers.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    private void submitSelection(final CarSeriesBean bean) {
        String carId = bean.getSearchParam();
        // Only sources 2 and 1 act here; any other value returns without doing anything. Source 3
        // never arrives because the click handler routes it elsewhere.
        if (selectFrom == 2) {
            HashMap<String, String> vehicleParams = new HashMap<>();
            vehicleParams.put("searchParam", carId);
            String modelId = String.valueOf(bean.getId());
            // The request sends both the bean's search parameter and its numeric id as the model
            // id.
            vehicleParams.put("carModelId", modelId);

            invoiceApi.request(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only a successful response adds the vehicle and posts the events.
                    if (!ResponseUtils.isSuccess(response)) {
                        ToastUtil.show(ResponseUtils.getErrorMessage(response));
                        return;
                    }
                    addVehicle(ResponseUtils.getBean(response));
                    EventBus.getDefault().post(new EventMessage("refreshMangeVehicleList", null));
                    // refreshChooseVehicle makes the series list page reload its first list.
                    EventBus.getDefault().post(new EventMessage("refreshChooseVehicle", null));
                    activity.finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ToastUtil.show(volleyError.getMessage());
                }
            }, vehicleParams, tag);
        } else if (selectFrom == 1) {
            HashMap<String, String> messageParams = new HashMap<>();
            // Source 1 needs no request: the search parameter goes out under car_apply in a plain
            // post, alongside sticky and plain messages carrying the bean, and then the activity
            // closes.
            messageParams.put("car_apply", carId);
            EventBus.getDefault().postSticky(new EventMessage("refreshWorkCarModel", bean));
            EventBus.getDefault().post(new EventMessage("pureLoadCarApply", messageParams));
            EventBus.getDefault().post(new EventMessage("refreshCommonData", bean));
            activity.finish();
        }
    }
}
