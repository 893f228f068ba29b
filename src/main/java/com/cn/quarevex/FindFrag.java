/*
 * Shows a tabbed pager. onCreateView inflates the layout and binds the pager and tab strip, then
 * setupViewPager attaches a GoodsPagerAdapter and links the tabs to the pager, so the tabs follow
 * the adapter's pages.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.GoodsPagerAdapter;
import com.cn.bellatia.R;
import com.cn.viewpager.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class FindFrag extends Fragment {
    @Bind(R.id.view_pager)
    protected CustomViewPager viewPager;
    @Bind(R.id.tab_layout)
    protected TabLayout tabLayout;

    private View rootView;
    private GoodsPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_find, null);    //布局文件
        // Binding has to follow inflation, because ButterKnife searches rootView for the annotated
        // views.
        ButterKnife.bind(this, rootView);
        setupViewPager();
        return rootView;
    }

    /**
     * Must run after bind, because viewPager and tabLayout are null until then.
     */
    private void setupViewPager() {
        // Pages go into this fragment's child manager.
        pagerAdapter = new GoodsPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

}
