/*
 * Loads the brand list once the view exists and shows it in a three-column grid. A successful
 * response with brands builds the adapter, adds grid spacing and sets the layout manager and
 * adapter. An empty list leaves the grid as it was. A server failure shows the server's message,
 * and a network error shows an error toast.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.BrandListAdapter;
import com.cn.jalnenex.Item;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.GridSpacingDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.CollectionUtils;
import app.util.ToastUtil;
import app.common.ResponseUtils;

import java.util.ArrayList;

public class BrandFrag extends BaseFragment {
	@Bind(R.id.recycler_view)
	protected RecyclerView recyclerView;

	private BrandListAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.brand_frag;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, rootView);
		// The request starts only after ButterKnife.bind, because the response handler uses
		// recyclerView.
		loadBrands();
	}

	private void loadBrands() {
		apiHandler.getBrandList(new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseUtils.isSuccess(response)) {
							ArrayList<Item> list = (ArrayList<Item>) apiHandler.parseArray(ResponseUtils.getDataList(response),
											Item.class);
							if (CollectionUtils.isNotEmpty(list)) {
								adapter = new BrandListAdapter(getActivity(), list);
								final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
								getResources().getDimensionPixelSize(R.dimen.brand_spacing);
								// The decoration gets half of brand_spacing together with the span
								// count of 3, so 16px of brand_spacing is passed as 8.
								recyclerView.addItemDecoration(new GridSpacingDecoration(getActivity(),
										getResources().getDimensionPixelSize(R.dimen.brand_spacing) / 2,
										manager.getSpanCount()));
								recyclerView.setLayoutManager(manager);
								recyclerView.setAdapter(adapter);
							}
						} else {
							showMessage(ResponseUtils.getMessage(response));
						}
					}
				}
				, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showError(error.getMessage());
					}
				});
	}

}
