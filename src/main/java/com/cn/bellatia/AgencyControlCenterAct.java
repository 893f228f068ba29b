/*
 * Shows agency pages in a view pager: onCreate inflates and binds the layout, then setupPager
 * attaches a MyAgencyPagerAdapter.
 */
package com.cn.bellatia;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.cn.rallazo.MyAgencyPagerAdapter;

public class AgencyControlCenterAct extends BaseViewPagerAct {

    MyAgencyPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agency_control_center_layout);
        ButterKnife.bind(this);
        setupPager();
    }

    protected void setupPager() {
        pagerAdapter = new MyAgencyPagerAdapter(getSupportFragmentManager());
        setPagerAdapter(pagerAdapter);
        // Any extra other than the -1 default opens index 2, the third page. A value of 0 or 5
        // jumps there, while an absent extra stays on the first page.
        int code = getIntent().getIntExtra("agencyPageCount", -1);
        if(code != -1){
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public int code;
}
