/*
 * Reply handler for an order request from OrderListFragment2. It always shows the reply's message.
 * On success it reads the holder's adapter position at that moment and hands it to removeOrder, so
 * the current row index is used.
 */
package com.cn.quarevex;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.common.ResponseUtils;
import com.android.volley.Response;

class ItemRemoveResponse implements Response.Listener<JSONObject> {
    final OrderListFragment2 fragment;
    final RecyclerView.ViewHolder holder;

    ItemRemoveResponse(OrderListFragment2 outer, RecyclerView.ViewHolder holder) {
        this.fragment = outer;
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.showMessage(ResponseUtils.getErrorMessage(response));
        if (ResponseUtils.isSuccess(response)) {
            int pos = holder.getAdapterPosition();
            fragment.removeOrder(pos);
        }
    }
}
