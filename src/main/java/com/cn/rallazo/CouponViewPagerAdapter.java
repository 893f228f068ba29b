package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.CarSeriesFragment;

/**
 * The four steps of the vehicle picker in VehicleModelFragment: brand, series, year, type. Each
 * page is a CarSeriesFragment for its stage (1 to 4); the pages move on by EventBus.
 */
public class CouponViewPagerAdapter extends FragmentPagerAdapter {

    public CouponViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CarSeriesFragment.newInstance(null, position + 1);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "品牌";
                break;
            case 1:
                title = "车系";
                break;
            case 2:
                title = "年款";
                break;
            case 3:
                title = "车型";
                break;
        }
        return title;
    }
}
