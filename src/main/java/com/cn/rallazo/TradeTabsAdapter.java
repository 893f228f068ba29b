/*
 * Maps five pager tabs to order lists filtered by a status key ("all", "audit", "paying", "payed",
 * "deliver"), with titles taken from string resources in the same order. When a tab is added,
 * getItem, getPageTitle and getCount must change together, because each position is matched by
 * index alone.
 */
package com.cn.rallazo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.OrderListFragment2;
import com.cn.bellatia.R;

/**
 订单状态和选项卡之间的对应关系提供了支持
 */
public class TradeTabsAdapter extends FragmentPagerAdapter {

    /**
     * Used only to resolve tab titles from resources.
     */
    private Context context;

    public TradeTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; a position outside 0 to 4 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = OrderListFragment2.newInstance("all");
                break;
            case 1:
                fragment = OrderListFragment2.newInstance("audit");
                break;
            case 2:
                fragment = OrderListFragment2.newInstance("paying");
                break;
            case 3:
                fragment = OrderListFragment2.newInstance("payed");
                break;
            case 4:
                fragment = OrderListFragment2.newInstance("deliver");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // An unknown position yields an empty title.
        String val = "";
        switch (position) {
            case 0:
                val = context.getString(R.string.order_all);
                break;
            case 1:
                val = context.getString(R.string.order_audit);
                break;
            case 2:
                val = context.getString(R.string.order_paying);
                break;
            case 3:
                val = context.getString(R.string.order_payed);
                break;
            case 4:
                val = context.getString(R.string.order_deliver);
                break;
        }
        return val;
    }

}
