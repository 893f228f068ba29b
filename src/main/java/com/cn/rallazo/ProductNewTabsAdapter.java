/*
 * Gives a product screen three tabs. Position 0 is the product page, position 1 the details page
 * and position 2 the work fragment; their titles mean goods, details and work. getItem makes a new
 * fragment each time it is called. FragmentPagerAdapter calls it only when it has no fragment for
 * a position yet.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.ProductFragNewVer;
import com.cn.quarevex.ProductDetailFrag;
import com.cn.quarevex.ProductWorkFragment;

public class ProductNewTabsAdapter extends FragmentPagerAdapter {


    public ProductNewTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        // A position outside 0 to 2 returns null.
        switch (pos) {
            case 0:
                fragment = new ProductFragNewVer();
                break;
            case 1:
                fragment = new ProductDetailFrag();
                break;
            case 2:
                fragment = new ProductWorkFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // A position with no case gets an empty title.
        String title = "";
        switch (pos) {
            case 0:
                title = "商品";
                break;
            case 1:
                title = "详情";
                break;
            case 2:
                title = "作业";
                break;
        }
        return title;
    }
}
