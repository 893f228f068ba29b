/*
 * Serves the four steps of a registration flow as pager pages, mapping positions 0 to 3 to four
 * distinct registration fragments made by their factory methods. getCount is fixed at four to
 * match the cases in getItem, and the tab provider methods supply no icon views.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.RegisterFirstFrag;
import com.cn.quarevex.RegisterFourthFrag;
import com.cn.quarevex.RegisterSecondFrag;
import com.cn.quarevex.RegisterThirdFrag;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public class RegisterPagerAdapter  extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.ViewTabProvider {

    public RegisterPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 3; getCount keeps the pager inside that range.
        Fragment f = null;

        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for this page, so each factory runs once while that fragment is kept.
                f = RegisterFirstFrag.newInstance();
                break;
            case 1:
                f = RegisterSecondFrag.createInstance();
                break;
            case 2:
                f = RegisterThirdFrag.createInstance();
                break;
            case 3:
                f = RegisterFourthFrag.newInstance();
                break;
        }

        return f;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of switch cases in getItem.
        return 4;
    }

    @Override
    public View onIconView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View onSelectIconView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
