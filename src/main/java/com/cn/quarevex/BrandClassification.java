/*
 * Shows brands grouped by classification in a three-column grid, with a full-width title row per
 * group. onViewCreated binds both data binding and ButterKnife to rootView, turns off refresh and
 * load-more, reads the mode from the arguments and starts the first load. onLoadData fetches the
 * classification list under the request tag "classification_right" and flattens the groups into
 * one list. It then rebuilds the adapter, layout manager and item decoration, and switches between
 * the content and empty views. In mode 2 the raw list is also posted as get_share_list, a
 * refreshCartFragAction event reloads the list, and onDestroy cancels any pending request by its
 * tag.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.BrandListAdapter2;
import com.cn.jalnenex.ClassificationRightEntity;
import com.cn.bellatia.BaseRefreshFrag;
import com.cn.bellatia.R;

import com.android.volley.Response;
import app.util.CollectionUtils;
import app.common.AppConfig;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.event.StateViewHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandClassification extends BaseRefreshFrag {
    BrandListAdapter2 brandAdapter;
    com.cn.bellatia.databinding.ClassificationBinding binding;
    private StateViewHelper stateHelper;
    private RecyclerView.ItemDecoration itemDecoration;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    /**
     * Display mode, 1 unless the arguments say otherwise. It is passed to the adapter through
     * setMode, and in mode 2 the loaded list is also broadcast.
     */
    private int type = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.classification;
    }

    /**
     * Stores the mode under "type_", where onViewCreated reads it back.
     */
    public static BrandClassification newInstance(int type) {
        BrandClassification frags = new BrandClassification();
        Bundle bd = new Bundle();
        bd.putInt("type_",type);
        frags.setArguments(bd);
        return frags;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(rootView);
        initPageController();
        // Pull-to-refresh and load-more are off, so the list only reloads through the
        // refreshCartFragAction event.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadmore(false);
        ButterKnife.bind(this, rootView);
        if (getArguments()!=null) {
            type = getArguments().getInt("type_",1);
        }
        // Created before onLoadData, because the response handler uses it to switch between
        // emptyView and recyclerView.
        stateHelper = new StateViewHelper(emptyView, recyclerView ,getActivity(),null);
        onLoadData(1);
    }

    @Override
    protected void onLoadData(final int loadFlag) {
        loadData(loadFlag, null, false);
        apiHandler.getClassificationList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseResponseList(response, ClassificationRightEntity.class, loadFlag);
                if (ResponseUtils.isSuccess(response)) {
                    ArrayList<ClassificationRightEntity> list = (ArrayList<ClassificationRightEntity>) apiHandler.parseArray(ResponseUtils.getDataList(response), ClassificationRightEntity.class);
                    if (type==2) {
                        EventBus.getDefault().post(new EventMessage("get_share_list",list));
                    }
                    if (CollectionUtils.isNotEmpty(list)) {
                        stateHelper.showContent();
                        ArrayList<ClassificationRightEntity.BrandsBean> brandList_ = new ArrayList<>();
                        for (ClassificationRightEntity entity : list) {
                            // Null groups are skipped. Each remaining group adds a title bean and
                            // then its brands, so a group "Watches" with two brands adds title,
                            // brand, brand.
                            if (entity != null) {
                                // The title row is a BrandsBean built from the prefix
                                // "brand_title_single_line_" plus the group's type name, which
                                // places it in the same list as the real brands.
                                brandList_.add(new ClassificationRightEntity.BrandsBean("brand_title_single_line_" + entity.getTypeName()));
                                for (ClassificationRightEntity.BrandsBean brandBean : entity.getBrands()) {
                                    brandList_.add(brandBean);
                                }
                            }
                        }

                        brandAdapter = new BrandListAdapter2(getActivity(), brandList_);
                        brandAdapter.setMode(type);
                        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                        // Items for which getItemViewType returns 0 take the full row of 3 columns; all others
                        // take one column.
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (brandAdapter.getItemViewType(position) == 0) {
                                    return 3;
                                }
                                return 1;
                            }
                        });

                        recyclerView.setLayoutManager(manager);
                        // The previous decoration is removed before the new one is added, so
                        // repeated loads do not stack spacing.
                        if (itemDecoration != null) {
                            recyclerView.removeItemDecoration(itemDecoration);
                        }
                        itemDecoration = brandAdapter.getItemDecoration();
                        recyclerView.addItemDecoration(itemDecoration);
                        recyclerView.setAdapter(brandAdapter);

                    } else {
                        // A successful response with an empty list shows the empty view, as a
                        // failed response does.
                        stateHelper.showEmpty();
                    }
                } else {
                    stateHelper.showEmpty();
                }
            }
        }, this, "classification_right");
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void brandClassification(EventMessage eventBus) {
        // Reloads with load flag 2 when the refreshCartFragAction event arrives.
        if (EventMessage.matches(eventBus, AppConfig.refreshCartFragAction)) {
            onLoadData(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending classification request by its tag, so its response does not
        // reach a destroyed fragment.
        if (null != apiHandler)
            apiHandler.cancelRequest("classification_right");
        EventBus.getDefault().unregister(this);
    }

    /**
     * The base class gets the empty and list views from the data binding, not from the ButterKnife
     * fields.
     */
    @Override
    protected View getEmptyView() {
        return binding.emptyView;
    }

    @Override
    protected View getRecyclerView() {
        return binding.recyclerView;
    }
}
