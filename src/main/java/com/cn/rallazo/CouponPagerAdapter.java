/*
 * Supplies two coupon pages to a ViewPager, each a CouponFragment created with its page index and
 * titled 未使用 (unused) or 已失效 (expired). getCount fixes the page count at two, so getItem and
 * getPageTitle only need to handle positions 0 and 1.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class CouponPagerAdapter extends FragmentPagerAdapter{

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null; because getCount is 2, the pager asks only
        // for positions 0 and 1.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = com.cn.quarevex.CouponFragment.newInstance(0);
                break;
            case 1:
                fragment = com.cn.quarevex.CouponFragment.newInstance(1);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 and 1 leaves the title as an empty string.
        String pageTitle = "";
        switch (position) {
            case 0:
                pageTitle = "未使用";
                break;
            case 1:
                pageTitle = "已失效";
                break;

        }
        return pageTitle;
    }
}
