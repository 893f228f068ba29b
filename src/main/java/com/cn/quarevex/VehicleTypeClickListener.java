package com.cn.quarevex;

import com.cn.rallazo.SingleSelectAdapter;
import com.cn.jalnenex.CarSeriesBean;

import app.common.IntentLauncher;
import app.event.EventMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class VehicleTypeClickListener implements SingleSelectAdapter.OnItemSelectedListener {
    final ChooseVehicleTypeFrag fragment;

    VehicleTypeClickListener( ChooseVehicleTypeFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        CarSeriesBean selected = (CarSeriesBean)this.fragment.secondItems.get(position);
        // The next page is opened first. The event is sticky, so a subscriber that
        // registers after this post still receives it.
        IntentLauncher.openChooseVehicleTypeNextPage(this.fragment.getActivity(), this.fragment.selectFrom);
        // The order is fixed: the chosen type at index 0 and its series at index 1. Receivers of
        // "chooseVehicleTypeThird" read the list by position.
        ArrayList<Object> result = new ArrayList();
        result.add(selected);
        result.add(this.fragment.selectedSeries);
        EventBus.getDefault().postSticky(new EventMessage("chooseVehicleTypeThird", result));
    }
}
