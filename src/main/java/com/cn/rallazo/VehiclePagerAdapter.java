/*
 * Supplies a two-page pager of vehicle-type choice fragments. Page 0 always uses the fixed
 * arguments 3 and 3, and page 1 passes 4 with the selectVehicleFrom value given to the
 * constructor.
 */
package com.cn.rallazo;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.ChooseVehicleTypeNextPageFrag;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public class VehiclePagerAdapter  extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.ViewTabProvider {
    /**
     * Passed only to the second page's fragment; the first page does not use it.
     */
    private final int selectVehicleFrom;

    public VehiclePagerAdapter(FragmentManager fm, int selectVehicleFrom) {
        super(fm);
        this.selectVehicleFrom = selectVehicleFrom;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; a count of 2 keeps requests inside that
        // range.
        Fragment f = null;
        switch (position) {
            case 0:
                f = ChooseVehicleTypeNextPageFrag.newInstance(3, 3);
                break;
            case 1:
                f = ChooseVehicleTypeNextPageFrag.newInstance(4, selectVehicleFrom);
                break;
        }

        return f;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public View onIconView(int position, View convertView, ViewGroup parent) {
        // No custom icon view is supplied for either tab, selected or not.
        return null;
    }

    @Override
    public View onSelectIconView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
