/*
 * Handles taps in the first list of a ChooseVehicleTypeFrag: some entries open a brand-and-type
 * search, and any other entry becomes the fragment's selectedSeries and loads the second list. It
 * reads and writes the fragment's firstItems and selectedSeries fields directly.
 */
package com.cn.quarevex;

import com.cn.rallazo.SingleSelectAdapter;
import com.cn.jalnenex.CarSeriesBean;

import app.common.IntentLauncher;

class VehicleSeriesClickListener implements SingleSelectAdapter.OnItemSelectedListener {
    final ChooseVehicleTypeFrag fragment;

    VehicleSeriesClickListener( ChooseVehicleTypeFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        CarSeriesBean selectedItem = (CarSeriesBean)this.fragment.firstItems.get(position);
        // an id of -2 marks an entry that opens the search instead of the next list
        if (selectedItem.getId() == -2L) {
            IntentLauncher.openSearchByBrandAndCarType(this.fragment.getActivity(), 4, selectedItem.getBrandName(), selectedItem.getSearchParam());
        } else if(this.fragment.selectedSeries != selectedItem){
            this.fragment.selectedSeries = selectedItem;
            this.fragment.loadSecondList(selectedItem);
        }
    }
}
