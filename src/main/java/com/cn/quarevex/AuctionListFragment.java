/*
 * Shows auction entries filtered by a state chosen at creation, and from each row either starts a
 * bid or opens the related order. newInstance stores a type code that onCreateView copies into
 * pageType. stateOf then turns that code into the "state" parameter of every list request. The
 * fragment registers with EventBus when its view is created and unregisters when the view is
 * destroyed, so a "refresh_auction_all_frag" message reloads the list only while a view exists.
 * Row commands index the base class's items list by adapter position.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.AuctionListAdapter;
import com.cn.jalnenex.AuctionListResBean;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.listener.ViewHolderActionListener;
import app.util.ToastUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuctionListFragment extends PageableListFragment<AuctionListAdapter, AuctionListResBean> {

    /**
     * Stays -1 when the fragment has no arguments, and stateOf then returns an empty state.
     */
    private int pageType = -1;

    public static AuctionListFragment newInstance(int type) {
        AuctionListFragment frag = new AuctionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_", type);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("type_");
        }

        // Paired with the unregister in onDestroyView, so each created view gets one registration.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginInfo(EventMessage eventBus) {
        if (EventMessage.isMessageName(eventBus, "refresh_auction_all_frag")) {
            loadFirstPage();
        }
    }

    /**
     * Shows the loading indicator and requests the list filtered by state. The reply goes to
     * loadMoreResponseListener and a failure to moreErrorListener.
     */
    @Override
    protected void loadFirstPage() {
        ApiClient.RequestParams requestParams = apiClient.createParams();
        requestParams.put("state", stateOf(pageType));
        Map<String, String> param = requestParams.build();
        showLoading();
        apiClient.requestAuctionList(loadMoreResponseListener, param, moreErrorListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_list;
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.item_margin));
    }

    /**
     * Sends the same state-only request as loadFirstPage, with no page number. The reply goes to
     * refreshResponseListener and refreshErrorListener, and no loading indicator is shown.
     */
    @Override
    protected void loadNextPage() {
        ApiClient.RequestParams requestParams = apiClient.createParams();
        requestParams.put("state", stateOf(pageType));
        Map<String, String> param = requestParams.build();
        apiClient.requestAuctionList(refreshResponseListener, param, refreshErrorListener);
    }

    @Override
    protected void initAdapter() {
        adapter = new AuctionListAdapter(items, getActivity(), new ViewHolderActionListener() {
            @Override
            public void onHolderAction(int command, RecyclerView.ViewHolder holder, Object extra) {
                // Both commands read the position when the command arrives and return on
                // NO_POSITION, which a holder reports while it is not bound to a row, so items.get
                // is never called with -1.
                if (command == 1) {
                    final int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final long auctionId = items.get(pos).getAuctionId();
                    apiClient.requestAuctionBid(String.valueOf(auctionId), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseUtils.isSuccess(response)) {
                                // The reply is posted as a sticky "auctionBidAct" message before
                                // the bid screen opens. EventBus keeps sticky messages and hands
                                // them to subscribers that register later, so the new screen can
                                // still receive it.
                                EventBus.getDefault().postSticky(new EventMessage("auctionBidAct", response));
                                IntentLauncher.openAuctionBid(getActivity(), auctionId);
                            } else {
                                showMessage(ResponseUtils.getErrorMessage(response));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.show(error.getMessage());
                        }
                    });
                } else if (command == 2) {
                    final int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final long orderId = items.get(pos).getOrderId();
                    IntentLauncher.openOrderDetail(getActivity(), orderId);
                }
            }
        });
        recyclerView.setAdapter((AuctionListAdapter) adapter);
    }

    @Override
    protected Class<AuctionListResBean> getModelType() {
        return AuctionListResBean.class;
    }

    /**
     * Maps type 1 to "all", 2 to "ing", 3 to "success" and 4 to "fail", and every other value,
     * including the default -1, to "". For example, newInstance(3) leads to requests with state
     * "success".
     */
    private String stateOf(int type) {
        String state = "";
        switch (type) {
            case 1:
                state = "all";
                break;
            case 2:
                state = "ing";
                break;
            case 3:
                state = "success";
                break;
            case 4:
                state = "fail";
                break;
        }

        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
