/*
 * First step of the region picker: requests the province list with no parent id and shows it. On a
 * tap it stores the province in slot 0 of the temporary selection, then pushes a CityFragment
 * built with that province's id. The city and area steps continue the chain the same way.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.BaseEntity;
import com.cn.jalnenex.Province;
import com.cn.bellatia.LocationThreeStepAct;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.util.CollectionUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择省份
 *
 */
public class ProvinceFragment extends BaseStateFragment {

    /**
     * Only the selected entity goes into the arguments; no parent id is needed because provinces
     * are the top level.
     */
    public static BaseStateFragment newInstance(BaseEntity entity) {
        ProvinceFragment f = new ProvinceFragment();
        Bundle args = new Bundle();
        args.putSerializable("selected", entity);
        f.setArguments(args);
        return f;
    }


    @Override
    protected void onItemSelected(int position) {
        long parentId = items.get(position).getId();
        setTempSelectedItem(items.get(position), 0);
        CityFragment fg2 = CityFragment.newInstance(getNextItem(1), parentId);
        LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
        act.insertFragment(fg2);
    }


    @Override
    protected void loadData() {

        final LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
        act.progressBar.setVisibility(View.VISIBLE);


        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        api.getRegionList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                act.progressBar.setVisibility(View.GONE);
                if (ResponseUtils.isSuccess(response)) {
                    ProvinceFragment.this.items = api.parseList(ResponseUtils.getData(response), Province.class);

                    if (CollectionUtils.isNotEmpty(ProvinceFragment.this.items)) {
                        setupRecyclerView();
                    }
                } else {
                    // A non-success response shows the server's message, while a network error
                    // shows a toast plus a fixed message; both paths hide the progress bar.
                    showErrorMessage(ResponseUtils.getMessage(response));
                }
            }
        }, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                showErrorMessage("网络错误");
                act.progressBar.setVisibility(View.GONE);
            }
        });

    }

}
