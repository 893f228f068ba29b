/*
 * Supplies a two-page pager: page 0 holds the integral product detail fragment and page 1 the rule
 * fragment, each titled from a string resource.
 */
package com.cn.rallazo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.IntegralProductDetailFrag;
import com.cn.quarevex.IntegralRuleFragment;
import com.cn.bellatia.R;

public class IntegralDetailPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public IntegralDetailPagerAdapter (FragmentManager fm, Context context){
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. An
        // index outside 0–1 would return null, but getCount keeps the pager to two pages.
        Fragment fragment = null ;
        switch (i) {
            case 0 :
                fragment = IntegralProductDetailFrag.newInstance();
                break;
            case 1 :
                fragment = IntegralRuleFragment.newInstance();
                break;
            default: break;
        }

        return fragment;
    }

    @Override
    public int getCount () {
        // Must match the cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions out of range get an empty title.
        String title = "" ;
        switch (position){
            case 0:
                title = mContext.getString(R.string.text_integral_product_detail);
                break;
            case 1:
                title = mContext.getString(R.string.text_integral_rule);
                break ;
            default:
                break;
        }

        return title ;
    }
}
