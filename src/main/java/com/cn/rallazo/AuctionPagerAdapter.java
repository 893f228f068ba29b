/*
 * Gives a ViewPager three fragment pages, each with a fixed Chinese title: an AuctionDetailFrag, a
 * ProductDetailFrag and a ProductWebFragment.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.AuctionDetailFrag;
import com.cn.quarevex.ProductDetailFrag;
import com.cn.quarevex.ProductWebFragment;

public class AuctionPagerAdapter extends FragmentPagerAdapter {

    public AuctionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = "";
        // Positions outside 0 to 2 get an empty title.
        switch (position) {
            case 0:
                str = "商品";
                break;
            case 1:
                str = "详情";
                break;
            case 2:
                str="作业";
                break;
        }
        return str;
    }
    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem and getPageTitle.
        return 3;
    }
    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call; a position outside 0 to 2 would return null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new AuctionDetailFrag();
                break;
            case 1:
                fragment = new ProductDetailFrag();
                break;
            case 2:
                fragment = new ProductWebFragment();
                break;
        }
        return fragment;
    }
}
