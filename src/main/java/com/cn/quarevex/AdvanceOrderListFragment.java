/*
 * Shows a paged list of advance orders and lets the user cancel, delete or pay for each one, or
 * open its product. The base PageableFragment owns data, adapter, recyclerView and the reload,
 * refresh and load-more listener pairs. This class only builds the requests, and each loader
 * passes its own pair to the same requestAdvanceOrders call. The first page is requested once the
 * view exists, and a preorderRefresh event or a successful cancel or delete calls onRefresh. Row
 * commands index data.getAdvanceOrderBeans() by adapter position, so that list and the adapter
 * rows must stay in the same order.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.AdvanceOrderAdapter;
import com.cn.jalnenex.AdvanceOrderBean;
import com.cn.jalnenex.PageAdvanceOrder;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvanceOrderListFragment extends PageableFragment<PageAdvanceOrder, AdvanceOrderAdapter> {


    /**
     * Factory that returns a new fragment with no arguments; nothing in this class reads
     * getArguments.
     */
    public static AdvanceOrderListFragment setupRecycler() {
        AdvanceOrderListFragment frag = new AdvanceOrderListFragment();
        return frag;
    }

    /**
     * Returns the rootView field after super.onCreateView has run, not super's return value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the view may be recreated while the fragment stays registered until onDestroy
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListeners();
    }

    /**
     * Delivered on the main thread; only messages named AppConfig.preorderRefresh lead to
     * onRefresh, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginInfo(EventMessage eventBus) {
        if (EventMessage.isMessageName(eventBus, AppConfig.preorderRefresh)) {       //预定商品的刷新事件
            onRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advance_order_list;
    }

    /**
     * First load: shows the loading indicator and asks for page 1. The reply goes to
     * reloadListener and a failure to retryErrorListener, while refreshData uses the refresh pair
     * and shows no indicator.
     */
    private void initListeners() {
        showLoading();
        ApiClient client = this.apiClient;
        Response.Listener<JSONObject> reloadResponse = reloadListener;
        ApiClient.RequestParams requestParams = client.createParams();
        requestParams.put("page", "1");
        Map<String, String> params =requestParams.build() ;
        client.requestAdvanceOrders(reloadResponse, params, retryErrorListener);
    }

    @Override
    protected void initAdapter() {
        // The position is read from the holder when the command arrives and used directly as an
        // index into data.getAdvanceOrderBeans(). Commands other than 1, 2, 3 and 6 do nothing.
        adapter = new AdvanceOrderAdapter(new ArrayList<>(0), getActivity(), (command, holder, extra) -> {
            int position = holder.getAdapterPosition();
            if (command == 2) {     //取消预定
                cancelOrder(data.getAdvanceOrderBeans().get(position).getId(),holder);
            } else if (command == 1) {   //删除订单
                deleteOrder(data.getAdvanceOrderBeans().get(position).getId(),holder);
            } else if (command == 3) {  //支付以及支付尾款
                AdvanceOrderBean bean = data.getAdvanceOrderBeans().get(position);
                // The pay type starts at 2 and becomes 3 when the order state is "arrive" or
                // "ordered". For example, an order in state "arrive" opens the pay center with
                // type 3, and one in any other state opens it with 2.
                int type = 2;
                if ("arrive".equals(bean.getState())) {
                    type = 3;
                } else if ("ordered".equals(bean.getState())) {

                    type = 3;
                }
                IntentLauncher.openPayCenter((BaseAct) getActivity(), bean.getId(), type, 1, 2);
            } else if (command == 6) {      //跳转商品详情
                // Both ids are read as boxed Long values from the same bean and passed on with the
                // spu id first.
                Long productId = data.getAdvanceOrderBeans().get(position).getProductId();
                Long spuId = data.getAdvanceOrderBeans().get(position).getSpuId();
                IntentLauncher.openProductDetailWithSku(getActivity(), spuId, productId);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        // Sends the same page-1 request as initListeners, but the reply goes to refreshListener
        // and refreshErrorListener.
        ApiClient client = this.apiClient;
        Response.Listener<JSONObject> refreshResponse = refreshListener;
        ApiClient.RequestParams requestParams = client.createParams();
        requestParams.put("page", "1");
        Map<String, String> params =requestParams.build() ;
        client.requestAdvanceOrders(refreshResponse, params, refreshErrorListener);
        // A "refreshPreOrder" message goes to other EventBus subscribers right after
        // requestAdvanceOrders is called, whatever the reply turns out to be.
        EventBus.getDefault().post(new EventMessage("refreshPreOrder", null));
    }

    @Override
    protected void loadMoreData() {
        ApiClient client = this.apiClient;
        Response.Listener<JSONObject> loadMoreResponse = loadMoreListener;
        ApiClient.RequestParams requestParams = client.createParams();
        // Asks for the page after the last loaded one: with data.getPage() at 3 this sends page
        // "4". data must already hold a loaded page, since getPage is called on it.
        requestParams.put("page", String.valueOf(data.getPage() + 1));
        Map<String, String> params =requestParams.build() ;
        client.requestAdvanceOrders(loadMoreResponse, params, loadMoreErrorListener);
    }

    /**
     * Asks for confirmation first. Only the positive button sends cancelReserve with the order id
     * as reserveId, and the negative button only dismisses the dialog.
     */
    private void cancelOrder(final long orderId, final RecyclerView.ViewHolder holder) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content("是否取消此订单？");
        builder.negativeText(R.string.global_cancel);
        builder.positiveText(R.string.global_ok);
        builder.onPositive((materialDialog, dialogAction) -> {
            ApiClient client = this.apiClient;
            // On success the whole list is reloaded. A failure reply shows its message, and
            // request errors show a generic failure message.
            Response.Listener responseListener = (Response.Listener<JSONObject>) response -> {
                if (ResponseUtils.isSuccess(response)) {
                    hideLoading();
                    onRefresh();
                } else {
                    ToastUtil.show(ResponseUtils.getErrorMessage(response));
                }
            };
            ApiClient.RequestParams requestParams = this.apiClient.createParams();
            requestParams.put("reserveId", String.valueOf(orderId));
            Map<String, String> params =requestParams.build() ;
            client.cancelReserve(responseListener, params, error -> {
                ToastUtil.show("取消失败");
            });
        });
        builder.onNegative((materialDialogBuilder, dialogAction) -> materialDialogBuilder.dismiss());
        builder.show();
    }

    /**
     * Same confirmation flow as cancelOrder, but on success the row is also removed locally before
     * the reload.
     */
    private void deleteOrder(final long orderId, final RecyclerView.ViewHolder holder) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content("是否删除此订单？");
        builder.negativeText(R.string.global_cancel);
        builder.positiveText(R.string.global_ok);
        builder.onPositive((materialDialog, dialogAction) -> {

            ApiClient client = this.apiClient;
            Response.Listener responseListener = (Response.Listener<JSONObject>) response -> {
                if (ResponseUtils.isSuccess(response)) {
                    hideLoading();
                    // The row is removed locally at the order's index before onRefresh reloads
                    // the list. data and the adapter must stay the same length.
                    int pos = -1;
                    // Looks the order up by id instead of using the clicked position, so the
                    // removed row is the deleted order even if the list changed while the dialog
                    // or request was pending. With no match nothing is removed locally and only
                    // the refresh runs.
                    for (int i = 0; i < data.getAdvanceOrderBeans().size(); i++) {
                        if (data.getAdvanceOrderBeans().get(i).getId() == orderId) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos >= 0) {
                        data.getAdvanceOrderBeans().remove(pos);
                        ((AdvanceOrderAdapter) adapter).notifyItemRemoved(pos);
                    }
                    onRefresh();
                } else {
                    ToastUtil.show(ResponseUtils.getErrorMessage(response));
                }
            };
            ApiClient.RequestParams requestParams = this.apiClient.createParams();
            requestParams.put("reserveId", String.valueOf(orderId));
            Map<String, String> params =requestParams.build() ;
            client.deleteReserve(responseListener, params, error -> {
                ToastUtil.show("删除失败");
            });
        });
        builder.onNegative((materialDialogBuilder, dialogAction) -> materialDialogBuilder.dismiss());
        builder.show();
    }

    /**
     * Ends the EventBus registration made in onViewCreated; after this no preorderRefresh message
     * reaches the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * PageAdvanceOrder is the type of the base class's data field, which the methods above read
     * through getAdvanceOrderBeans and getPage.
     */
    @Override
    protected Class<PageAdvanceOrder> getDataClass() {
        return PageAdvanceOrder.class;
    }

    /**
     * Spaces rows by the item_margin dimension, converted to pixels by getDimensionPixelSize.
     */
    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.item_margin));
    }
}
