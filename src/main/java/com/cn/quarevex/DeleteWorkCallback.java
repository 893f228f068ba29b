/*
 * Handles the server's reply to a work deletion. The message is always toasted, and on success the
 * position of the holder captured when delete was chosen goes to
 * WorkListFragment.postWorkDeleteEvent.
 */
package com.cn.quarevex;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import app.common.ResponseUtils;

class DeleteWorkCallback implements Response.Listener<JSONObject> {

    final WorkListFragment fragment;
    final RecyclerView.ViewHolder holder;

    DeleteWorkCallback(WorkListFragment fragment, RecyclerView.ViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.showToast(ResponseUtils.getMessage(response));
        if (ResponseUtils.isSuccess(response)) {
            // The position is read when the reply arrives, not when the dialog opened, so rows
            // that moved in between are accounted for.
            int pos = holder.getAdapterPosition();
            fragment.postWorkDeleteEvent(pos);
        }
    }
}
