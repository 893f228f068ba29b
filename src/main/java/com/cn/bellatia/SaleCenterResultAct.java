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

/**
 * Hosts SalesmanResultsFragment. This class itself reads nothing from the intent.
 */
public class SaleCenterResultAct extends BaseAct {

    @Bind(2131296389)
    ImageView back;
    @Bind(R.id.title)
    TextView title;

    @Bind(2131296718)
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493306);
        ButterKnife.bind(this);
        // The fragment goes into the same container id that is bound as frame, so that id must
        // exist in this layout.
        if (savedInstanceState == null) {
            SalesmanResultsFragment saleCenterResult = new SalesmanResultsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(2131296718, saleCenterResult);
            transaction.commit();
        }
    }

    @OnClick(2131296389)
    public void back(View view) {onBackPressed();}
}
