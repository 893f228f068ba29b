/*
 * Hosts a three-level location picker that stacks province, city and area fragments in one
 * container. Callers read and write one shared selection through level numbers 0, 1 and 2. The
 * first fragment gets no back stack entry and later ones do, so previousOne steps back one level.
 * The selection survives recreation through the saved state bundle. selecteOver sets the area,
 * posts the whole selection on the EventBus under "location" and closes the activity.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.event.EventMessage;

import com.cn.jalnenex.Area;
import com.cn.jalnenex.BaseEntity;
import com.cn.jalnenex.City;
import com.cn.jalnenex.Province;
import com.cn.quarevex.ProvinceFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class LocationThreeStepAct extends BaseAct {

    /**
     * Serializable so it can travel as an intent extra and in the saved instance state bundle.
     */
    public static class Location implements Serializable {
        public Area area;
        public Province province;
        public City city;

        @Override
        public String toString() {
            return "Location{" +
                    "area=" + area +
                    ", province=" + province +
                    ", city=" + city +
                    '}';
        }
    }
    /**
     * True until the first fragment is added; insertFragment uses it to skip the back stack entry
     * for that fragment.
     */
    boolean firstInsert = true;
    public ProgressBar progressBar;
    Location selection = new Location();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_three_step);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // After recreation the fragment manager restores the fragments itself, so only the
        // selection is restored. firstInsert is cleared so that later inserts still go on the back
        // stack.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fragment) != null) {
            Location saved = (Location) savedInstanceState.getSerializable("selection_");
            if (saved != null) {
                selection = saved;
            }
            firstInsert = false;
            return;
        }
        // An incoming location preselects its province in the first fragment; without one, nothing
        // is preselected.
        Location localtion = (Location) getIntent().getSerializableExtra("location_");
        if (localtion != null) {
            selection = localtion;
        }
        insertFragment(ProvinceFragment.newInstance(localtion != null ? localtion.province : null));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selection_", selection);
    }

    public void insertFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.slide_left_in,
                R.anim.slide_right_in,
                R.anim.slide_right_in,
                R.anim.slide_left_out);

        trans.add(R.id.fragment, fragment);
        // The first fragment is not put on the back stack
        if (!firstInsert) {
            trans.addToBackStack("frag_");
        } else {
            firstInsert = false;
        }
        trans.commit();
    }

    public void previousOne() {
        // On the root fragment the back stack is empty, so nothing is popped.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Levels 0, 1 and 2 map to province, city and area; any other level returns null.
     */
    public BaseEntity getNextSelectedItem(int level) {
        BaseEntity ret = null;
        switch (level) {
            case 0:
                ret = selection.province;
                break;
            case 1:
                ret = selection.city;
                break;
            case 2:
                ret = selection.area;
                break;
        }
        return ret;
    }

    /**
     * Uses the same level mapping; ret must match that level's type or the cast throws
     * ClassCastException, and other levels are ignored.
     */
    public void setTempSelectedItem(BaseEntity ret, int level) {
        switch (level) {
            case 0:
                selection.province = (Province) ret;
                break;
            case 1:
                selection.city = (City) ret;
                break;
            case 2:
                selection.area = (Area) ret;
                break;
        }
    }

    public void selecteOver(BaseEntity ret) {
        // The area is stored here directly rather than through setTempSelectedItem, because this
        // call ends the last level.
        selection.area = (Area) ret;
        EventBus.getDefault().post(new EventMessage("location", selection));
        finish();
    }
}
