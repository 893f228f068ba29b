/*
 * Steps the user through vehicle type pages held in a CustomViewPager with swiping turned off, so
 * pages change only through next, priview and the back handling. onCreate binds the views and
 * installs a WorkVehicleTypePagerAdapter that keeps every page alive offscreen. Back, from the
 * icon or the system, records a tracking event and then moves one page back, or closes the screen
 * when already on the first page.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.WorkVehicleTypePagerAdapter;
import com.cn.viewpager.CustomViewPager;
import com.cn.bellatia.R;

import app.common.TrackingEvents;

public class WorkChooseVehicleTypeNextPageAct extends BaseAct {
    @Bind(R.id.mainViewpager)
    CustomViewPager mainViewpager;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    public TextView title;

    @OnClick(R.id.back)
    public void setBack(View view) {
        onBackPressed();
    }

    public void next() {
        int currentItem = mainViewpager.getCurrentItem();
        mainViewpager.setCurrentItem(currentItem + 1);
    }

    public void priview() {
        int currentItem = mainViewpager.getCurrentItem();
        mainViewpager.setCurrentItem(currentItem - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vehicle_type_next_page);
        ButterKnife.bind(this);
        initViews();
    }



    private void initViews() {
        initAdapter();
    }

    private void initAdapter() {

        WorkVehicleTypePagerAdapter mAdapter = new WorkVehicleTypePagerAdapter(getSupportFragmentManager());
        mainViewpager.setCanScroll(false);
        mainViewpager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so no page is destroyed while moving between
        // them.
        mainViewpager.setOffscreenPageLimit(mAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        TrackingEvents.track(getApplicationContext(), TrackingEvents.returnCar);
        if (mainViewpager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            // E.g. back from page 2 goes to page 1 and resets the title to the selected_model
            // string.
            priview();
            title.setText(getString(R.string.selected_model));
        }
    }
}
