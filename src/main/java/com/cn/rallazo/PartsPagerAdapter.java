/*
 * Supplies three fragment pages in this order: part type, part brand and vehicle model selection.
 * Their titles are " 配件类型 ", " 配件品牌 " and " 选择车型 ", with a space on both sides. The getItem and
 * getPageTitle switches and getCount must agree; a position outside 0 to 2 gives a null fragment
 * and an empty title.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.PartClassificationFrag;
import com.cn.quarevex.PartsBrandFrag;
import com.cn.quarevex.VehicleModelFragment;

public class PartsPagerAdapter extends FragmentPagerAdapter {

    public PartsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = PartClassificationFrag.newInstance();
                break;
            case 1:
                fragment = PartsBrandFrag.newInstance();
                break;
            case 2:
                fragment = VehicleModelFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = " 配件类型 ";
                break;
            case 1:
                title = " 配件品牌 ";
                break;
            case 2:
                title = " 选择车型 ";
                break;
        }
        return title;
    }
}
