/*
 * Shows one agent's details and the list of brands it carries. onCreate binds the views, reads the
 * tenant id and company name from the launching intent, shows the name, and requests the agent's
 * brands for that tenant. A successful response fills the level and area titles and gives the
 * recycler view a vertical list of brands. A network error shows a toast, and an unsuccessful
 * response changes nothing. onDestroy unbinds the views.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.DiscountBrandAdapter;
import com.cn.jalnenex.DiscountBrandItem;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;

import java.util.HashMap;

public class DiscountBrandAct extends BaseAct {
    @Bind(R.id.discount_brand) TextView discountBrand;
    @Bind(R.id.company_name) TextView companyName;
    @Bind(R.id.agency_level) LinearLayout agencyLevel;
    @Bind(R.id.agency_level_title) TextView agencyLevelTitle;
    @Bind(R.id.agency_district_title) TextView agencyDistrictTitle;
    @Bind(R.id.agency_district) LinearLayout agencyDistrict;
    @Bind(R.id.agency_district_city) LinearLayout agencyDistrictCity;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    DiscountBrandAdapter brandAdapter;
    DiscountBrandItem agentInfo;
    private SpaceItemDecoration spacingDecoration;

    private int tenantId;
    private String companyName_ = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_brand);
        ButterKnife.bind(this);
        // Keeps -1 when the intent has no tenantId, and that value is still sent in the request as
        // "-1".
        tenantId = getIntent().getIntExtra("tenantId", -1);
        // Is null when the extra is absent, in which case setText shows empty text.
        companyName_ = getIntent().getStringExtra("companyName");
        companyName.setText(companyName_);
        loadAgentBrands();
    }
    private void loadAgentBrands(){
        HashMap<String, String> map = new HashMap<>();
        map.put("tenantId",String.valueOf(tenantId));
        netManager.getAgentBrands(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The response can arrive after onDestroy has unbound the views; recyclerView is
                // then null and every UI update is skipped.
                if(recyclerView != null && ResponseUtils.isSuccess(jsonObject)){
                    agentInfo = netManager.parseObject(ResponseUtils.getData(jsonObject),DiscountBrandItem.class);
                    agencyLevelTitle.setText(agentInfo.getAgentLevel());
                    agencyDistrictTitle.setText(agentInfo.getAgentArea());
                    brandAdapter = new DiscountBrandAdapter(getApplicationContext(),agentInfo.getAgentBrands());
                    LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(manager);
                    // Adding the decoration only while it is still null keeps the spacing from
                    // stacking if this handler runs more than once.
                    if(spacingDecoration == null){
                        spacingDecoration = new SpaceItemDecoration(getApplicationContext(), 2);
                        recyclerView.addItemDecoration(spacingDecoration);
                    }
                    recyclerView.setAdapter(brandAdapter);
                }
            }
        }, map, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络错误");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields, which the response handler relies on through its recyclerView
        // null check.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back) public void back() {
        onBackPressed();
    }
}
