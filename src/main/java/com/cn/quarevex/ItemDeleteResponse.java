/*
 * Handles the reply to a row request from OrderListFragment2. The reply's message is shown on
 * success and on failure, and only on success is the holder's current adapter position passed to
 * removeItem. The position is read when the reply arrives, so it follows the row if it moved.
 */
package com.cn.quarevex;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.common.ResponseUtils;
import com.android.volley.Response;

class ItemDeleteResponse implements Response.Listener<JSONObject> {
    final OrderListFragment2 fragment;
    final RecyclerView.ViewHolder holder;

    ItemDeleteResponse(OrderListFragment2 outer, RecyclerView.ViewHolder holder) {
        this.fragment = outer;
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.showMessage(ResponseUtils.getErrorMessage(response));
        if (ResponseUtils.isSuccess(response)) {
            int position = holder.getAdapterPosition();
            fragment.removeItem(position);
        }
    }
}
