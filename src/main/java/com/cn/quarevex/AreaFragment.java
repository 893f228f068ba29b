/*
 * Last step of the region picker: loads the areas under the city whose id was passed in, shows
 * them in the list inherited from BaseStateFragment, and ends the selection when an area is
 * tapped. The host activity must be a LocationThreeStepAct, because its progress bar is shown
 * while the request runs.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.Area;
import com.cn.jalnenex.BaseEntity;
import com.cn.bellatia.LocationThreeStepAct;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.util.CollectionUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择区域
 * 
 */
public class AreaFragment extends BaseStateFragment {

	public static AreaFragment newInstance(BaseEntity selectedEntity, long id) {
		AreaFragment f = new AreaFragment();
		Bundle args = new Bundle();
		args.putSerializable("selected", selectedEntity);
		args.putLong("id_", id);
		f.setArguments(args);
		return f;
	}

	@Override
	protected void onItemSelected(int position) {
		// Only Area rows end the selection; an item of any other type at that position is ignored.
		if (items.get(position) instanceof Area) {
			final Area entity = (Area) items.get(position);
			selectOver(entity);
		}

	}

	@Override
	protected void loadData() {
		final LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
		act.progressBar.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();

		// Type 3 asks the region endpoint for areas, and pcaId carries the parent city id held in
		// entityId.
		params.put("type", "3");
		params.put("pcaId", String.valueOf(entityId));

		api.getRegionList(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				act.progressBar.setVisibility(View.GONE);
				if (ResponseUtils.isSuccess(response)) {
					AreaFragment.this.items = api.parseList(ResponseUtils.getData(response), Area.class);

					// An empty list leaves the recycler view unset, and a non-success response
					// does the same without any message.
					if (CollectionUtils.isNotEmpty(AreaFragment.this.items)) {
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
