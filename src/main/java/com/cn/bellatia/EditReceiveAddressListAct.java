/*
 * Shows the user's receiving addresses in a RecyclerView and keeps them in step with the server.
 * onCreate wires the shared consignees list into ConsigneeAdapter and calls loadData, which
 * refills that list from the server response. The add button opens the address editor for a new
 * address. onAddressEvent runs on the main thread: it answers deleteConsignee with a server delete
 * and REFRESH_RECEIVE_ADDRESS with another loadData, so changes reach the list by reloading, not
 * by editing rows locally.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.Consignee;
import com.cn.quaroro.ApiClient;
import com.cn.rallazo.ConsigneeAdapter;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址管理: the user's addresses with set-default, edit and delete (ConsigneeAdapter), and a new
 * address.
 */
public class EditReceiveAddressListAct extends BaseAct {

    /**
     * The adapter holds this same list object, so it is only cleared and refilled and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private final List<Consignee> consignees = new ArrayList<>();
    private ConsigneeAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_receive_address_list);
        emptyView = findViewById(R.id.address_empty_view);
        RecyclerView recyclerView = findViewById(R.id.address_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConsigneeAdapter(this, consignees);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.address_add).setOnClickListener(v -> IntentLauncher.openReceiveAddressEdit(this, null, true));
        loadData();
    }

    private void loadData() {
        apiRequest.getConsigneeList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    List<Consignee> list = apiRequest.parseList(ResponseUtils.getListData(response), Consignee.class);
                    // The list is cleared only on success, so a failed request keeps the rows
                    // already shown; a null parse result leaves an empty list and shows the empty
                    // view.
                    consignees.clear();
                    if (list != null) {
                        consignees.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(consignees.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, this);
    }

    /**
     * "deleteConsignee" carries the row's holder once the user has confirmed; a saved or new
     * address, or a changed default, reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(EventMessage ev) {
        if (EventMessage.matches(ev, "deleteConsignee")) {
            // getAdapterPosition gives -1 when the holder is no longer bound, and a position can
            // be stale after a reload, so both ends are checked before indexing.
            final int position = ((RecyclerView.ViewHolder) ev.getData()).getAdapterPosition();
            if (position < 0 || position >= consignees.size()) {
                return;
            }
            ApiClient.RequestParams params = apiClient.createParams();
            params.put("id", String.valueOf(consignees.get(position).getId()));
            apiClient.deleteConsignee(response -> {
                if (ResponseUtils.isSuccess(response)) {
                    // the address lists of other screens reload too
                    EventBus.getDefault().post(new EventMessage("REFRESH_RECEIVE_ADDRESS", 3));
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }, this, params.build());
        } else if (EventMessage.matches(ev, "REFRESH_RECEIVE_ADDRESS")) {
            loadData();
        }
    }
}
