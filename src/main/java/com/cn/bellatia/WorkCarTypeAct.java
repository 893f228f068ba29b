/*
 * Hosts the vehicle type chooser fragment in R.id.lin_container and closes itself when it receives
 * a "finishAddAct" EventMessage. The fragment is created and added only on a fresh start. After
 * recreation the FragmentManager has already restored it, so it is looked up by container id
 * instead of being added twice. onStart relies on onCreate having set vehicleTypeFrag when it
 * clears the fragment's wholeFrag padding.
 */
package com.cn.bellatia;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.cn.quarevex.WorkChooseVehicleTypeFrag;

import app.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkCarTypeAct extends BaseAct {
    private WorkChooseVehicleTypeFrag vehicleTypeFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_work_car_type);
        if (savedInstanceState == null) {
            vehicleTypeFrag = WorkChooseVehicleTypeFrag.newInstance();
            FragmentTransaction frg = getSupportFragmentManager().beginTransaction();
            frg.add(R.id.lin_container, vehicleTypeFrag);
            frg.commit();
        } else {
            vehicleTypeFrag = (WorkChooseVehicleTypeFrag) getSupportFragmentManager().findFragmentById(R.id.lin_container);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        vehicleTypeFrag.wholeFrag.setPadding(0, 0, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(EventMessage ev) {
        if (EventMessage.matches(ev, "finishAddAct")) {
            finish();
        }
    }
}
