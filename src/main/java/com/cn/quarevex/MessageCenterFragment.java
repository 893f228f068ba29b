/*
 * Lists message center items on the paging base class: the adapter starts with an empty list, and
 * both page loads go through invoiceApi.requestPage with the shared params, differing only in
 * which response and error listeners receive the result.
 */
package com.cn.quarevex;

import com.cn.bellatia.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cn.rallazo.MessageCenterAdapter;
import com.cn.jalnenex.MessageCenterFragItem;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class MessageCenterFragment extends PageableListFragment<MessageCenterAdapter, MessageCenterFragItem> {

    /**
     * Builds a fragment with no arguments; nothing else is set up here.
     */
    public static MessageCenterFragment setupRecyclerView() {
        MessageCenterFragment fragment = new MessageCenterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected void loadNextPage() {
        //进行下一条
        invoiceApi.requestPage(refreshResponseListener, refreshErrorListener, params);
    }

    @Override
    protected void loadFirstPage() {
        //显示菊花
        showLoading();
        // showLoading runs before the request so the loading view is visible while the first page
        // is fetched.
        invoiceApi.requestPage(loadMoreResponseListener, moreErrorListener, params);
    }

    /**设置一维列表*/
    @Override
    protected void initAdapter() {
        // A list with capacity 0 is passed in; rows arrive later through the listeners.
        this.adapter = new MessageCenterAdapter(this.getContext(), new ArrayList<>(0));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**列表子项item*/
    @Override
    protected Class<MessageCenterFragItem> getModelType() {
        return MessageCenterFragItem.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        // The spacing comes from the list_interval dimension rather than a fixed dp value.
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.list_interval));
    }
}
