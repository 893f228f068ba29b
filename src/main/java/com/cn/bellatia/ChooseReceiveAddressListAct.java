/*
 * Lists the user's receiving addresses so one can be picked, marking the one passed in through the
 * intent. onCreate binds the views, reads the preselected consignee and loads the list. showList
 * creates the adapter once and afterwards only swaps its items. On back, the consignee at the
 * adapter's selected position is posted on the EventBus, and refresh events of type 1 or 3 reload
 * the list.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.ConsigneeAdapter2;
import com.cn.jalnenex.Consignee;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ConsigneeReceiver;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.event.ListUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址列表 选择
 */
public class ChooseReceiveAddressListAct extends BaseAct implements ConsigneeReceiver {

    @Bind(R.id.recycleView)
    protected RecyclerView recyclerView;
    @Bind(R.id.manage)
    TextView manage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_receive_address_list);
        StatusBarUtils.setColor(this, R.color.colorBaseBlue);
        StatusBarUtils.setup(this);
        ButterKnife.bind(this);
        readIntent();
        loadData();
    }

    /**
     * Consignee to mark as selected; set from the intent and replaced by setConsignee.
     */
    private Consignee selectedConsignee;

    private void readIntent() {
        selectedConsignee = (Consignee) getIntent().getSerializableExtra("Consignee");
        manage.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        apiRequest.getConsigneeList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    consignees = apiRequest.parseList(ResponseUtils.getListData(response), Consignee.class);
                    // A null parse result becomes an empty list, so showList and scrollToSelected
                    // can use consignees without a null check.
                    if (consignees == null) {
                        consignees = new ArrayList<>();
                    }
                    showList();
                } else {
                    // On a non-success response the current list stays as it was and only the
                    // message is shown.
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showLong(error.getMessage());
            }
        });
    }

    private List<Consignee> consignees;
    ConsigneeAdapter2 adapter;

    private void showList() {
        // The first call sets up the layout manager, spacing and adapter. Later calls reuse the
        // adapter, which avoids adding another item decoration.
        if (adapter == null) {
            adapter = new ConsigneeAdapter2(this, consignees, this);
            //查找已选择的地址定位到它的位置
            scrollToSelected();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.dp10)));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(consignees);
            adapter.notifyDataSetChanged();
            //查找已选择的地址定位到它的位置
            scrollToSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        if (EventMessage.matches(ev, "REFRESH_RECEIVE_ADDRESS")) {
            // Only events named REFRESH_RECEIVE_ADDRESS reach this cast, which expects Integer
            // data.
            int type = (Integer) ev.getData();
            if (type == 3 || type == 1) {
                loadData();
            }
        }
    }

    private void scrollToSelected() {
        if (selectedConsignee != null) {
            // indexOf compares with equals, so a consignee missing from the reloaded list gives
            // -1, which is passed on unchanged as the selected position.
            int pos = consignees.indexOf(selectedConsignee);
            adapter.setSelectedPosition(pos);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.manage)
    public void setManage() {
        IntentLauncher.openEditReceiveAddressList((Activity) this);
    }

    @Override
    public void setConsignee(Consignee consignee) {
        // The argument is only stored. The posted event carries the item at the adapter's selected
        // position; for example, position 2 posts consignees.get(2).
        selectedConsignee = consignee;
        if (adapter != null) {
            int pos = adapter.getSelectedPosition();
            // -1 means nothing is selected, so no event is posted.
            if (pos != -1 && consignees != null && adapter != null && !consignees.isEmpty())
                EventBus.getDefault().post(new EventMessage("ReceiveAddressListAct_setConsignee", consignees.get(pos)));
        }
    }

    @Override
    public void OnBack(View view) {
        // With no addresses loaded, nothing is posted before the base back handling runs.
        if (!ListUtils.isEmpty(consignees)) {
            setConsignee(selectedConsignee);
        }
        super.OnBack(view);
    }

    @Override
    public void onBackPressed() {
        // Routing the system back key through OnBack gives it the same event posting; the view is
        // null because no view was tapped.
        OnBack(null);
    }
}
