/*
 * Gives the points screen three tabs, each a MyIntegralFrag built with a different argument. Their
 * titles come from the all, income and outcome string resources, which is why the adapter keeps a
 * Context. getCount fixes the number of tabs at three, and both switches cover the same three
 * positions.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.MyIntegralFrag;

public class ServiceTabsAdapter extends FragmentPagerAdapter {

    private Context context;

    public ServiceTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment frag = null;
        // The arguments do not follow tab order: position 1 passes 3 and position 2 passes 2. Keep
        // each argument paired with its title below when you reorder tabs.
        switch (pos) {
            case 0:
                frag = MyIntegralFrag.newInstance(1);
                break;
            case 1:
                frag = MyIntegralFrag.newInstance(3);
                break;
            case 2:
                frag = MyIntegralFrag.newInstance(2);
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // The titles are looked up each time, so they follow the current locale's resources.
        String title = "";
        switch (pos) {
            case 0:
                title = context.getString(R.string.all);
                break;
            case 1:
                title = context.getString(R.string.income);
                break;
            case 2:
                title = context.getString(R.string.outcome);
                break;
        }
        return title;
    }
}
