/*
 * Shows the user's orders for one state as a paged list and keeps that list current. onCreateView
 * reads the state, sets up the RecyclerView, pull-to-refresh and the scroll listener, registers
 * for events and loads page 1. loadPage fills the shared orders list that the adapter draws: page
 * 1 replaces it, later pages append to it. Row buttons call the shared ApiClient after a confirm
 * dialog, and removeItem or removeOrder update the list once an order leaves it. The loading, page
 * and hasNext fields gate scrolling so that a further page is asked for only while no other load
 * is running.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.R;
import com.cn.jalnenex.ResOrderDetail;
import com.cn.jalnenex.ResOrderList;
import com.cn.quaroro.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表: the user's orders in one state ("all" for every state), newest first, a page at a
 * time. Rows open the order detail and offer the actions of their state: pay, cancel, confirm
 * receipt, delete.
 */
public class OrderListFragment2 extends BaseFragment {

    /**
     * Sent to the server as the "state" parameter. Set once in onCreateView from the arguments.
     */
    private String state;
    /**
     * The last page that loaded successfully. A failed request leaves it unchanged, so the next
     * scroll asks for the same page again.
     */
    private int page;
    /**
     * The server's hasNext flag from the last successful response. It is false when data was
     * missing, which stops further paging.
     */
    private boolean hasNext;
    /**
     * True from the start of loadPage until its response or error arrives; the scroll listener
     * does nothing while it is set.
     */
    private boolean loading;
    /**
     * The rows the adapter draws, in server order. Each change must be followed by an adapter
     * notify so the RecyclerView stays in step with it.
     */
    private final List<ResOrderDetail> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * The state string reaches the server as given; onCreateView falls back to "all" only when the
     * key is absent or null.
     */
    public static OrderListFragment2 newInstance(String state) {
        OrderListFragment2 fragment = new OrderListFragment2();
        Bundle bd = new Bundle();
        bd.putString("state", state);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_order_list2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the lookups below, which read rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        // Bundle.getString with a default gives "all" for a missing or null value, and a missing
        // Bundle gives "all" as well.
        state = getArguments() != null ? getArguments().getString("state", "all") : "all";
        refreshLayout = rootView.findViewById(R.id.order_refresh_layout);
        emptyView = rootView.findViewById(R.id.order_empty_view);
        RecyclerView recyclerView = rootView.findViewById(R.id.order_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // the next page is asked for once the last row shows
                if (dy > 0 && hasNext && !loading
                        && layoutManager.findLastVisibleItemPosition() >= orders.size() - 1) {
                    // Example: with 20 orders, a last visible position of 19 is at least 19, so
                    // with hasNext true and no load running this asks for page + 1.
                    loadPage(page + 1);
                }
            }
        });
        // Pull-to-refresh restarts from page 1 without checking the loading flag; the list is
        // cleared only when that response succeeds.
        refreshLayout.setOnRefreshListener(() -> loadPage(1));
        // Paired with the unregister in onDestroyView; greenrobot EventBus rejects a second
        // register of the same subscriber.
        EventBus.getDefault().register(this);
        loadPage(1);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A paid, cancelled or changed order elsewhere reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChanged(EventMessage ev) {
        // Both messages reload from page 1 rather than patching single rows.
        if (EventMessage.matches(ev, "pay_success") || EventMessage.matches(ev, "refresh_order_list")) {
            loadPage(1);
        }
    }

    private void loadPage(final int pageNo) {
        // Set before the request so that scrolling cannot start a second page load while this one
        // is pending.
        loading = true;
        ApiClient.RequestParams params = apiClient.createParams();
        params.put("state", state);
        params.put("page", String.valueOf(pageNo));
        apiClient.getOrderList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both callbacks clear loading and stop the refresh spinner, so the next scroll or
                // pull can start a new load.
                loading = false;
                refreshLayout.setRefreshing(false);
                if (ResponseUtils.isSuccess(response)) {
                    // data is null when the response has no data, and then the list is also null.
                    JSONObject data = apiClient.parseObject(ResponseUtils.getData(response), JSONObject.class);
                    List<ResOrderDetail> list = data == null ? null : apiClient.parseList(data.getJSONArray("list"), ResOrderDetail.class);
                    // The list is cleared only on a successful page-1 response, so a failed
                    // refresh keeps the old rows on screen.
                    if (pageNo == 1) {
                        orders.clear();
                    }
                    if (list != null) {
                        orders.addAll(list);
                    }
                    // The page number is recorded only here, on success, so the next scroll asks
                    // for pageNo + 1.
                    page = pageNo;
                    hasNext = data != null && data.getBooleanValue("hasNext");
                    adapter.notifyDataSetChanged();
                    // The empty view shows only when no order is left after the merge.
                    emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On a non-success reply only the message is shown; page, hasNext and the rows
                    // keep their previous values.
                    showMessage(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                refreshLayout.setRefreshing(false);
                showMessage(error.getMessage());
            }
        }, params.build());
    }

    /**
     * The order at position is gone (deleted).
     */
    public void removeItem(int position) {
        // Positions outside 0..size-1, such as -1, are ignored.
        if (position < 0 || position >= orders.size()) {
            return;
        }
        orders.remove(position);
        // notifyItemRemoved keeps the other rows in place instead of redrawing the whole list.
        adapter.notifyItemRemoved(position);
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The order at position changed state (cancelled, received): it leaves a one-state list, the
     * "all" list is reloaded to show its new state.
     */
    public void removeOrder(int position) {
        // In the "all" list the order stays but its state has changed, so the page is fetched
        // again; a one-state list just drops the row.
        if ("all".equals(state)) {
            loadPage(1);
        } else {
            removeItem(position);
        }
        // Posted after the local change so other registered lists reload. This fragment is
        // registered too, so if its onOrderChanged matches the message it also reloads page 1.
        EventBus.getDefault().post(new EventMessage("refresh_order_list", null));
    }

    /**
     * action runs only on the positive button; the negative button just closes the dialog.
     */
    private void confirm(String content, final Runnable action) {
        new MaterialDialog.Builder(getActivity())
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> action.run())
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Starts from createParams, so deviceType and appVersion go with the orderId.
     */
    private Map<String, String> orderParams(long orderId) {
        ApiClient.RequestParams params = apiClient.createParams();
        params.put("orderId", String.valueOf(orderId));
        return params.build();
    }

    /**
     * Maps a server state code to its label. null and unknown codes give an empty label.
     */
    private String stateText(String state) {
        switch (state == null ? "" : state) {
            case "ordered":
                return "订货中";
            case "audit":
                return "待审核";
            case "paying":
                return "等待买家付款";
            case "payed":
                return "已付款";
            case "deliver":
                return "已发货";
            case "cancel":
                return "交易关闭";
            case "receive":
                return "已收货";
            case "finish":
                return "交易成功";
            default:
                return "";
        }
    }

    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list2, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the views
            // are looked up by id on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            final ResOrderDetail order = orders.get(position);
            ((TextView) view.findViewById(R.id.order_number)).setText("订单号：" + order.getOrderNumber());
            ((TextView) view.findViewById(R.id.order_state)).setText(stateText(order.getState()));
            // count adds up the quantity of every line, while only the first line supplies the
            // name, attributes and image. Example: lines of 2 and 3 give "共5件商品".
            int count = 0;
            ResOrderList first = null;
            if (order.getOrderList() != null) {
                for (ResOrderList line : order.getOrderList()) {
                    if (first == null) {
                        first = line;
                    }
                    count += line.getNumber();
                }
            }
            ((TextView) view.findViewById(R.id.order_product_name)).setText(first == null ? "" : first.getName());
            ((TextView) view.findViewById(R.id.order_product_attr)).setText(first == null ? "" : first.getProductAttr());
            if (first != null && first.getImgs() != null) {
                ((SimpleDraweeView) view.findViewById(R.id.order_product_img)).setImageURI(Uri.parse(first.getImgs()));
            }
            ((TextView) view.findViewById(R.id.order_total)).setText("共" + count + "件商品 合计：￥" + order.getDealPrice());

            String s = order.getState();
            // The buttons follow these groups: "paying" shows pay and cancel, "ordered" and
            // "audit" show cancel only, "deliver" shows receive, the three closed states show
            // delete, and "payed" shows none.
            boolean unpaid = "ordered".equals(s) || "audit".equals(s) || "paying".equals(s);
            boolean closed = "cancel".equals(s) || "finish".equals(s) || "receive".equals(s);
            bindButton(view, R.id.order_btn_pay, "paying".equals(s), v ->
                    IntentLauncher.openPayCenter((BaseAct) getActivity(), order.getId(), 1, 1, 1));
            bindButton(view, R.id.order_btn_cancel, unpaid, v -> confirm("是否取消此订单？", () ->
                    apiClient.cancelOrder(new ItemRemoveResponse(OrderListFragment2.this, holder),
                            orderParams(order.getId()), new ErrorToastListener2(OrderListFragment2.this))));
            bindButton(view, R.id.order_btn_receive, "deliver".equals(s), v -> confirm("是否确认收货？", () ->
                    apiClient.receiveOrder(new ItemRemoveResponse(OrderListFragment2.this, holder),
                            new ErrorToastListener2(OrderListFragment2.this), orderParams(order.getId()))));
            bindButton(view, R.id.order_btn_delete, closed, v -> confirm("是否删除此订单？", () ->
                    apiClient.deleteOrder(new ItemDeleteResponse(OrderListFragment2.this, holder),
                            orderParams(order.getId()), new ErrorToastListener(OrderListFragment2.this))));
            // Tapping the row outside the buttons opens the order detail for this order's id.
            view.setOnClickListener(v -> IntentLauncher.openOrderDetail((Activity) getActivity(), order.getId()));
        }

        /**
         * Called on every bind because rows are recycled: visibility and listener are both reset,
         * so no button keeps the state or order of the previous row.
         */
        private void bindButton(View item, int id, boolean shown, View.OnClickListener listener) {
            View button = item.findViewById(id);
            button.setVisibility(shown ? View.VISIBLE : View.GONE);
            button.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}
