/*
 * Gives a ViewPager two pages, each a WorkChooseVehicleTypeNextPageFrag built with the argument 3
 * or 4. It also implements the tab strip's ViewTabProvider, but both icon callbacks return null.
 */
package com.cn.rallazo;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.WorkChooseVehicleTypeNextPageFrag;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public class WorkVehicleTypePagerAdapter extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.ViewTabProvider {
    public WorkVehicleTypePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; a position other than 0 or 1 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = WorkChooseVehicleTypeNextPageFrag.newInstance(3);
                break;
            case 1:
                fragment = WorkChooseVehicleTypeNextPageFrag.newInstance(4);
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        // Must match the two cases in getItem.
        return 2;
    }

    @Override
    public View onIconView(int position, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public View onSelectIconView(int position, View view, ViewGroup parent) {
        return null;
    }}
