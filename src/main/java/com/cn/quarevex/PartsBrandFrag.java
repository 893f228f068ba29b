/*
 * Shows brand names from the static brandNames list in a two-column grid. The fragment joins
 * EventBus when its view is created and leaves in onDestroy, and a "refreshData" event rebuilds
 * the list through loadBrands while the view is bound. The spacing decoration is tracked per view,
 * so it is added only once.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.SearchTagAdapter;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.GridSpacingDecoration;

import app.common.SearchActBridge;
import app.event.EventMessage;
import app.listener.ViewHolderActionListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartsBrandFrag extends BaseFragment {
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;
    private SearchTagAdapter brandAdapter;

    private SearchActBridge searchBridge;

    /**
     * Static and public, so every instance shares it; loadBrands shows whatever it holds at that
     * moment.
     */
    public static ArrayList<String> brandNames = new ArrayList<>();

    private GridSpacingDecoration gridDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again for a recreated view while the fragment stays registered, so
        // registering is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        searchBridge = new SearchActBridge (getActivity());
        loadBrands();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_search_tag_frag;
    }

    public static PartsBrandFrag newInstance() {
        PartsBrandFrag fragment = new PartsBrandFrag();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginInfo(EventMessage eventBus) {
        // Registration outlives the view: after onDestroyView unbinds, recycleView is null until a
        // new view is made, so the check avoids touching a missing list.
        if (EventMessage.matches(eventBus, "refreshData") && recycleView != null) {
            loadBrands();
        }
    }

    public void loadBrands() {
        // A new adapter is built on each call, so a refresh picks up the current list contents.
        brandAdapter = new SearchTagAdapter(getActivity(), searchBridge, PartsBrandFrag.brandNames, new ViewHolderActionListener() {
            @Override
            public void onHolderAction(int commond, RecyclerView.ViewHolder holder, Object object) {
                holder.getAdapterPosition();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycleView.setLayoutManager(layoutManager);

        // Only the first call per view adds spacing; later calls reuse the grid that is already
        // decorated.
        if (gridDecoration == null) {
            int space = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            gridDecoration = new GridSpacingDecoration(getActivity(), space, layoutManager.getSpanCount());
            recycleView.addItemDecoration(gridDecoration);
        }

        recycleView.setAdapter(brandAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cleared so the next view gets its own decoration.
        gridDecoration = null;
    }
}
