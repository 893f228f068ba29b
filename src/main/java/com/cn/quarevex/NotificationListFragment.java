/*
 * Shows one category of notices, 20 per page, and handles taps and long presses on them. The
 * category comes from the MESSAGE_CENTER_TYPE argument set by newInstance and is sent as typeId
 * with every list request. The first load, refresh and load-more requests differ only in page
 * number and in which base-class listener pair gets the reply, and all of them carry requestTag. A
 * tap navigates by the notice's delivery way and order type and marks an unread notice as read on
 * the server. A long press asks for confirmation and then deletes the notice.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.NotificationAdapter;
import com.cn.jalnenex.NotificationInfoItem;
import com.cn.jalnenex.PageNotificationInfoItem;
import com.cn.bellatia.R;

import app.common.DeepLinkRouter;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.listener.ViewClickListener;
import app.listener.ViewItemLongClickListener;
import app.util.ToastUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationListFragment extends PageableFragment<PageNotificationInfoItem, NotificationAdapter>
        implements ViewClickListener, ViewItemLongClickListener {

    /**
     * Every list request reads MESSAGE_CENTER_TYPE from getArguments(), so the fragment must be
     * created through this factory, which sets it.
     */
    public static BaseFragment newInstance(int pageType) {
        NotificationListFragment notificationInfoFrag = new NotificationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MESSAGE_CENTER_TYPE", pageType);
        notificationInfoFrag.setArguments(bundle);
        return notificationInfoFrag;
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
        setupRecycler();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    /**
     * First-page load, run from onViewCreated: shows the loading indicator and sends page 1 with
     * size 20. The reply goes to reloadListener and a failure to retryErrorListener.
     */
    public void setupRecycler() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", String.valueOf(getArguments().getInt("MESSAGE_CENTER_TYPE")));
        params.put("page", "1");
        params.put("size", "20");
        apiClient.requestNotices(this.reloadListener, retryErrorListener, this.requestTag, params);
    }


    @Override
    protected void initAdapter() {
        adapter = new NotificationAdapter(getContext(), new ArrayList<>(0), this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Class<PageNotificationInfoItem> getDataClass() {
        return PageNotificationInfoItem.class;
    }

    @Override
    protected void refreshData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", String.valueOf(getArguments().getInt("MESSAGE_CENTER_TYPE")));
        params.put("page", "1");
        params.put("size", "20");
        // Asks for page 1 again, so a refresh restarts paging from the first page; the reply goes
        // to the refresh pair and no loading indicator is shown.
        apiClient.requestNotices(refreshListener, refreshErrorListener, requestTag, params);
    }

    @Override
    protected void loadMoreData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", String.valueOf(getArguments().getInt("MESSAGE_CENTER_TYPE")));
        // Asks for the page after data.getPage(): with page 2 loaded this sends page "3", still 20
        // per page.
        params.put("page", String.valueOf(data.getPage() + 1));
        params.put("size", "20");
        apiClient.requestNotices(this.loadMoreListener, loadMoreErrorListener, this.requestTag, params);
    }

    /**
     * The data parameter is the tapped item and hides the data field inside this method.
     * Navigation and marking as read are independent, so an unread notice is marked even when its
     * way is neither "H5" nor "Native".
     */
    @Override
    public void OnClick(View view, int position, Object data) {
        NotificationInfoItem notificationInfoItem = (NotificationInfoItem) data;
        if ("H5".equals(notificationInfoItem.getNoticeWay())) {         //如果是H5类，跳转到h5页面
            if (!TextUtils.isEmpty(notificationInfoItem.getAnnouncementUrl())) {
                DeepLinkRouter.route(notificationInfoItem.getAnnouncementUrl(), (AppCompatActivity) getActivity(), null, null);
            }
        } else if ("Native".equals(notificationInfoItem.getNoticeWay())) {      //如果是Native类，按订单类型跳转
            // An order type of 0, or any value other than the four below, opens nothing.
            if (notificationInfoItem.getOrdertype() != 0) {
                if (notificationInfoItem.getOrdertype() == 99001) {
                    IntentLauncher.openOrderDetail(getActivity(), notificationInfoItem.getOrderId());
                } else if (notificationInfoItem.getOrdertype() == 99003) {
                    IntentLauncher.openPreOrderDetail(getActivity(), notificationInfoItem.getOrderId());
                } else if (notificationInfoItem.getOrdertype() == 99111) {
                    IntentLauncher.openRegisterForC(getActivity());
                } else if (notificationInfoItem.getOrdertype() == 99004) {
                    IntentLauncher.openMyWork(getActivity());
                }
            }
        }

        // Only notices with readWhether 0 are sent to markNoticeRead. The success reply is ignored
        // and only a failure shows a toast.
        if (notificationInfoItem.getReadWhether() == 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("noticesId", String.valueOf(notificationInfoItem.getNoticeId()));
            apiClient.markNoticeRead(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.show(error.getMessage());
                }
            }, this.requestTag, params);
        }
    }

    @Override
    public void onViewItemLongClick(View view, final int position, Object object) {
        // Only the positive button deletes. The position captured here is used when the dialog is
        // confirmed.
        final MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(getContext());
        materialDialogBuilder.content("是否删除此消息？");
        materialDialogBuilder.positiveText(R.string.global_ok);
        materialDialogBuilder.onPositive((dialog, which) -> {
            deleteNotice(position);
        });
        materialDialogBuilder.negativeText(R.string.global_cancel);
        materialDialogBuilder.onNegative((dialog, which) -> dialog.dismiss());
        materialDialogBuilder.show();
    }

    private void deleteNotice(final int position) {
        HashMap<String, Object> params = new HashMap<>();
        // The position must still point at the same notice in data.getList() both when the dialog
        // is confirmed and when the reply arrives, since the id lookup and the removal both use
        // it.
        params.put("noticesId", String.valueOf(data.getList().get(position).getNoticeId()));
        apiClient.removeNotice(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The notice is removed locally only on success, while the reply's message is
                // shown in both cases.
                if (ResponseUtils.isSuccess(response)) {
                    data.getList().remove(position);
                    adapter.notifyDataSetChanged();
                }
                showMessage(ResponseUtils.getErrorMessage(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
            }
        }, this.requestTag, params);
    }


}
