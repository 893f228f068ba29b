/*
 * Supplies a three-tab order pager where each tab is an OrderListFragment created with its own tab
 * index and titled from a string resource for that tab.
 */
package com.cn.rallazo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.OrderListFragment;
import com.cn.bellatia.R;

/**
 * 订单列表分页
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public OrderPagerAdapter(FragmentManager fm,Context context) {
        super(fm);
        mContext=context;
    }

    @Override
    public Fragment getItem(int i) {
        // The tab index and the argument passed to newInstance are the same number, so reordering
        // tabs means changing getItem and getPageTitle together.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = OrderListFragment.newInstance(0);
                break;
            case 1:
                fragment = OrderListFragment.newInstance(1);
                break;
            case 2:
                fragment = OrderListFragment.newInstance(2);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Tabs beyond this count would get a null fragment and an empty title.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0–2 keep this empty title.
        String pageTitle="";
        switch (position) {
            case 0:
                pageTitle=mContext.getString(R.string.text_to_be_complete);
                break;
            case 1:
                pageTitle=mContext.getString(R.string.text_completed);
                break;
            case 2:
                pageTitle=mContext.getString(R.string.text_all);
                break;
            default:
                break;
        }
        return pageTitle;
    }
}
