/*
 * Shows the logistics tracking of one order. getData takes a sticky "item" EventMessage carrying a
 * ResOrderDetail, keeps it and its logistics list, and removes the sticky event. loadData, called
 * once from onCreate, turns each logistics entry into a two-line timeline item and fills in the
 * express number, company and state. loadData only reads what getData stored, so the screen shows
 * nothing unless the event was delivered first.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.jalnenex.ResBsLogistics;
import com.cn.jalnenex.ResOrderDetail;
import com.cn.zalrefen.TimeLine;

import app.event.EventMessage;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Logistic extends BaseAct {
    List<ResBsLogistics> logisticsList;
    private ResOrderDetail orderDetail;
    @Bind(R.id.timeLine) protected TimeLine timeLine;
    @Bind(R.id.orderNumber) protected TextView orderNumber;
    @Bind(R.id.logisticCompany) protected TextView logisticCompany;
    @Bind(R.id.logisticStatus)protected TextView logisticStatus;

    /**
     * Filled only by loadData, which runs once per onCreate, so entries are not duplicated.
     */
    private ArrayList<String> timeLineItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic);
        ButterKnife.bind(this);

        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void getData(EventMessage ev){
        if(EventMessage.matches(ev, "item")){
            this.orderDetail = (ResOrderDetail) ev.getData();
            // The list may be null; loadData guards it with isNotEmpty.
            this.logisticsList = orderDetail.getBsLogistics();
        }
        // Every sticky event delivered here is removed, whether or not it was an "item".
        EventBus.getDefault().removeStickyEvent(ev);
    }

    private void loadData() {
        if(CollectionUtils.isNotEmpty(logisticsList)){
            int count = logisticsList.size();
            for(int i = 0; i<count; i++){
                // An entry with context "Signed" and ftime "10:00" becomes "Signed\n10:00", one
                // item over two lines.
                timeLineItems.add(logisticsList.get(i).getContext()+"\n"+logisticsList.get(i).getFtime());
            }

            timeLine.setEvents(timeLineItems);
        }

        // If no order detail arrived, the three text views keep their layout content.
        if(orderDetail != null){
            orderNumber.setText(orderDetail.getExpressNumber());
            logisticCompany.setText(orderDetail.getExpressCompanyNumber());
            logisticStatus.setText(orderDetail.getLogisticsState());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delegates to onBackPressed, so leaving works the same as the system back key.
     */
    @OnClick(R.id.top_bar_back) public void back(View view) {
        onBackPressed();
    }
}
