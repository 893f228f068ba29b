/*
 * Hosts a SalesmanResultsFragment in the frame container under a back button and title; beyond
 * placing the fragment and handling back, it has no logic of its own.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.quarevex.SalesmanResultsFragment;
import com.cn.bellatia.R;

public class SaleCenterResultAct extends BaseAct {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.frame)
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_center_result);
        ButterKnife.bind(this);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy in the frame.
        if (savedInstanceState == null) {
            SalesmanResultsFragment saleCenterResult = new SalesmanResultsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame, saleCenterResult);
            transaction.commit();
        }
    }

    @OnClick(R.id.back)
    public void back(View view) {onBackPressed();}
}
