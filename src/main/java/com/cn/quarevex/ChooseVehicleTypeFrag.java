/*
 * Shows a two-level vehicle picker: a letter-sorted list of series groups with their brands, and a
 * second list of model groups on a card that slides in from the right. onViewCreated binds views,
 * reads the selection source, parks the card off screen and starts the first load. loadSecondList
 * fetches step 2 for a chosen series and slides the card in, and any scroll of the first list
 * slides it out again. Both loads flatten groups through buildItems, which also fills the
 * letter-to-position map handed to the letter bar. Refresh events reload the first list, and
 * onDestroyView cancels both request tags.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.SingleSelectAdapter;
import com.cn.rallazo.StateOneAdapterEx;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.CarSeriesBeanChildren;
import com.cn.bellatia.BaseRefreshFrag;
import com.cn.bellatia.R;
import com.cn.bellatia.databinding.ChooseVehicleBinding;
import com.cn.bellatia.widget.NavigationBar;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.event.ListUtils;
import com.umeng.analytics.MobclickAgent;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseVehicleTypeFrag extends BaseRefreshFrag {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;//第一个车系列表
    @Bind(R.id.second_recycler_view)
    RecyclerView secondRecyclerView;//第二个车型列表的recyclerView
    @Bind(R.id.abc_list_view)
    NavigationBar navigationView;//字母导航的view
    @Bind(R.id.whole_frag)
    public LinearLayout wholeFrag;//碎片的总布局
    private StateOneAdapterEx firstAdapter;//第一个车系适配器
    private StateOneAdapterEx secondAdapter;//第二个车型适配器
    /**
     * Used only by loadSecondList; the first-list request passes the fragment itself as its error
     * handler.
     */
    private Response.ErrorListener errorListener;
    ChooseVehicleBinding binding;
    CardView cardView;//请求第二个车型列表的数据时的需展示的cardview
    List<CarSeriesBeanChildren> brandList;//第一个车系列表的集合
    private SpaceItemDecoration itemDecoration;//item的分割线
    /**
     * Filled by buildItems and handed to the letter bar by reference, so later loads change what
     * the bar reads. Keys are only added or replaced here, never removed.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();//存储字母对应的position
    List<Object> firstItems;//第一个车系列表对应的所有集合
    List<Object> secondItems;//第二个车型列表对应的所有集合
    CarSeriesBean selectedSeries;//选中的车系
    /**
     * Defaults to 3 when the fragment has no arguments, and is passed on to the VIN search.
     */
    int selectFrom = 3;
    List<CarSeriesBeanChildren> pendingBrands = new ArrayList<>();//待处理的品牌列表

    public static ChooseVehicleTypeFrag newInstance() {
        ChooseVehicleTypeFrag fragment = new ChooseVehicleTypeFrag();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        binding = DataBindingUtil.bind(rootView);
        initPageController();
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when arguments exist but lack this key, so only a missing
            // Bundle keeps the default 3.
            selectFrom = getArguments().getInt("SELECT_VEHICLE_FROM");
        }
        initCardView();
        binding.contentLayout.setBackgroundColor(getResources().getColor(R.color.user_line_bg));
        initRecyclerViews();
        initErrorListener();
        onLoadData(1);
    }

    /**
     * 初始化cardview，开始时移出屏幕隐藏
     */
    private void initCardView() {
        cardView = (CardView) rootView.findViewById(R.id.card_view);
        // Integer math: on a 1080-pixel-wide screen 1080 / 5 = 216, times 3 gives 648, so the card
        // rests 648 pixels right of its layout position.
        cardView.setTranslationX(getScreenWidth() / 5 * 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics library can
        // time the page.
        MobclickAgent.onPageStart("车型");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车型");
    }

    @Override
    protected void onLoadData(int loadType) {
        loadData(loadType, null, false);
        // Tagged "choose_vehicle_type_frag" so onDestroyView can cancel it; errors go to this
        // fragment, not to errorListener.
        apiHandler.request(jsonObject -> {
            parseResponseList(jsonObject, CarSeriesBeanChildren.class, loadType);
            if (ResponseUtils.isSuccess(jsonObject)) {
                brandList = apiHandler.parseList(ResponseUtils.getData(jsonObject), CarSeriesBeanChildren.class);
                if (brandList != null) {
                    // 如果有待处理的品牌数据，则添加到品牌列表的开头
                    if (!ListUtils.isEmpty(pendingBrands)) {
                        // buildItems sorts after this, so the pending groups move to their
                        // letter's place and stay ahead only of groups with the same letter.
                        brandList.addAll(0, pendingBrands);
                    }
                    buildItems(brandList, true);

                    // The first load on a view creates the adapter and wires the letter bar. Later
                    // loads only swap the items; the bar still holds the same letterPositions map.
                    if (firstAdapter != null && recyclerView.getAdapter() == firstAdapter) {
                        firstAdapter.setItems(firstItems);
                        firstAdapter.notifyDataSetChanged();
                    } else {
                        firstAdapter = new StateOneAdapterEx(getActivity(), firstItems, 0, new VehicleSeriesClickListener(this), 1);
                        recyclerView.setAdapter(firstAdapter);
                        navigationView.setRecycleView(recyclerView);
                        navigationView.setAbcMap(letterPositions);
                    }
                }
            }
        }, this, new HashMap<>(), "choose_vehicle_type_frag");
    }

    public void loadSecondList(CarSeriesBean selectedBean) {
        // Without a selected bean the request goes out with no parameters, and its success only
        // shows an empty second list.
        HashMap<String, String> params = new HashMap<>();

        if (selectedBean != null) {
            params.put("param", String.valueOf(selectedBean.getId()));
            params.put("step", "2");
        }

        apiHandler.request(jsonObject -> {
            if (ResponseUtils.isSuccess(jsonObject)) {
                if (selectedBean == null) {
                    showEmptySecondList();
                    return;
                }

                // Overwrites brandList, the same field the first list was built from, with this
                // step's model groups.
                brandList = apiHandler.parseList(ResponseUtils.getData(jsonObject), CarSeriesBeanChildren.class);
                if (brandList != null) {
                    buildItems(brandList, false);
                    secondAdapter = new StateOneAdapterEx(getActivity(), secondItems, 0, new VehicleTypeClickListener(this), 2);
                    secondRecyclerView.setAdapter(secondAdapter);
                }

                // Runs on every successful response, even when parsing gave null and the previous
                // second adapter stays.
                animateCardIn();
            }
        }, errorListener, params, "choose_vehicle_type_frag_");
    }

    /**
     * Flattens groups into one mixed list, each group followed by its brands (first list) or model
     * entries (second list). For the first list, A with two brands and B with one give [A, a1, a2,
     * B, b1] and positions A->0, B->3. A repeated letter keeps the later group's position.
     */
    private List<Object> buildItems(List<CarSeriesBeanChildren> children, boolean isFirst) {
        if (isFirst) {
            // 按首字母从A-Z顺序排序
            Collections.sort(children, new Comparator<CarSeriesBeanChildren>() {
                @Override
                public int compare(CarSeriesBeanChildren lhs, CarSeriesBeanChildren rhs) {
                    // TextUtils.isEmpty treats null as empty, so groups without a letter sort
                    // first. Only the first character is compared, and Collections.sort is stable,
                    // so same-letter groups keep their response order; letters B, empty, A become
                    // empty, A, B.
                    boolean lhsEmpty = TextUtils.isEmpty(lhs.getFirstLetter());
                    boolean rhsEmpty = TextUtils.isEmpty(rhs.getFirstLetter());
                    if (lhsEmpty || rhsEmpty) {
                        return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? -1 : 1);
                    }
                    return Character.compare(lhs.getFirstLetter().charAt(0), rhs.getFirstLetter().charAt(0));
                }
            });
        }

        List<Object> items = new ArrayList<>();
        for (CarSeriesBeanChildren item : children) {
            items.add(item);

            if (isFirst) {
                // 记录该字母分组在列表中的位置
                Integer count = new Integer(items.size() - 1);
                letterPositions.put(item.getFirstLetter(), count);
            }

            for (CarSeriesBean bean : isFirst ? item.getCarBrands() : item.getCarModelRes()) {
                items.add(bean);
            }
        }

        if (isFirst) {
            firstItems = items;
        } else {
            secondItems = items;
        }

        return items;
    }

    private void showEmptySecondList() {
        secondAdapter = new StateOneAdapterEx(getActivity(), new ArrayList<>(), 0, new SingleSelectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

            }
        }, 1);
        secondRecyclerView.setAdapter(secondAdapter);
    }

    /**
     * 初始化recyclerview,添加分割线，设置layoutmanager,给第一个recyclerview绑定滑动监听事件
     */
    private void initRecyclerViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The guard stops a second call from stacking another decoration on each list; one
        // decoration object is shared by both.
        if (itemDecoration == null) {
            itemDecoration = new SpaceItemDecoration(getActivity(), 3);
            recyclerView.addItemDecoration(itemDecoration);
            secondRecyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Slides the card out on every scroll state change, including the change back to
                // idle, and clears the selected series.
                getStatusBarHeight();

                selectedSeries = null;
            }
        });
    }

    /**
     * 初始化请求失败的监听事件
     */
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
        return R.layout.choose_vhicle_frag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (apiHandler != null) {
            // The tags differ only by the trailing underscore: this one matches loadSecondList,
            // the next one the first-list load.
            apiHandler.cancel("choose_vehicle_type_frag_");
            apiHandler.cancel("choose_vehicle_type_frag");
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 卡牌滑动动画，用于cardView执行逐渐进入屏幕的动画效果
     */
    private void animateCardIn() {

        TranslateAnimation animation = new TranslateAnimation(getScreenWidth() / 5 * 3, 0, 0, 0);
        animation.setDuration(200);
        // The property is reset to 0 first so the card ends on screen; the view animation then
        // draws it moving in from 3/5 of the screen width over 200 ms.
        cardView.setTranslationX(0);
        cardView.startAnimation(animation);
    }

    /**
     * 卡牌消失的动画，用于消失的动画效果
     */
    private void getStatusBarHeight() {
        TranslateAnimation animation = new TranslateAnimation(0, getScreenWidth() / 5 * 3, 0, 0);
        animation.setDuration(200);
        cardView.startAnimation(animation);
        // The translation is set right after the animation starts, leaving the card at the same
        // off-screen offset that initCardView uses.
        cardView.setTranslationX(getScreenWidth() / 5 * 3);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenWidth = outMetrics.widthPixels;
        return mScreenWidth;
    }

    /**
     * 跳转到按VIN搜索
     *
     * @param view
     */
    @OnClick(R.id.vin_search)
    public void onVinSearch(View view) {
        TrackingEvents.track(getContext(), TrackingEvents.clickVinSearch);
        IntentLauncher.openVimSearch(getActivity(), selectFrom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage eventMessage) {
        // Runs on the main thread. Either the cart refresh action or the "refreshChooseVehicle"
        // message posted after a vehicle is added reloads with load type 2, which reuses the
        // existing first adapter.
        if (EventMessage.matches(eventMessage, AppConfig.refreshCartFragAction)
                || EventMessage.matches(eventMessage, "refreshChooseVehicle")) {
            onLoadData(2);
        }
    }

    @Override
    protected View getEmptyView() {
        return binding.emptyLayout;
    }

    @Override
    protected View getRecyclerView() {
        return binding.contentLayout;
    }

    @OnClick(R.id.null_back_btn)
    public void onClick() {
    }
}
