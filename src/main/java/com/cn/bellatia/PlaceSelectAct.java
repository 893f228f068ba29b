/*
 * Shows the place selection layout and, each time the screen is created, calls DbUtil.copyDatabase
 * for place.db with the databases folder name.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.os.Bundle;

import app.common.tool.DbUtil;

public class PlaceSelectAct extends Activity {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_place_select);
        DbUtil.copyDatabase(getApplicationContext(), "place.db", "databases");
    }
}
