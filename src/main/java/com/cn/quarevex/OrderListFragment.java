package com.cn.quarevex;

import android.os.Bundle;

/**
 * The order list of the three-tab order pager: 0 orders still on their way (shipped, not yet
 * received), 1 completed orders, 2 every order.
 */
public class OrderListFragment extends OrderListFragment2 {

    private static final String[] STATES = {"deliver", "finish", "all"};

    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bd = new Bundle();
        bd.putString("state", type >= 0 && type < STATES.length ? STATES[type] : "all");
        fragment.setArguments(bd);
        return fragment;
    }
}
