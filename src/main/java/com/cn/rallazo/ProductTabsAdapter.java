/*
 * Gives a product screen three tabs: the product page, the details page and a web fragment. The
 * third tab's title means work, the same as in the other product tab adapter. getItem makes a new
 * fragment each time it is called. FragmentPagerAdapter calls it only when it has no fragment for
 * a position yet.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.ProductFragNewVer;
import com.cn.quarevex.ProductDetailFrag;
import com.cn.quarevex.ProductWebFragment;

public class ProductTabsAdapter extends FragmentPagerAdapter {


    public ProductTabsAdapter(FragmentManager fm) {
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
                // The only difference from the other product tab adapter is that this tab uses the
                // web fragment.
                fragment = new ProductWebFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        String title = "";
        // Same titles as ProductNewTabsAdapter, so a title change has to be made in both.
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
