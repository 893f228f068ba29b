/*
 * Shows the logged-in user's cart through CartAdapter and keeps it in step with the server.
 * loadCart fetches the list on every resume, on pull-to-refresh and on certain EventBus messages.
 * Each change made on the server (checking, quantity, deletion) is followed by another loadCart
 * instead of a local edit of items. showTotals works out the totals from the server's checked
 * flags and posts the checked count. Edit mode works only on the adapter's local selection set,
 * which is cleared on every reload and on every mode switch.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.R;
import com.cn.jalnenex.CartBean;
import com.cn.quaroro.ApiClient;
import com.cn.rallazo.CartAdapter;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.listener.ItemActionListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车: the cart lines with their checkboxes and quantities, the total of the checked lines and
 * the way to the settlement screen. In edit mode the checkboxes pick lines to delete instead.
 * The main page tab and CartAct both show it.
 */
public class CartFrag extends BaseFragment implements ItemActionListener {

    /**
     * The adapter is built on this exact list, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private final List<CartBean> items = new ArrayList<>();
    private CartAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private TextView editView;
    private TextView totalView;
    private TextView settleView;
    private TextView deleteView;
    private CheckBox checkAll;
    /**
     * True while the checkboxes choose lines to delete; false while they mirror the server's
     * checked flag.
     */
    private boolean editMode;

    public static CartFrag newInstance() {
        return new CartFrag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cart_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout = rootView.findViewById(R.id.cart_refresh_layout);
        emptyView = rootView.findViewById(R.id.cart_empty_view);
        editView = rootView.findViewById(R.id.cart_edit);
        totalView = rootView.findViewById(R.id.cart_total);
        settleView = rootView.findViewById(R.id.cart_settle);
        deleteView = rootView.findViewById(R.id.cart_delete);
        checkAll = rootView.findViewById(R.id.cart_check_all);
        RecyclerView recyclerView = rootView.findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CartAdapter(items, getActivity(), this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::loadCart);
        editView.setOnClickListener(v -> setEditMode(!editMode));
        checkAll.setOnClickListener(v -> checkAll(checkAll.isChecked()));
        settleView.setOnClickListener(v -> settle());
        // A copy of the selection is passed because loadCart clears the adapter's selection set,
        // which would otherwise empty the list the confirm dialog is about to delete.
        deleteView.setOnClickListener(v -> deleteLines(new ArrayList<>(adapter.getSelectedItems())));
        // Registration follows the view's lifetime; it is removed in onDestroyView, and a
        // recreated view registers again.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from settlement or another screen shows the
        // server's current cart.
        loadCart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChanged(EventMessage ev) {
        // Reloads on an explicit cart refresh, on a login change, on the "CART_REFRESH" message,
        // or after a payment.
        if (EventMessage.matches(ev, AppConfig.refreshCartFragAction) || EventMessage.matches(ev, AppConfig.loginStateChangeAction)
                || EventMessage.matches(ev, "CART_REFRESH") || EventMessage.matches(ev, "pay_success")) {
            loadCart();
        }
    }

    private void loadCart() {
        // When logged out, no request is sent; the cart is shown empty and showTotals still posts
        // a count of 0 for the badge.
        if (!AuthState.isLoggedIn()) {
            items.clear();
            showCart();
            refreshLayout.setRefreshing(false);
            return;
        }
        apiClient.getCartList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                refreshLayout.setRefreshing(false);
                if (ResponseUtils.isSuccess(response)) {
                    // The lines sit in the "content" array of the data object; missing data or a
                    // missing array leaves the cart empty.
                    JSONObject data = apiClient.parseObject(ResponseUtils.getData(response), JSONObject.class);
                    List<CartBean> list = data == null ? null : apiClient.parseList(data.getJSONArray("content"), CartBean.class);
                    items.clear();
                    if (list != null) {
                        items.addAll(list);
                    }
                    // The selection is dropped because it holds the old line objects, which are no
                    // longer in items after the refill.
                    adapter.getSelectedItems().clear();
                    showCart();
                } else {
                    // On a failed response items is left as it was.
                    showMessage(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                showMessage(error.getMessage());
            }
        });
    }

