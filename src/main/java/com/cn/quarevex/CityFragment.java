/*
 * Second step of the region picker: fetches the cities of the chosen province and, on a tap,
 * records the city and pushes an AreaFragment for it. With ProvinceFragment and AreaFragment it
 * forms a chain in which each fragment passes the tapped item's id down, and the next fragment
 * sends it as its request's pcaId.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.BaseEntity;
import com.cn.jalnenex.City;
import com.cn.bellatia.LocationThreeStepAct;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.util.CollectionUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市
 *
 */
public class CityFragment extends BaseStateFragment {

    public static CityFragment newInstance(BaseEntity selectedEntity, long id) {
        CityFragment f = new CityFragment();
        Bundle args = new Bundle();
        args.putSerializable("selected", selectedEntity);
        args.putLong("id_", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onItemSelected(int position) {
        long parentId = items.get(position).getId();
        // Slot 1 of the temporary selection holds the city, and getNextItem(2) supplies what the
        // area step receives as its "selected" argument.
        setTempSelectedItem(items.get(position), 1);
        AreaFragment fg2 = AreaFragment.newInstance(getNextItem(2), parentId);
        LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
        act.insertFragment(fg2);
    }

    @Override
    protected void loadData() {
        final LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
        act.progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();

        // Type 2 requests cities, and pcaId is the province id that ProvinceFragment passed in as
        // this fragment's id.
        params.put("type", "2");
        params.put("pcaId", String.valueOf(entityId));
        api.getRegionList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                act.progressBar.setVisibility(View.GONE);
                if (ResponseUtils.isSuccess(response)) {

                    CityFragment.this.items = api.parseList(ResponseUtils.getData(response), City.class);
                    if (CollectionUtils.isNotEmpty(CityFragment.this.items)) {
                        setupRecyclerView();
                    }
                }

            }
        }, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                act.progressBar.setVisibility(View.GONE);
            }

        });
    }

}
