/*
 * Gives a fragment pager four auction list pages and their tab titles. A page and its title come
 * from the same position, so the count, the titles and the type passed to the list must change
 * together.
 */
package com.cn.rallazo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.AuctionListFragment;

/**
 * 我的拍卖: one AuctionListFragment per state tab, types 1 to 4 (all, running, won, lost).
 */
public class AuctionPagerAdapter2 extends FragmentPagerAdapter {

    public AuctionPagerAdapter2(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // position 0..3 gives type 1..4, the types AuctionListFragment maps to a state
        return AuctionListFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // Four pages, matching the four titles below and the types 1 to 4.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 to 3 falls through the switch and gets an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "全部";
                break;
            case 1:
                title = "竞拍中";
                break;
            case 2:
                title = "竞拍成功";
                break;
            case 3:
                title = "竞拍失败";
                break;
        }
        return title;
    }
}
