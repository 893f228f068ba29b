/*
 * Gives a ViewPager three fragment pages, built through the newInstance factories of Goods,
 * GoodsFileFrag and GoodsPlanFrag. Their tab titles are read from string resources through the
 * stored context.
 */
package com.cn.rallazo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.Goods;
import com.cn.quarevex.GoodsFileFrag;
import com.cn.quarevex.GoodsPlanFrag;
import com.cn.bellatia.R;

public class GoodsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Needed only so getPageTitle can resolve string resources.
     */
    private Context context;
    public GoodsPagerAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 get an empty title.
        String str = "";
        switch (position) {
            case 0:
                str = context.getString(R.string.goods_hall);
                break;
            case 1:
                str = context.getString(R.string.goods_file);
                break;
            case 2:
                str = context.getString(R.string.goods_plan);
                break;
        }
        return str;
    }
    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 3;
    }
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment through its factory; a position outside 0 to 2 returns
        // null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = Goods.newInstance();
                break;
            case 1:
                fragment = GoodsFileFrag.newInstance();
                break;
            case 2:
                fragment = GoodsPlanFrag.newInstance();
                break;
        }
        return fragment;
    }
}
