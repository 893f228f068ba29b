/*
 * Hosts a ChooseVehicleTypeFrag in the container and passes on the "SELECT_VEHICLE_FROM" intent
 * extra, which defaults to 0. The activity stays registered on EventBus from onCreate to onDestroy
 * and finishes when a "finishAddAct" message arrives.
 */
package com.cn.bellatia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cn.quarevex.ChooseVehicleTypeFrag;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddVehicleType extends AppCompatActivity {
    ChooseVehicleTypeFrag vehicleTypeFragment ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addvehicle_type);
        EventBus.getDefault().register(this);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of being added a second time.
        if (savedInstanceState != null) {
            vehicleTypeFragment = (ChooseVehicleTypeFrag) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        vehicleTypeFragment = ChooseVehicleTypeFrag.newInstance();

        Bundle bundle = new Bundle();
        bundle.putInt("SELECT_VEHICLE_FROM",getIntent().getIntExtra("SELECT_VEHICLE_FROM",0));
        vehicleTypeFragment.setArguments(bundle);

        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.add(R.id.container, vehicleTypeFragment);
        fragmentManager.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the padding of the fragment's wholeFrag view, which must already exist by the
        // time the activity starts.
        vehicleTypeFragment.wholeFrag.setPadding(0,0,0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This method overloads finish with an EventMessage parameter; the inner call with no
     * arguments is Activity.finish, not a recursive call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(EventMessage ev){
            if(EventMessage.matches(ev,"finishAddAct")){
                finish();
            }
    }

}
