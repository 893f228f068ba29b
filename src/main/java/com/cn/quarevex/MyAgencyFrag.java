/*
 * Loads agency info and shows its level and area titles plus its brands in a list. Creating the
 * view sends one invoiceApi request, and its success callback fills the two titles and sets up the
 * RecyclerView with an AgencyBrandAdapter. The callback may arrive after the view is gone, so it
 * checks recyclerView first. onDestroyView unbinds the views and drops the item decoration, so a
 * recreated view starts clean.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.AgencyBrandAdapter;
import com.cn.jalnenex.MyAgencyBrandsItem;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;

public class MyAgencyFrag extends BaseFragment {

    @Bind(R.id.agency_level_title)
    TextView agencyLevelTitle;
    @Bind(R.id.agency_level)
    LinearLayout agencyLevel;
    @Bind(R.id.agency_district_title)
    TextView agencyDistrictTitle;
    @Bind(R.id.agency_district)
    LinearLayout agencyDistrict;
    @Bind(R.id.agency_district_city)
    LinearLayout agencyDistrictCity;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Parsed response, replaced on each successful load.
     */
    MyAgencyBrandsItem agencyBrands;
    AgencyBrandAdapter brandsAdapter;
    /**
     * Records whether the spacing decoration has already been added to the current RecyclerView.
     */
    private SpaceItemDecoration gridDecoration;


    @Override
    protected int getLayoutId() {
        return R.layout.can_my_agency;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // The request starts only after ButterKnife.bind, because the callback writes to the bound
        // views.
        loadAgencyInfo();
        return rootView;
    }

    public static Fragment newInstance() {
        MyAgencyFrag frag = new MyAgencyFrag();
        return frag;
    }


    private void loadAgencyInfo() {
        invoiceApi.getAgencyInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // recyclerView is null once unbind has run, so a response for a destroyed view is
                // dropped before any other field is touched.
                if (recyclerView == null) {
                    return;
                }

                if (ResponseUtils.isSuccess(response)) {
                    agencyBrands = invoiceApi.parseObject(ResponseUtils.getData(response), MyAgencyBrandsItem.class);

                    agencyLevelTitle.setText(agencyBrands.getAgentLevel());
                    agencyDistrictTitle.setText(agencyBrands.getAgentArea());

                    brandsAdapter = new AgencyBrandAdapter(getContext(), agencyBrands.getAgentBrands());

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // Adding the decoration only once keeps repeated loads on the same view from
                    // stacking extra spacing.
                    if (gridDecoration == null) {
                        gridDecoration = new SpaceItemDecoration(getContext(), 2);
                        recyclerView.addItemDecoration(gridDecoration);
                    }
                    recyclerView.setAdapter(brandsAdapter);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An unsuccessful response is ignored without a message; only transport errors
                // produce this toast.
                showToast("网络错误");
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cleared so that the next view's load adds a decoration to its new RecyclerView instead
        // of skipping it.
        gridDecoration = null;

    }

}