    private void showCart() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        showTotals();
    }

    /**
     * Total and count of the checked lines; the count also goes to the cart badge of the main
     * page.
     */
    private void showTotals() {
        double total = 0;
        int number = 0;
        // allChecked starts true only for a non-empty cart, and any unchecked line clears it.
        // Example: line A at 12.5 × 2 checked and line B at 3.0 × 1 unchecked gives total 25.0,
        // number 2 and allChecked false, so the view shows "合计：￥25.00" and "去结算(2)".
        boolean allChecked = !items.isEmpty();
        for (CartBean bean : items) {
            if (bean.getChecked() == 1) {
                total += bean.getDiscountPrice() * bean.getNumber();
                number += bean.getNumber();
            } else {
                allChecked = false;
            }
        }
        if (editMode) {
            // In edit mode, check-all is ticked only when the selection size equals the line
            // count.
            checkAll.setChecked(!items.isEmpty() && adapter.getSelectedItems().size() == items.size());
            deleteView.setText("删除(" + adapter.getSelectedItems().size() + ")");
        } else {
            checkAll.setChecked(allChecked);
            totalView.setText(String.format("合计：￥%.2f", total));
            settleView.setText("去结算(" + number + ")");
        }
        // The count comes from the server flags even in edit mode, so the badge never reflects a
        // delete selection.
        EventBus.getDefault().post(new EventMessage("refresh_cart_number", number));
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        // Switching mode in either direction drops any unfinished delete selection.
        adapter.getSelectedItems().clear();
        adapter.setEditMode(edit);
        editView.setText(edit ? "完成" : "编辑");
        settleView.setVisibility(edit ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the total's space, so the bottom bar keeps its layout.
        totalView.setVisibility(edit ? View.INVISIBLE : View.VISIBLE);
        deleteView.setVisibility(edit ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        showTotals();
    }

    private void checkAll(boolean checked) {
        if (editMode) {
            // In edit mode, select-all changes only the local selection and sends no request.
            adapter.getSelectedItems().clear();
            if (checked) {
                adapter.getSelectedItems().addAll(items);
            }
            adapter.notifyDataSetChanged();
            showTotals();
            return;
        }
        // no skuId: the server sets every line
        ApiClient.RequestParams params = apiClient.createParams();
        params.put("checked", String.valueOf(checked));
        updateCart(params);
    }

    private void updateCart(ApiClient.RequestParams params) {
        // The cart is reloaded after success and failure alike, so a checkbox or quantity the
        // server refused snaps back to the server's value.
        apiClient.updateCart(response -> {
            if (!ResponseUtils.isSuccess(response)) {
                showMessage(ResponseUtils.getMessage(response));
            }
            loadCart();
        }, error -> {
            showMessage(error.getMessage());
            loadCart();
        }, params.build());
    }

    private void settle() {
        boolean anyChecked = false;
        // Reads only the server's checked flags, not the edit-mode selection.
        for (CartBean bean : items) {
            anyChecked |= bean.getChecked() == 1;
        }
        if (!anyChecked) {
            showToast("请选择要结算的商品");
            return;
        }
        // order type 1: the checked cart lines
        IntentLauncher.openPaySettlement((Activity) getActivity(), 1);
    }

    private void deleteLines(final List<CartBean> lines) {
        if (lines.isEmpty()) {
            showToast("请选择要删除的商品");
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .content("确定删除选中的商品吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // The ids are joined with commas; for example, products 7 and 9 give "7,9".
                    StringBuilder skuIds = new StringBuilder();
                    for (CartBean bean : lines) {
                        if (skuIds.length() > 0) {
                            skuIds.append(',');
                        }
                        skuIds.append(bean.getBsProduct().getId());
                    }
                    ApiClient.RequestParams params = apiClient.createParams();
                    params.put("skuIds", skuIds.toString());
                    apiClient.deleteCart(response -> {
                        // The server's message is shown whatever the outcome, then the cart is
                        // reloaded; a network error only shows the message.
                        showMessage(ResponseUtils.getMessage(response));
                        loadCart();
                    }, error -> showMessage(error.getMessage()), params.build());
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    // long press on a line: delete it
    @Override
    public void onItemSelected(int position) {
        // The position is checked against items because a long press can come from a view whose
        // line has since been removed.
        if (position >= 0 && position < items.size()) {
            List<CartBean> lines = new ArrayList<>();
            lines.add(items.get(position));
            deleteLines(lines);
        }
    }

    /**
     * 1: a checkbox changed (attachment the new state), 2: a quantity changed (attachment the new
     * number).
     */
    @Override
    public void onItemAction(int action, RecyclerView.ViewHolder holder, Object attachment) {
        // getAdapterPosition returns -1 when the holder is being rebound or removed, and the guard
        // below drops such events.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= items.size()) {
            return;
        }
        // In edit mode a checkbox only changes the adapter's selection, so the totals are
        // recounted without any request.
        if (action == 1 && editMode) {
            showTotals();
            return;
        }
        ApiClient.RequestParams params = apiClient.createParams();
        params.put("skuId", String.valueOf(items.get(position).getBsProduct().getId()));
        if (action == 1) {
            params.put("checked", String.valueOf(attachment));
        } else if (action == 2) {
            params.put("num", String.valueOf(attachment));
        } else {
            // Any other action code is ignored without a request.
            return;
        }
        updateCart(params);
    }
}
