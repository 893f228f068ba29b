/*
 * Declares a search result screen routed at "/act/ECUSearchResultAct". It binds a brand image,
 * title, attribute text, comparison list and four buttons, and gives the comparison list a
 * vertical linear layout manager. Unlike the other ECU screens, it extends AppCompatActivity
 * directly rather than BaseAct.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;

@Route(path = "/act/ECUSearchResultAct")
public class ECUSearchResultAct extends AppCompatActivity {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.switch_btn)
    ImageButton mSwitchBtn;
    @Bind(R.id.share)
    ImageButton mShare;
    @Bind(R.id.eub_chip_img)
    SimpleDraweeView mBrandImg;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.select_again)
    Button mSelectAgain;
    @Bind(R.id.brand_attr)
    TextView mBrandAttr;
    @Bind(R.id.rv_attr_compare)
    RecyclerView mRvAttrCompare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter injection runs before the layout is set, and ButterKnife.bind must follow
        // setContentView so the ids resolve in the inflated layout.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ecu_search_result_act);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mRvAttrCompare.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.back, R.id.switch_btn, R.id.share, R.id.select_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                break;
            case R.id.switch_btn:
                break;
            case R.id.share:
                break;
            case R.id.select_again:
                break;
        }
    }
}
