/*
 * Sets up a car data search screen. onCreate sets the layout, binds the views and gives the car
 * type list a two-column grid layout manager. onClick closes the screen when the back button is
 * tapped.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/act/ECUCarDataSearchAct")
public class ECUCarDataSearchAct extends BaseAct {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.share)
    ImageButton mShare;
    @Bind(R.id.search_box)
    TextView mSearchEditText;
    @Bind(R.id.car_type_container)
    RecyclerView mCarTypeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ecu_car_search_act);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mCarTypeContainer.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @OnClick({R.id.back, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back calls finish directly, whereas the index and after-sale screens call
                // onBackPressed.
                finish();
                break;
            case R.id.share:
                break;
        }
    }
}
