/*
 * Brand screen that hosts a brand classification fragment and a hidden share list toggled from the
 * title bar. The list's rows arrive through an EventBus event. Clicking a row opens a share dialog
 * for that brand and hides the list again.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.ClassificationAdapter;
import com.cn.jalnenex.ClassificationRightEntity;
import com.cn.quarevex.BrandClassification;
import com.tencent.bugly.crashreport.CrashReport;

import app.common.IntentLauncher;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.listener.ViewClickListener;
import com.cn.bellatia.share.ShareDialog;
import app.core.util.StatusBarUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandAct extends BaseAct implements ViewClickListener {
    @Bind(R.id.brand_classification)
    FrameLayout frameLayout;
    @Bind(R.id.share_brand_list)
    RecyclerView shareBrandList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_brand);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, R.color.white);
        StatusBarUtils.init(this);
        showBrandFragment();
    }

    private void showBrandFragment() {
        // The fragment is built each time but added only when the container is empty, so a
        // restored fragment after recreation is not duplicated.
        BrandClassification frag = BrandClassification.newInstance(2);
        if (getSupportFragmentManager().findFragmentById(R.id.brand_classification) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.brand_classification, frag);
            transaction.commit();
        }
        // The layout manager is set here because the adapter arrives later from the share-list
        // event.
        shareBrandList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingEvents.track(getBaseContext(), TrackingEvents.brandPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage eventMessage) {
        if (EventMessage.matches(eventMessage, "get_share_list")) {
            // The event data must be a non-empty list; its first entry supplies the share title
            // for the prepended all-brands row.
            ArrayList<ClassificationRightEntity> secondLevelData = (ArrayList<ClassificationRightEntity>) eventMessage.getData();
            ArrayList<ClassificationRightEntity> resultData = new ArrayList<ClassificationRightEntity>();
            resultData.add(new ClassificationRightEntity("所有品牌", secondLevelData.get(0).getShareALLBrandTitle()));
            resultData.addAll(secondLevelData);
            // A new adapter replaces the old one on each event, with this activity as its click
            // listener.
            ClassificationAdapter shareBrandListAdapter = new ClassificationAdapter(getBaseContext(), resultData, this);
            shareBrandList.setAdapter(shareBrandListAdapter);
        }
    }

    @OnClick(R.id.set_share)
    public void setShare(View view) {
        if (shareBrandList.getVisibility() == View.VISIBLE) {
            shareBrandList.setVisibility(View.GONE);
        } else {
            shareBrandList.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.search_content)
    public void search(View view) {
        IntentLauncher.openBrandSearch(this);
    }

    public void shareSingleBrand(ClassificationRightEntity shareListEntity) {
        // A null entry shows nothing.
        if (shareListEntity == null)
            return;
        String webUrl = "http://m.shop.example/#/BrandTopic";
        // Every row except the all-brands row gets a brand id query appended; for example, id 37
        // yields "?brandId=37" after the topic URL.
        if (!"所有品牌".equals(shareListEntity.getTypeName())) {
            String s = shareListEntity.getId() + "";
            webUrl += "?brandId=" + s;
        }

        ShareDialog sharePageDialog = new ShareDialog(this);
        sharePageDialog.setTitle(shareListEntity.getShareClassifyTitle());
        sharePageDialog.setContent(shareListEntity.getShareClassifyTitle());
        sharePageDialog.setUrl(webUrl);
        // Share errors are posted to the crash reporter as caught exceptions.
        sharePageDialog.setErrorListener(new ShareDialog.ErrorListener() {
            @Override
            public void onShareError(String message) {
                CrashReport.postCatchedException(new Throwable(message));
            }
        });
        sharePageDialog.show();
    }


    @Override
    public void OnClick(View v, int position, Object data) {
        // Row data is cast to ClassificationRightEntity, so the adapter must pass that type.
        ClassificationRightEntity shareEntity = (ClassificationRightEntity) data;
        shareSingleBrand(shareEntity);
        // The list is visible when a row is clicked, so this toggle hides it.
        setShare(v);
    }
}
