/*
 * Help page with a single back button.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PaPaHelpAct extends BaseAct {

    @Bind(R.id.button_back) ImageButton back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_help);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_back)
    public void setBack(){
        // Delegating to onBackPressed makes the button close the page exactly as the system back
        // key would.
        onBackPressed();
    }
}
