/*
 * Shows the vehicle-type steps as pages of a pager that cannot be swiped, so pages change only
 * through next and priview, which move the current item by one. onCreate binds the views, reads
 * from the launching intent where the selection started, and builds the adapter from that value.
 * Back, from either the button or the system, is tracked each time. It steps one page back and
 * resets the title, and it leaves the activity only from the first page.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.VehiclePagerAdapter;
import com.cn.viewpager.CustomViewPager;
import com.cn.bellatia.R;

import app.common.TrackingEvents;

public class ChooseVehicleTypeNextPageAct extends BaseAct {
    @Bind(R.id.main_viewpager) CustomViewPager mainViewpager;
    @Bind(R.id.back) ImageView back;
    @Bind(R.id.title) public TextView title;
    @OnClick(R.id.back) public void setBack(View view) {
        onBackPressed();
    }
    public void next(){
        int item = mainViewpager.getCurrentItem();
        mainViewpager.setCurrentItem(item + 1);
    }

    public void priview(){
        int item = mainViewpager.getCurrentItem();
        mainViewpager.setCurrentItem(item - 1);
    }
    private int selectVehicleFrom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vehicle_type_next_page);
        ButterKnife.bind(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // Defaults to 3 when the launching intent carries no SELECT_VEHICLE_FROM extra.
        selectVehicleFrom = this.getIntent().getIntExtra("SELECT_VEHICLE_FROM", 3);
        setupViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager(){
        VehiclePagerAdapter mAdapter = new VehiclePagerAdapter(getSupportFragmentManager(),selectVehicleFrom);
        mainViewpager.setCanScroll(false);
        mainViewpager.setAdapter(mAdapter);
        // Keeps every adapter page alive, so stepping back to an earlier page does not recreate
        // it.
        mainViewpager.setOffscreenPageLimit(mAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        TrackingEvents.track(getApplicationContext(), TrackingEvents.returnCar);
        int currentItem = mainViewpager.getCurrentItem();
        // Only page 0 falls through to the default behaviour that closes the activity; any later
        // page goes back one step instead.
        if (currentItem == 0){
            super.onBackPressed();
        }else {
            priview();
            title.setText(getString(R.string.selected_model));
        }
    }
}
