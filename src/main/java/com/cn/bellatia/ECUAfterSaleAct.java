/*
 * Shows after-sale service images in a vertical list. onCreate injects the serviceImgs extra
 * through ARouter and binds views after setting the layout. initView then turns the
 * comma-separated string into one image URL per row for ImageAdapter.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.rallazo.ImageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/act/ECUAfterSaleAct")
public class ECUAfterSaleAct extends BaseAct {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.share)
    ImageButton mShare;
    @Bind(R.id.rv_aftersale)
    RecyclerView mRvAftersale;

    /**
     * Comma-separated image URLs supplied by the caller under the "serviceImgs" extra.
     */
    @Autowired
    String serviceImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initView reads serviceImgs.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_aftersale_details);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Splits serviceImgs on commas into the adapter's list. For example, "a.png,b.png" gives two
     * rows, while "a.png," gives one, because String.split drops trailing empty strings.
     */
    private void initView() {
        mRvAftersale.setLayoutManager(new LinearLayoutManager(this));
        mRvAftersale.setNestedScrollingEnabled(true);
        //售后详情
        String[] imgUrl = serviceImgs.split(",");
        List<String> list = new ArrayList<>();
        Collections.addAll(list, imgUrl);
        mRvAftersale.setAdapter(new ImageAdapter(this, list));
    }

    @OnClick({R.id.back, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.share:
                break;
        }
    }
}
