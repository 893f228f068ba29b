/*
 * Supplies the three pages of the personal-centre agency screen: my agency, brand real-time orders
 * and my subordinates. Each fragment is created through its newInstance and titled with the
 * matching Chinese label.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.MyAgencyFrag;
import com.cn.quarevex.RealtimeOrderFragment;
import com.cn.quarevex.MySubordinateFragment;

/**
 * Description :个人中心代理商Fragment Pager Adapter
 */
public class MyAgencyPagerAdapter extends FragmentPagerAdapter {

    public MyAgencyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Only indices 0 to 2 produce a fragment; getCount keeps the pager within that range.
        switch (i){
            case 0:
                fragment = MyAgencyFrag.newInstance();
                break;
            case 1:
                fragment = RealtimeOrderFragment.newInstance();
                break;
            case 2:
                fragment = MySubordinateFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Titles follow the same index order as getItem, so tab labels and pages stay paired.
        String title = "";
        switch (i) {
            case 0:
                title = "我的代理";
                break;
            case 1:
                title = "品牌实时订单";
                break;
            case 2:
                title = "我的下级";
                break;
        }
        return title;
    }

}
