/*
 * Hosts a multi-step registration in a pager with swiping turned off, so pages move only through
 * next and priview. The pages read the shared params map and the upload token from this activity.
 * onCreate binds the views, sets up the pager and the back button, then requests the upload token
 * without waiting for it.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.RegisterPagerAdapter;
import com.cn.quaroro.ApiClient;
import com.cn.viewpager.CustomViewPager;
import com.cn.bellatia.R;

import java.util.HashMap;

public class RegisterAct extends BaseAct {

	@Bind(R.id.back)
	ImageButton back;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.main_viewpager)
	CustomViewPager mainViewpager;
	/**
	 * The pages share this map through getRegisterParams, which returns the field itself, so they fill
	 * it in place.
	 */
	private HashMap<String, String> params = new HashMap<>();
	/**
	 * This stays null until the token request succeeds. It remains null on failure or when the
	 * response has no "uptoken".
	 */
	private String qiNiuToken;

	public String getQiNiuToken() {
		return qiNiuToken;
	}

	public void next() {
		// The position moves by exactly one page from the current item.
		int currentItem = mainViewpager.getCurrentItem();
		mainViewpager.setCurrentItem(currentItem + 1);
	}

	public void priview() {
		int currentItem = mainViewpager.getCurrentItem();
		mainViewpager.setCurrentItem(currentItem - 1);
	}

	public HashMap<String, String> getRegisterParams() {
		return params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_act);
		ButterKnife.bind(this);
		initListeners();
		requestQiNiuToken();
	}

	private void requestQiNiuToken() {
		ApiClient apiHandler = ApiClient.getInstance(this);
		apiHandler.requestUploadToken(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				// A response without "uptoken" leaves the earlier value unchanged.
				if (json != null && json.getString("uptoken") != null) {
					qiNiuToken = json.getString("uptoken");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
				showToast("获取上传凭证失败");
			}
		}, REQUEST_TAG);
	}

	private void initListeners() {
		initViewPager();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This calls the base back handling directly and skips this class's back-stack
				// pop, so the button always leaves the screen.
				RegisterAct.super.onBackPressed();
			}
		});
	}

	private void initViewPager() {
		RegisterPagerAdapter mAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), this);
		mainViewpager.setCanScroll(false);
		mainViewpager.setAdapter(mAdapter);
		// 防止当前的fragment被销毁
		mainViewpager.setOffscreenPageLimit(mAdapter.getCount());
	}

	@Override
	public void onBackPressed() {
		// A fragment back-stack entry is popped first. Default back runs only when the stack is
		// empty.
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			super.onBackPressed();
		}
	}


}
