/*
 * Builds a pager whose pages are one fragment per class passed in, each fetched from FragmentCache
 * in the constructor and handed back by position. The page count is the length of that list, so
 * clear leaves the adapter with no pages.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.BaseFragment;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import app.event.FragmentCache;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.ViewTabProvider {
    /**
     * Filled once in the constructor in the same order as fragmentClasses, so index i holds the
     * fragment for fragmentClasses[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private Class[] fragmentClasses;

    public FragmentListPagerAdapter(FragmentManager fm, Context context, Class[] fragmentClasses) {
        super(fm);
        this.fragmentClasses = fragmentClasses;
        for (int i = 0; i < this.fragmentClasses.length; i++) {
            fragments.add(FragmentCache.getFragment(this.fragmentClasses[i]));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // No fragment is created here; the prebuilt one is returned, so position must lie between
        // 0 and getCount() minus one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View onIconView(int position, View convertView, ViewGroup parent) {
        // Supplies no custom tab icon view; onSelectIconView does the same.
        return null;
    }

    @Override
    public View onSelectIconView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    public void clear(){
        fragments.clear();
    }
}
