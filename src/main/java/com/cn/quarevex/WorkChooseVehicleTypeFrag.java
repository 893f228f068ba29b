/*
 * Two-level vehicle picker. The main list shows brands grouped by first letter, and an alphabet
 * navigation bar jumps to each group's header. Picking a brand requests that brand's series with
 * step "2" and shows them in a second list on a card that slides in from the right. Picking a
 * series opens the next page and posts a sticky event carrying the series and the brand. Scrolling
 * the brand list slides the card out and clears the current brand, so tapping the same brand again
 * reloads it. Two EventBus messages trigger a brand reload, which refills the existing adapter.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.event.ListUtils;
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

public class WorkChooseVehicleTypeFrag extends BaseFragment {
    @Bind(R.id.mRecyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.ab_layout)
    NavigationBar navigationView;


    /**
     * This card is looked up by findViewById in initSlideCard instead of being bound by
     * ButterKnife.
     */
    CardView slideCard;

    @Bind(R.id.secondRecyclerView)
    RecyclerView secondRecyclerView;


    @Bind(R.id.whole_frag)
    public LinearLayout wholeFrag;

    private SpaceItemDecoration itemDecoration;

    /**
     * Holds the most recent parsed response and is overwritten by both the brand load and the
     * series load.
     */
    List<CarSeriesBeanChildren> childList;
    private StateOneAdapterEx firstAdapter, secondAdapter;
    private Response.ErrorListener errorListener;
    /**
     * The brand whose series are shown. Selection compares against it by reference to skip
     * reloading the same brand, and a scroll resets it to null.
     */
    private CarSeriesBean carSeriesBean;
    /**
     * Flat lists that mix group headers (CarSeriesBeanChildren) with their entries
     * (CarSeriesBean). buildItems fills them, and the adapters index into them by position.
     */
    private List<Object> firstItems, secondItems;
    /**
     * Maps a first letter to the index of its group header in firstItems and feeds the navigation
     * bar. It is never cleared, so a reload overwrites entries letter by letter.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();

    /**
     * Groups inserted ahead of the fetched brand groups on every brand load.
     */
    List<CarSeriesBeanChildren> pinnedChildren = new ArrayList<>();

    public static WorkChooseVehicleTypeFrag newInstance() {
        WorkChooseVehicleTypeFrag fragment = new WorkChooseVehicleTypeFrag();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_car_type_strech;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound first, because each init step below reads them.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initSlideCard();
        initRecyclerViews();
        initErrorListener();
        loadBrands();
        return rootView;
    }

    private void initSlideCard() {
        slideCard = (CardView)rootView.findViewById(R.id.rl_slide);
        // Starts the card pushed right by three fifths of the screen width. The integer division
        // happens first: for a width of 1080, 1080 / 5 = 216 and 216 * 3 = 648 px.
        slideCard.setTranslationX(getScreenWidth() / 5 * 3);
    }

    private void loadBrands() {
        // Sends no params. On later loads the existing adapter is refilled, and the recycler view
        // and navigation bar are wired up again only when the recycler view does not hold it.
        invoiceApi.request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (ResponseUtils.isSuccess(json)) {
                    childList = invoiceApi.parseList(ResponseUtils.getData(json), CarSeriesBeanChildren.class);
                    if (childList != null) {
                        if (!ListUtils.isEmpty(pinnedChildren)) {
                            // Pinned groups are inserted before sorting. Collections.sort is
                            // stable, so they stay ahead of fetched groups that share the same
                            // first letter.
                            childList.addAll(0, pinnedChildren);
                        }
                        // The return value is unused. buildItems sets firstItems and
                        // letterPositions as side effects, and both are used just below.
                        buildItems(childList, true);
                        if (firstAdapter != null) {
                            firstAdapter.setItems(firstItems);
                            firstAdapter.notifyDataSetChanged();
                            // The brand list can hold a different adapter after
                            // showEmptyFirstList. In that case the brand adapter and the
                            // navigation bar are reattached.
                            if (recyclerView.getAdapter() != firstAdapter) {
                                recyclerView.setAdapter(firstAdapter);
                                navigationView.setRecycleView(recyclerView);
                                navigationView.setAbcMap(letterPositions);
                            }
                        } else {
                            firstAdapter = new StateOneAdapterEx(getActivity(), firstItems, 0, new SingleSelectAdapter.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    CarSeriesBean bean = (CarSeriesBean) firstItems.get(position);
                                    // entry with id -2 opens the search for its brand instead of loading series
                                    if (bean.getId() == -2L) {
                                        IntentLauncher.openSearchByBrandAndCarType(getActivity(), 4, bean.getBrandName(), bean.getSearchParam());
                                        return;
                                    }

                                    // A tap on the brand already showing does nothing until a
                                    // scroll has reset carSeriesBean.
                                    if (carSeriesBean != bean) {
                                        carSeriesBean = bean;
                                        loadSeries(bean);
                                    }


                                }
                            }, 1);
                            recyclerView.setAdapter(firstAdapter);
                            navigationView.setRecycleView(recyclerView);
                            navigationView.setAbcMap(letterPositions);
                        }


                    }
                }
            }
        }, errorListener, new HashMap<String, String>(), requestTag);

    }

    public void loadSeries(final CarSeriesBean carSeriesBean) {
        Map<String, String> params = new HashMap<String, String>();
        // A null brand sends no params, and the response handler then shows an empty list.
        if (carSeriesBean != null) {
            params.put("param", String.valueOf(carSeriesBean.getId()));
            params.put("step", "2");
        }
        invoiceApi.request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (ResponseUtils.isSuccess(json)) {
                    if (carSeriesBean == null) {
                        // Replaces the brand list's adapter with an empty one and leaves before
                        // the card slides in.
                        showEmptyFirstList();
                        return;
                    }
                    childList = invoiceApi.parseList(ResponseUtils.getData(json), CarSeriesBeanChildren.class);
                    if (childList != null) {
                        buildItems(childList, false);

                        // A new adapter is built for each brand; the earlier one is discarded.
                        secondAdapter = new StateOneAdapterEx(getActivity(), secondItems, 0, new SingleSelectAdapter.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int position) {
                                CarSeriesBean bean = (CarSeriesBean) secondItems.get(position);
                                IntentLauncher.openWorkChooseVehicleTypeNextPage(getActivity());
                                ArrayList<CarSeriesBean> beans = new ArrayList<CarSeriesBean>();
                                beans.add(bean);
                                // The order matters: index 0 is the series and index 1 is the
                                // brand, which is how the next page reads them. The event is
                                // posted sticky so that page receives it even though it subscribes
                                // after this post.
                                beans.add(carSeriesBean);
                                EventBus.getDefault().postSticky(new EventMessage("workChooseVehicleTypeThird", beans));
                            }
                        }, 2);
                        secondRecyclerView.setAdapter(secondAdapter);
                    }

                    // Runs on every successful response, even when parsing returned null and the
                    // series list was left unchanged.
                    slideCardIn();
                }
            }
        }, errorListener, params, requestTag);
    }


    /**
     * Flattens the groups into one list, each header followed by its entries. Brands take entries
     * from getCarBrands, series from getCarModelRes. Example: group A with two brands and group B
     * with one gives [A, a1, a2, B, b1], and letterPositions becomes {A:0, B:3}.
     */
    private List<Object> buildItems(List<CarSeriesBeanChildren> children, boolean isBrand) {
        if (isBrand) {
            Collections.sort(children, new Comparator<CarSeriesBeanChildren>() {
                @Override
                public int compare(CarSeriesBeanChildren first, CarSeriesBeanChildren second) {
                    boolean firstEmpty = TextUtils.isEmpty(first.getFirstLetter());
                    boolean secondEmpty = TextUtils.isEmpty(second.getFirstLetter());
                    if (firstEmpty || secondEmpty) {
                        // Groups with an empty or null first letter sort before all others and tie
                        // among themselves. Otherwise only the first character is compared, so
                        // "Ab" and "Au" tie.
                        return firstEmpty == secondEmpty ? 0 : (firstEmpty ? -1 : 1);
                    } else {
                        return Character.compare(first.getFirstLetter().charAt(0), second.getFirstLetter().charAt(0));
                    }
                }
            });
        }
        List<Object> arr = new ArrayList<>();
        for (CarSeriesBeanChildren child : children) {
            arr.add(child);

            if (isBrand) {
                int position = arr.size() - 1;
                // If two groups share a letter, the later group's index replaces the earlier one,
                // and the bar jumps to the later header.
                letterPositions.put(child.getFirstLetter(), new Integer(position));
            }

            for (CarSeriesBean item : isBrand ? child.getCarBrands() : child.getCarModelRes()) {
                arr.add(item);
            }
        }

        if (isBrand) {
            firstItems = arr;
        } else {
            secondItems = arr;
        }

        return arr;
    }

    private void showEmptyFirstList() {
        // Uses an empty list and a listener that does nothing, so taps are ignored.
        secondAdapter = new StateOneAdapterEx(getActivity(), new ArrayList<>(), 0, new SingleSelectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

            }
        }, 1);
        recyclerView.setAdapter(secondAdapter);
    }

    private void initRecyclerViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (itemDecoration == null) {
            // Created only once; the same instance decorates both lists.
            itemDecoration = new SpaceItemDecoration(getActivity(), 3);
        }
        recyclerView.addItemDecoration(itemDecoration);
        secondRecyclerView.addItemDecoration(itemDecoration);
        // Every scroll state change, including the start of a drag and the return to idle, hides
        // the card and clears the selected brand.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                slideCardOut();
                carSeriesBean = null;
            }
        });
    }

    private void initErrorListener() {
        // Both requests share this listener, so either failure shows a toast with the error
        // message.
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
        // Unbinding nulls the bound fields. Unregistering here balances the unconditional register
        // in onCreateView, so a recreated view can register again without error.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    private void slideCardIn() {
        // The card's real offset is set to 0 first, and then a 200 ms animation draws it moving in
        // from three fifths of the width. A TranslateAnimation only changes drawing, not the
        // view's position.
        TranslateAnimation translateAnimation = new TranslateAnimation(getScreenWidth() / 5 * 3, 0f, 0, 0);
        translateAnimation.setDuration(200);
        slideCard.setTranslationX(0);
        slideCard.startAnimation(translateAnimation);

    }

    private void slideCardOut() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, getScreenWidth() / 5 * 3, 0, 0);
        translateAnimation.setDuration(200);
        slideCard.startAnimation(translateAnimation);
        // The off-screen offset is stored in translationX so the card stays hidden once the
        // animation ends.
        slideCard.setTranslationX(getScreenWidth() / 5 * 3);
    }

    private int getScreenWidth() {
        // Reads the activity's default display, so the fragment must be attached when this is
        // called.
        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int screenWidth = outMetrics.widthPixels;
        return screenWidth;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage message) {
        // Either message reloads the brands, and loadBrands refills the existing adapter instead
        // of creating a new one.
        if (EventMessage.matches(message, AppConfig.refreshCartFragAction) || EventMessage.matches(message, "refreshChooseVehicle")) {
            loadBrands();
        }
    }

    @OnClick({R.id.mBackBtn, R.id.mSearchBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                getActivity().onBackPressed();
                break;

            case R.id.mSearchBtn:
                // The tap is tracked before the search page opens. The 4 passed here is the same
                // value the brand shortcut passes to its search.
                TrackingEvents.track(getContext(), TrackingEvents.chooseVehicleType);
                IntentLauncher.openVimSearch(getActivity(), 4);
                break;
        }
    }

}
