/*
 * Hosts a paged vehicle-model picker with a tab strip and a reset button, and is driven by
 * EventBus messages. onCreateView binds the views, registers for events and then wires the pager,
 * adapter and tabs. onDestroyView unbinds and unregisters, so event delivery lasts only while the
 * view exists. The reset button clears every selection stage in a SearchActBridge, posts a
 * clearing event for each step and then a search event.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.CouponViewPagerAdapter;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.bellatia.R;
import com.cn.bellatia.widget.CustomTabLayout;
import com.cn.viewpager.CustomViewPager;

import app.common.SearchActBridge;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleModelFragment extends BaseFragment {
    @Bind(R.id.tab_container)
    CustomTabLayout tabContainer;
    @Bind(R.id.search_vehicle_viewpager)
    public CustomViewPager viewPager;
    @Bind(R.id.reset_search_vehicle)
    Button resetVehicleModel;
    /**
     * Created in setupViews before the reset listener is attached, so it is never null when that
     * listener runs.
     */
    private SearchActBridge carSelector;

    public static VehicleModelFragment newInstance() {
        VehicleModelFragment frag = new VehicleModelFragment();
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_vehicle_model_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is used right after this call, so the base call must run before binding.
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView rather than onDestroy, which ties event
        // delivery to this view's lifetime.
        EventBus.getDefault().register(this);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        carSelector = new SearchActBridge(getActivity());
        resetVehicleModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear every selection step and go back to the first page
                viewPager.setCurrentItem(0);
                carSelector.setStageOneSelected((CarSeriesBean) null);
                carSelector.setStageTwoSelected((CarSeriesBean) null);
                carSelector.setStageThreeSelected((CarSeriesBean) null);
                carSelector.setStageFourSelected((CarSeriesBean) null);

                // Each of the four step events carries null as its data, so its subscribers
                // receive an empty choice.
                carSelector.setApplyCar((String) null);
                EventBus.getDefault().post(new EventMessage("car_brand_select", null));
                EventBus.getDefault().post(new EventMessage("car_carseries_select", null));
                EventBus.getDefault().post(new EventMessage("car_year_select", null));
                EventBus.getDefault().post(new EventMessage("car_type_select", null));
                // The filter is marked out of date only after every field has been nulled and every
                // step has been notified, so the cleared state is what the next load uses.
                carSelector.setFilterOutOfDate(true);
                // Tab index 2 is closed and its title set back to the fixed label used here.
                carSelector.closeTab(2);
                carSelector.setTabTitle(2, "选择车型");
                // The search event is posted last, after the filter has been flagged as out of
                // date.
                EventBus.getDefault().post(new EventMessage("search", null));
            }
        });
        CouponViewPagerAdapter couponViewpagerAdapter = new CouponViewPagerAdapter(getChildFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so they are not rebuilt
        // while the user steps through them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(couponViewpagerAdapter);
        tabContainer.setDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_4));
        tabContainer.setDecorateMode(true);
        tabContainer.setDecorateColor(ResourcesCompat.getColor(getResources(), R.color.nf_global, getContext().getTheme()));
        // Every tab gets the same text colour and a single line. The container callback does
        // nothing, and the last argument is null.
        tabContainer.bindViewPager(viewPager, new CustomTabLayout.TabBinder() {
                    @Override
                    public void onBindTab(TextView tv, ImageView img, int position) {
                        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        tv.setMaxLines(1);
                    }

                    @Override
                    public void onBindContainer(ViewGroup container, int position) {

                    }
                }, null
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextpage(EventMessage ev) {
        // "viewpager_next_page" moves forward one page with the default animation. "set_to_page"
        // jumps straight to the index held in the event data, which must be an Integer for the
        // unboxing cast; data 0, for example, shows the first page at once.
        if (EventMessage.matches(ev, "viewpager_next_page")) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (EventMessage.matches(ev, "set_to_page")) {
            int postion = (int) ev.getData();
            viewPager.setCurrentItem(postion, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
