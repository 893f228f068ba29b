/*
 * Lists the user's favorites page by page on top of PageableFragment. The first page is requested
 * once the view exists, refresh asks for page 1 again, and load-more asks for the page after the
 * current one, each through the base class's listeners. The adapter takes two click callbacks: one
 * sends updateFavorite for the item's spu id, and the other cancels by product type and removes
 * the row. Both post the login-state-change event straight away, without waiting for the server.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.FavoritesAdapter;
import com.cn.jalnenex.PageResFavorites;
import com.cn.jalnenex.ResFavorites;
import com.cn.bellatia.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.common.AppConfig;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.listener.ViewClickListener;

import app.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品收藏
 */
public class ProductCollectFrag extends PageableFragment<PageResFavorites, FavoritesAdapter> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_favorite_frag;
    }

    protected void setupRecycler() {
        // The loading state is shown before the first request; reloadListener and
        // retryErrorListener come from the base class.
        showLoading();
        InvoiceApi.getFavoriteList(reloadListener, 1, retryErrorListener);
    }

    @Override
    protected void initAdapter() {
        // Starts with an empty list until a page response arrives.
        adapter = new FavoritesAdapter(getActivity(),
                new ArrayList<ResFavorites>(0),
                new ViewClickListener() {
                    @Override
                    public void OnClick(View view, int position, Object holder) {

                        // First callback: asks the server to update the favorite by spu id; the
                        // row stays in the list.
                        cancelFavorite((ResFavorites) holder);
                        EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
                    }
                }, new ViewClickListener() {
            @Override
            public void OnClick(View view, int position, Object holder) {
                // Second callback: cancels by type and, on success, removes the row.
                cancelFavoriteAt((ResFavorites) holder, position);
                EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Class<PageResFavorites> getDataClass() {
        return PageResFavorites.class;
    }

    @Override
    protected void refreshData() {
        // Refresh always goes back to page 1, the same request as the first load but through the
        // refresh listeners.
        InvoiceApi.getFavoriteList(refreshListener, 1, refreshErrorListener);
    }

    @Override
    protected void loadMoreData() {
        // Requests the page after the one held in data, e.g. with page 2 loaded it asks for page
        // 3.
        InvoiceApi.getFavoriteList(loadMoreListener, data.getPage() + 1, loadMoreErrorListener);
    }

    private void cancelFavorite(final ResFavorites favObj) {
        // The response message is shown whether the update succeeded or not; errors are ignored.
        InvoiceApi.updateFavorite(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        if (ResponseUtils.isSuccess(res)) {
                            showToast(ResponseUtils.getMessage(res));

                        } else {
                            showToast(ResponseUtils.getMessage(res));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
        }, favObj.getSpuId(), 1, 1);
    }

    private void cancelFavoriteAt(final ResFavorites favorites, int position) {

        // Position at click time; the response callbacks look the row up again before removing it.
        final int realPosition = position;
        // Product type picks the call: 1 cancels by spu id, 0 by product id, and any other value
        // falls through to the refitment call below, which uses the refitment id.
        if (favorites.getProductType() == 1) {
            InvoiceApi.cancelSpuFavorite(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject res) {
                            if (ResponseUtils.isSuccess(res)) {
                                showToast("取消收藏成功");
                                // Skips removal when the row is no longer in the list.
                                removeFavoriteRow(favorites);
                                // After the last row goes, the empty state replaces the list.
                                if (data.getList().isEmpty()) {
                                    showEmpty();
                                }
                            } else {
                                showToast(ResponseUtils.getMessage(res));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure shows both the error's own message and a generic
                            // one.
                            ToastUtil.showError(error.getMessage());
                            showToast( "网络错误");
                        }
                    } , favorites.getSpuId(), requestTag);
            // The return keeps the refitment call from also running.
            return;
        }
        else if (favorites.getProductType() == 0) {
            InvoiceApi.cancelProductFavorite(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject res) {
                            if (ResponseUtils.isSuccess(res)) {
                                showToast("取消收藏成功");
                                removeFavoriteRow(favorites);
                                if (data.getList().isEmpty()) {
                                    showEmpty();
                                }
                            } else {
                                showToast(ResponseUtils.getMessage(res));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.showError(error.getMessage());
                            showToast("网络错误");
                        }
                    } ,favorites.getProductId(), requestTag);
            return;
        }

        // 改装产品
        InvoiceApi.cancelRefitmentFavorite(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        if (ResponseUtils.isSuccess(res)) {
                            showToast("取消收藏成功");
                            removeFavoriteRow(favorites);
                            if (data.getList().isEmpty()) {
                                showEmpty();
                            }
                        } else {
                            showToast(ResponseUtils.getMessage(res));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showError(error.getMessage());
                        showToast("网络错误");
                    }
                },favorites.getRefitmentId(),2, requestTag);

    }

    private void removeFavoriteRow(ResFavorites favorites) {
        // Looks the row up by object instead of trusting the click position, which can go stale
        // while the request is out: with rows 3 and 5 clicked, removing row 3 first moves the
        // other item to index 4.
        int index = data.getFavorites().indexOf(favorites);
        // A row that is already gone gives -1 and nothing changes, so a repeated response cannot
        // remove the wrong item.
        if (index >= 0) {
            data.getFavorites().remove(index);
            // Notifying with the same index keeps the adapter's animation in step with the list.
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view goes away.
        ButterKnife.unbind(this);
    }

}
